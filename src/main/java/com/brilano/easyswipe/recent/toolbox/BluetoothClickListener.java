/*
 * Click handler for a Bluetooth toggle view. It reads the adapter, listener and view from its
 * BluetoothToggle and reports the target state to the listener first. It then shows a toast and
 * asks the adapter to switch; BluetoothStateReceiver later reports the state the adapter actually
 * reaches.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.view.View;
import android.widget.Toast;

import com.brilano.easyswipe.StringResources;

class BluetoothClickListener implements View.OnClickListener {
    final BluetoothToggle toggle;

    BluetoothClickListener(BluetoothToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        // A null adapter means the device has no Bluetooth, so the click only shows a toast.
        if (toggle.adapter == null) {
            Toast.makeText(toggle.context, StringResources.tool_box_toast_no_bluetooth, Toast.LENGTH_SHORT).show();
            return;
        }

        if (toggle.adapter.isEnabled()) {
            toggle.listener.onStateChanged(false, toggle.view);
            Toast.makeText(toggle.context, StringResources.tool_box_toast_bluetooth_turning_off, Toast.LENGTH_SHORT).show();
            toggle.adapter.disable();
        } else {
            toggle.listener.onStateChanged(true, toggle.view);
            Toast.makeText(toggle.context, StringResources.tool_box_toast_bluetooth_turning_on, Toast.LENGTH_SHORT).show();
            toggle.adapter.enable();
        }
    }
}
