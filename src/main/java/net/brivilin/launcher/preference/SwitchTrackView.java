/*
 * Background view of an AplusSwitch track: it starts with the off drawable, and refreshBackground
 * swaps to the on or off drawable according to the switch's checked field.
 */
package net.brivilin.launcher.preference;

import android.content.Context;
import android.view.View;

import net.brivilin.launcher.R;

class SwitchTrackView extends View {
    final AplusSwitch switchControl;

    public SwitchTrackView(AplusSwitch switchObject, Context context) {
        super(context);
        switchControl = switchObject;

        // Indicate off state initially
        setBackgroundResource(R.drawable.switch_off);
    }

    public void refreshBackground() {
        if (switchControl.checked)
            setBackgroundResource(R.drawable.switch_on);
        else
            setBackgroundResource(R.drawable.switch_off);
    }
}
