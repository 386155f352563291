/*
 * Callback telling a bound view whether Bluetooth is, or is about to be, on.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.view.View;

public interface BluetoothListener {
    void onStateChanged(boolean enabled, View view);
}
