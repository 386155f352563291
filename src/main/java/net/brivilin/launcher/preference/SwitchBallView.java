package net.brivilin.launcher.preference;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import net.brivilin.launcher.R;

/**
 * The knob of an AplusSwitch; its background and position follow switchControl.checked.
 */
class SwitchBallView extends View {
    final AplusSwitch switchControl;

    public SwitchBallView(AplusSwitch switchObject, Context context) {
        super(context);
        switchControl = switchObject;

        // Indicate off state initially
        setBackgroundResource(R.drawable.switch_off_ball);
    }

    public void refreshBackground() {
        if (switchControl.checked)
            setBackgroundResource(R.drawable.switch_on_ball);
        else
            setBackgroundResource(R.drawable.switch_off_ball);
    }

    /**
     * Swaps the drawable at once, then slides over 300 ms; when checked, the right edge of the
     * knob meets the right edge of the track. The widths come from the layout params, so a call
     * made before layout already places the knob.
     */
    public void animateToState() {
        refreshBackground();

        ObjectAnimator objectAnimator;
        if (switchControl.checked)
            objectAnimator = ObjectAnimator.ofFloat(this, "x",
                    switchControl.track.getLayoutParams().width - switchControl.knob.getLayoutParams().width);
        else objectAnimator = ObjectAnimator.ofFloat(this, "x", 0.0f);

        // animate to the new state
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }
}
