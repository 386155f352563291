package com.brilano.common.util.rate;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Click handler for the no thanks button; it records the choice without opening the store.
 */
class AppRater$3 implements View.OnClickListener {
    final AppRater rater;

    final SharedPreferences.Editor editor;

    final Dialog dialog;

    AppRater$3(AppRater rater, SharedPreferences.Editor editor, Dialog dialog) {
        super();
        this.rater = rater;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (editor != null) {
            editor.putBoolean("dont_show_again", true);
            editor.commit();
        }
        dialog.dismiss();
        rater.finish();
    }
}
