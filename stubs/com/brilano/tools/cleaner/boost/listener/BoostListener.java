/*
 * Stand-in for the maker's cleaner library (com.brilano.tools.cleaner), which can't be had: the
 * listener that MemoryBooster reports a boost to. See README, "Stand-ins".
 */
package com.brilano.tools.cleaner.boost.listener;

public interface BoostListener {
    void onBoostStart();

    void onBoostEnd(long totalBoostSize);

    void onBoostProgress(long releaseSize);
}
