package com.brilano.common.util.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilano.easyswipe.DrawableIds;
import com.brilano.easyswipe.StringResources;

/**
 * Activity that exists only to host the rating dialog; every dialog button and back key finish it.
 */
public class AppRater extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRateDialog(this);
    }

    public void showRateDialog(Context context) {
        final Dialog dialog = new Dialog(context);

        // The same string serves as both dialog title and the rate button label.
        final String rateAppText = context.getResources().getString(StringResources.settings_rate_app_common);

        dialog.setTitle(rateAppText);
        // requestWindowFeature must run before setContentView, which is why it precedes the layout
        // building.
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

        // All three buttons share this one editor; each commits its own key before closing.
        final SharedPreferences.Editor prefsPrivateEditor = context.getSharedPreferences(
                "apprater",
                Context.MODE_PRIVATE)
                .edit();

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText(context.getResources().getString(StringResources.settings_rate_description));
        // Width and padding are raw pixel values, not density-independent units.
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(context);
        b1.setText(rateAppText);
        // Rating stores dont_show_again and opens the store page.
        b1.setOnClickListener(new AppRater$1(this, context, prefsPrivateEditor, dialog));
        ll.addView(b1);

        Button b2 = new Button(context);
        b2.setText(context.getResources().getString(StringResources.settings_rate_remind_me_later));
        // Remind later stores the current time under running_count, not a count.
        b2.setOnClickListener(new AppRater$2(this, prefsPrivateEditor, dialog));
        ll.addView(b2);

        Button b3 = new Button(context);
        b3.setText(context.getResources().getString(StringResources.settings_rate_no_thanks));
        // No thanks stores dont_show_again without opening the store.
        b3.setOnClickListener(new AppRater$3(this, prefsPrivateEditor, dialog));
        ll.addView(b3);

        // Back key finishes the activity instead of only closing the dialog.
        dialog.setOnKeyListener(new AppRater$4(this));

        dialog.setContentView(ll);
        dialog.show();
        // The left icon is set after show, once the feature requested earlier has been installed
        // on the window.
        dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                DrawableIds.ic_launcher);
    }
}
