/*
 * Ties one view to the Bluetooth on/off state. The constructor registers BluetoothStateReceiver
 * for adapter state changes. bind stores the view and listener, reports the current state and
 * installs BluetoothClickListener; both helpers read this object's package fields.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

public class BluetoothToggle {

    BluetoothAdapter adapter;
    Context context;
    BluetoothListener listener;
    View view;

    /**
     * Built by a field initializer, which runs before the constructor body, so it already exists
     * when registerReceiver is called.
     */
    public BroadcastReceiver receiver = new BluetoothStateReceiver(this);

    public BluetoothToggle(Context context) {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.context.registerReceiver(receiver,intentFilter);
    }

    public void bind(View view, BluetoothListener listener){
        if(view == null||listener == null) return;

        this.listener = listener;
        this.view = view;

        // With no adapter the view is shown as off.
        if (this.adapter == null) {
            this.listener.onStateChanged(false, this.view);
        } else {
            this.listener.onStateChanged(this.adapter.isEnabled(), this.view);
        }

        this.view.setOnClickListener(new BluetoothClickListener(this));
    }
}
