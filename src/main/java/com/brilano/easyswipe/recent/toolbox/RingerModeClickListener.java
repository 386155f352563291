/*
 * Click handler for a ringer view that advances the AudioManager ringer mode one step and reports
 * the mode read back afterwards to the listener.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.media.AudioManager;
import android.view.View;

class RingerModeClickListener implements View.OnClickListener {
    final RingerModeToggle toggle;

    RingerModeClickListener(RingerModeToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        int currentRingerMode = this.toggle.audioManager.getRingerMode();

        // Cycle silent -> vibrate -> normal -> silent
        if (currentRingerMode == AudioManager.RINGER_MODE_SILENT) {
            this.toggle.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else if (AudioManager.RINGER_MODE_VIBRATE == currentRingerMode) {
            this.toggle.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } else if (AudioManager.RINGER_MODE_NORMAL == currentRingerMode) {
            this.toggle.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        // Reads the mode back rather than assuming the set worked. For example, vibrate becomes
        // normal and RINGER_MODE_NORMAL is reported; any other mode is left unchanged and just
        // re-reported.
        this.toggle.listener.onRingerModeChanged(this.toggle.audioManager.getRingerMode(), this.toggle.view);
    }
}
