/*
 * Shows a rate-this-app dialog as soon as the activity is created and finishes the activity once
 * the user picks an option or presses back. All three buttons write through one editor on the
 * apprater preferences file. Rate and No thanks both set dont_show_again to true, while the remind
 * button stores the current time under running_count. Each listener holds the activity, dismisses
 * the dialog and calls finish.
 */
package com.brilano.common.util.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilano.easyswipe.DrawableIds;
import com.brilano.easyswipe.StringResources;

public class AppRater extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRateDialog(this);
    }

    /**
     * Builds the layout in code as a description and three stacked buttons. requestWindowFeature
     * must come before setContentView, because the platform rejects it once content is added; the
     * icon is set only after show.
     */
    public void showRateDialog(Context context) {
        final Dialog dialog = new Dialog(context);

        final String rateAppText = context.getResources().getString(StringResources.settings_rate_app_common);

        dialog.setTitle(rateAppText);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

        // One editor is shared by all three listeners, and each uses commit, which writes
        // synchronously before finish runs.
        final SharedPreferences.Editor prefsPrivateEditor = context.getSharedPreferences(
                "apprater",
                Context.MODE_PRIVATE)
                .edit();

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText(context.getResources().getString(StringResources.settings_rate_description));
        // Width and padding are raw pixel values that are not scaled for screen density.
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(context);
        b1.setText(rateAppText);
        // The listeners get this activity rather than the context argument, so finish always
        // closes this AppRater even if showRateDialog is passed another context.
        b1.setOnClickListener(new RateClickListener(this, context, prefsPrivateEditor, dialog));
        ll.addView(b1);

        Button b2 = new Button(context);
        b2.setText(context.getResources().getString(StringResources.settings_rate_remind_me_later));
        b2.setOnClickListener(new RemindLaterClickListener(this, prefsPrivateEditor, dialog));
        ll.addView(b2);

        Button b3 = new Button(context);
        b3.setText(context.getResources().getString(StringResources.settings_rate_no_thanks));
        b3.setOnClickListener(new NoThanksClickListener(this, prefsPrivateEditor, dialog));
        ll.addView(b3);

        // Without this listener, back would only cancel the dialog and the activity would stay
        // open.
        dialog.setOnKeyListener(new BackKeyListener(this));

        dialog.setContentView(ll);
        dialog.show();
        dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                DrawableIds.ic_launcher);
    }

    /**
     * A static nested class, so it holds only the references passed to its constructor.
     */
    private static class RateClickListener implements View.OnClickListener {
        final AppRater rater;

        final Context context;

        final SharedPreferences.Editor editor;

        final Dialog dialog;

        RateClickListener(AppRater rater, Context context, SharedPreferences.Editor editor,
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

    private static class RemindLaterClickListener implements View.OnClickListener {
        final AppRater rater;

        final SharedPreferences.Editor editor;

        final Dialog dialog;

        RemindLaterClickListener(AppRater rater, SharedPreferences.Editor editor, Dialog dialog) {
            super();
            this.rater = rater;
            this.editor = editor;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (editor != null) {
                // Stores a millisecond timestamp from System.currentTimeMillis under
                // running_count, not a counter; any reader of this key has to treat it as a time.
                editor.putLong(
                        "running_count",
                        System.currentTimeMillis());
                editor.commit();
            }

            dialog.dismiss();
            rater.finish();
        }
    }

    /**
     * Has the same effect on preferences as the rate button, setting dont_show_again to true, but
     * it opens nothing.
     */
    private static class NoThanksClickListener implements View.OnClickListener {
        final AppRater rater;

        final SharedPreferences.Editor editor;

        final Dialog dialog;

        NoThanksClickListener(AppRater rater, SharedPreferences.Editor editor, Dialog dialog) {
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

    private static class BackKeyListener implements DialogInterface.OnKeyListener {
        final AppRater rater;

        BackKeyListener(AppRater rater) {
            super();
            this.rater = rater;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Acts only on ACTION_DOWN and returns true to consume it. The matching ACTION_UP and
            // every other key return false and fall through to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                rater.finish();
                return true;
            } else {
                return false;
            }
        }
    }
}
