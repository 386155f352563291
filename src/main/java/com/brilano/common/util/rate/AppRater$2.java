package com.brilano.common.util.rate;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Click handler for the remind me later button.
 */
class AppRater$2 implements View.OnClickListener {
    final AppRater rater;

    final SharedPreferences.Editor editor;

    final Dialog dialog;

    AppRater$2(AppRater rater, SharedPreferences.Editor editor, Dialog dialog) {
        super();
        this.rater = rater;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (editor != null) {
            // Stores a timestamp in milliseconds under running_count, so readers must treat the
            // value as time, not a counter.
            editor.putLong(
                    "running_count",
                    System.currentTimeMillis());
            editor.commit();
        }

        dialog.dismiss();
        rater.finish();
    }
}
