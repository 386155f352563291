/*
 * Receiver for ringer mode change broadcasts that passes the AudioManager's current ringer mode to
 * the bound listener, so a click may report the same mode twice.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RingerModeStateReceiver extends BroadcastReceiver {
    final RingerModeToggle toggle;

    RingerModeStateReceiver(RingerModeToggle toggle) {
        super();
        this.toggle = toggle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores the sticky replay delivered at registration.
        if(isInitialStickyBroadcast()) return;

        if (this.toggle.listener == null) return;

        this.toggle.listener.onRingerModeChanged(this.toggle.audioManager.getRingerMode(), this.toggle.view);
    }
}
