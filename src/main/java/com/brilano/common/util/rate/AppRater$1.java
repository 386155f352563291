package com.brilano.common.util.rate;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Click handler for the rate button of the rating dialog.
 */
class AppRater$1 implements View.OnClickListener {
    final AppRater rater;

    final Context context;

    final SharedPreferences.Editor editor;

    final Dialog dialog;

    AppRater$1(AppRater rater, Context context, SharedPreferences.Editor editor,
            Dialog dialog) {
        super();
        this.rater = rater;
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uses the market scheme; with no app to handle it, nothing opens, and the preference
        // write and finish below still run.
        try {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + rater.getApplicationContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        if (editor != null) {
            editor.putBoolean("dont_show_again", true);
            editor.commit();
        }
        dialog.dismiss();
        rater.finish();
    }
}
