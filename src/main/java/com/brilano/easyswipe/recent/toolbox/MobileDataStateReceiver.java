/*
 * Receiver for connectivity broadcasts that asks its MobileDataToggle whether mobile data is on
 * and passes the answer to the bound listener.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MobileDataStateReceiver extends BroadcastReceiver {
    final MobileDataToggle toggle;

    MobileDataStateReceiver(MobileDataToggle toggle) {
        super();
        this.toggle = toggle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips the replayed sticky broadcast; bind already reports the starting state.
        if (isInitialStickyBroadcast()) {
            return;
        }

        if (this.toggle.listener == null) return;
        this.toggle.listener.onStateChanged(toggle.isMobileDataEnabled(null), toggle.view);
    }
}
