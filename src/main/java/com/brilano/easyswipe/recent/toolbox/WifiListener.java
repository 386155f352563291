/*
 * Callback giving a bound view the WifiManager state and connected SSID.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.view.View;

public interface WifiListener {
    void onWifiStateChanged(int state, String connectedSSID, View view);
}
