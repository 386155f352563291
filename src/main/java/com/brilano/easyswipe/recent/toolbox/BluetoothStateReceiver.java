/*
 * Receiver for Bluetooth adapter state broadcasts that re-reads the adapter of its BluetoothToggle
 * and passes the current on/off state to the bound listener.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothStateReceiver extends BroadcastReceiver {
    final BluetoothToggle toggle;

    BluetoothStateReceiver(BluetoothToggle toggle) {
        super();
        this.toggle = toggle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips the last sticky broadcast replayed at registration; bind reports the starting
        // state itself.
        if (isInitialStickyBroadcast()) {
            return;
        }

        if (toggle.listener == null || toggle.adapter == null) {
            return;
        }

        toggle.listener.onStateChanged(toggle.adapter.isEnabled(), toggle.view);
    }
}
