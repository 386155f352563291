package com.brilano.common.util.rate;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener that finishes the host activity on back.
 */
class AppRater$4 implements DialogInterface.OnKeyListener {
    final AppRater rater;

    AppRater$4(AppRater rater) {
        super();
        this.rater = rater;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN avoids finishing twice for one press; returning true consumes
        // the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            rater.finish();
            return true;
        } else {
            return false;
        }
    }
}
