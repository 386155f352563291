/*
 * Ties one view to the ringer mode. The constructor fetches AudioManager and registers
 * RingerModeStateReceiver for ringer mode changes. bind stores the view and listener, reports the
 * current mode and installs RingerModeClickListener; both helpers read this object's fields.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;

public class RingerModeToggle {

    AudioManager audioManager;
    private Context context;
    RingerModeListener listener = null;
    View view;

    /**
     * Initialized before the constructor body, so registration finds it.
     */
    public BroadcastReceiver receiver = new RingerModeStateReceiver(this);

    public RingerModeToggle(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        this.context.registerReceiver(receiver, intentFilter);
    }

    public void bind(View view, RingerModeListener listener) {
        // Null arguments leave any earlier binding in place.
        if(view == null || listener == null) return;
        this.listener = listener;
        this.view = view;

        this.listener.onRingerModeChanged(this.audioManager.getRingerMode(), this.view);
        this.view.setOnClickListener(new RingerModeClickListener(this));
    }

}
