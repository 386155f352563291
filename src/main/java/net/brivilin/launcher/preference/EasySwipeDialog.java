/*
 * Dialog with three radio choices for easy swipe: off, launcher only, or all. It reads two
 * preferences to preselect a choice, then writes them back on every change, so the Done button
 * only has to dismiss.
 */
package net.brivilin.launcher.preference;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import net.brivilin.launcher.R;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;

public class EasySwipeDialog extends Dialog {
    public EasySwipeDialog(Context context) {
        super(context, R.style.EasySwipeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.easy_dialog);
        findViewById(R.id.easy_swipe_setting_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EasySwipeDialog.this.dismiss();
            }
        });

        RadioGroup container = (RadioGroup)findViewById(R.id.easy_swipe_container);
        AppPreferences pref = new AppPreferences(getContext());
        final BooleanPrefField enabled = pref.isEasySwipeEnabled();
        final IntPrefField easySwipeMode = pref.getEasySwipeLauncherMode();

        // Off wins over the mode: enabled false shows off whatever mode is stored; enabled with
        // mode 1 shows launcher only, and any other mode shows all.
        if (!enabled.get()) {
            container.check(R.id.easy_swipe_off);
        } else {
            if (easySwipeMode.get() == 1)
                container.check(R.id.easy_swipe_launcher_only);
            else
                container.check(R.id.easy_swipe_all);
        }

        // The listener is attached after the initial check, so preselecting a choice does not
        // write preferences.
        container.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.easy_swipe_all) {
                    easySwipeMode.put(0);
                    enabled.put(true);
                } else if (checkedId == R.id.easy_swipe_off) {
                    // Only the enabled flag is cleared; the stored mode stays until a choice that
                    // enables easy swipe overwrites it.
                    enabled.put(false);
                } else if (checkedId == R.id.easy_swipe_launcher_only) {
                    easySwipeMode.put(1);
                    enabled.put(true);
                }
            }
        });
    }

}
