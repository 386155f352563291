/*
 * Callback telling a bound view whether mobile data is, or is about to be, on.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.view.View;

public interface MobileDataListener {
    void onStateChanged(boolean enabled, View view);
}
