/*
 * Callback giving a bound view the current AudioManager ringer mode constant.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.view.View;

public interface RingerModeListener {
    void onRingerModeChanged(int mode, View view);
}
