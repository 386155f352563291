/*
 * Receiver for network state broadcasts that passes the current Wi-Fi state and the SSID from
 * WifiManager's connection info to the bound listener.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiStateReceiver extends BroadcastReceiver {

    final WifiToggle toggle;

    WifiStateReceiver(WifiToggle toggle) {
        super();
        this.toggle = toggle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips the sticky replay delivered at registration.
        if (isInitialStickyBroadcast()) return;

        if (toggle.listener == null) return;

        toggle.listener.onWifiStateChanged(
                toggle.wifiManager.getWifiState(),
                toggle.wifiManager.getConnectionInfo().getSSID(),
                toggle.view);
    }
}
