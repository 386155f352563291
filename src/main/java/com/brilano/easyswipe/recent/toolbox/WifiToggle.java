/*
 * Ties one view to Wi-Fi. The constructor fetches WifiManager and registers WifiStateReceiver for
 * network state changes. bind stores the view and listener, reports the current state and SSID and
 * installs WifiClickListener; both helpers read this object's package fields.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.view.View;

public class WifiToggle {

    WifiManager wifiManager;
    WifiListener listener;
    Context context;
    View view;
    /**
     * Set by a field initializer, so it exists before the constructor registers it.
     */
    public BroadcastReceiver receiver = new WifiStateReceiver(this);

    public WifiToggle(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        this.context.registerReceiver(this.receiver, intentFilter);
    }

    public void bind(View view, WifiListener listener) {
        if(view == null || listener == null) return;

        this.listener = listener;
        this.view = view;

        this.listener.onWifiStateChanged(this.wifiManager.getWifiState(),
                this.wifiManager.getConnectionInfo().getSSID(),
                this.view);

        this.view.setOnClickListener(new WifiClickListener(this));

    }

}
