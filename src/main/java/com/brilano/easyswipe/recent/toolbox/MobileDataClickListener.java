/*
 * Click handler for a mobile data toggle view. Without a SIM it only shows a toast. Otherwise it
 * reports the opposite of the current data state to the listener, shows a toast and asks
 * MobileDataToggle to switch; the toggle re-reports the real state if the switch fails.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.view.View;
import android.widget.Toast;

import com.brilano.easyswipe.StringResources;

class MobileDataClickListener implements View.OnClickListener {
    final MobileDataToggle toggle;

    MobileDataClickListener(MobileDataToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        if (!toggle.hasSimCard()) {
            Toast.makeText(toggle.context, StringResources.tool_box_toast_data_no_sim_card, Toast.LENGTH_SHORT).show();
            return;
        }

        // Null arguments select the no-argument getter.
        if (toggle.isMobileDataEnabled(null)) {
            toggle.listener.onStateChanged(false, toggle.view);
            Toast.makeText(toggle.context, StringResources.tool_box_toast_data_turning_off, Toast.LENGTH_SHORT).show();
            toggle.disableMobileData();
        } else {
            toggle.listener.onStateChanged(true, toggle.view);
            Toast.makeText(toggle.context, StringResources.tool_box_toast_data_turning_on, Toast.LENGTH_SHORT).show();
            toggle.enableMobileData();
        }
    }
}
