/*
 * Click handler for a Wi-Fi view that acts on the current WifiManager state. A settled state makes
 * it report the opposite state to the listener and ask WifiManager to switch. A state already in
 * transition is only re-reported, and each case also shows a toast.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Toast;

import com.brilano.easyswipe.StringResources;

class WifiClickListener implements View.OnClickListener {
    final WifiToggle toggle;

    WifiClickListener(WifiToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        // WIFI_STATE_UNKNOWN matches no case, so the click then does nothing.
        switch (this.toggle.wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLED:
                Toast.makeText(this.toggle.context, StringResources.tool_box_toast_wifi_turning_off, Toast.LENGTH_SHORT).show();
                // The listener gets the target state before the switch; WifiStateReceiver reports
                // the real state and SSID later, so null is passed for the SSID here.
                this.toggle.listener.onWifiStateChanged(WifiManager.WIFI_STATE_DISABLED,
                        null,
                        this.toggle.view);
                this.toggle.wifiManager.setWifiEnabled(false);
                break;
            // Already turning off, so no new request is made and the listener just hears DISABLING
            // again.
            case WifiManager.WIFI_STATE_DISABLING:
                Toast.makeText(this.toggle.context, StringResources.tool_box_toast_wifi_turning_off, Toast.LENGTH_SHORT).show();
                this.toggle.listener.onWifiStateChanged(WifiManager.WIFI_STATE_DISABLING,
                        null,
                        this.toggle.view);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                Toast.makeText(this.toggle.context, StringResources.tool_box_toast_wifi_turning_on, Toast.LENGTH_SHORT).show();
                this.toggle.listener.onWifiStateChanged(WifiManager.WIFI_STATE_ENABLED,
                        null,
                        this.toggle.view);
                this.toggle.wifiManager.setWifiEnabled(true);
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                Toast.makeText(this.toggle.context, StringResources.tool_box_toast_wifi_turning_on, Toast.LENGTH_SHORT).show();
                this.toggle.listener.onWifiStateChanged(WifiManager.WIFI_STATE_ENABLING,
                        null,
                        this.toggle.view);
                break;
        }
    }
}
