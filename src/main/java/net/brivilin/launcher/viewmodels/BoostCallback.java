/*
 * Receives the start of a memory boost, the size released at each step, and the final total.
 */
package net.brivilin.launcher.viewmodels;

public interface BoostCallback {
    void onBoostStart();

    void onBoostEnd(long totalBoostSize);

    void onBoostProgress(long releaseSize);
}
