/*
 * A custom two-part switch: a RelativeLayout holding a track view and a knob view, both vertically
 * centred and sized in dp converted to pixels. Both children receive this switch in their
 * constructors. setChecked stores the state and then asks the track to refresh its background and
 * the knob to animate.
 */
package net.brivilin.launcher.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.felipecsl.asymmetricgridview.library.Utils;

public class AplusSwitch extends RelativeLayout {
    /**
     * Starts false and is changed by setChecked.
     */
    boolean checked;
    SwitchTrackView track;
    SwitchBallView knob;
    private SwitchStateListener onCheckedChangeListener;

    public AplusSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.checked = false;
        this.track = new SwitchTrackView(this, getContext());
        // Track sizes 34 by 14 and knob sizes 21 by 21 go through Utils.dpToPx with the context before use.
        LayoutParams trackParams = new LayoutParams(Utils.dpToPx(getContext(), 34), Utils.dpToPx(getContext(), 14));

        // Vertical centring lines the shorter track up with the middle of the taller knob.
        trackParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        track.setLayoutParams(trackParams);
        addView(track);

        knob = new SwitchBallView(this, getContext());
        LayoutParams knobParams = new LayoutParams(Utils.dpToPx(getContext(), 21), Utils.dpToPx(getContext(), 21));

        knobParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        knob.setLayoutParams(knobParams);
        addView(knob);
    }


    public void setChecked(boolean isChecked) {
        invalidate();
        // checked is set before refreshBackground and animateToState run, so they can read the new
        // value through the switch they hold.
        this.checked = isChecked;
        track.refreshBackground();
        knob.animateToState();
    }

    public void setOncheckListener(SwitchStateListener listener) {
        onCheckedChangeListener = listener;
    }
}
