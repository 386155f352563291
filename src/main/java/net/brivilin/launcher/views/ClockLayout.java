/*
 * Frame layout holding a time clock and a date clock. setModel keeps the AlarmClockTile as the
 * view's tag, and updateFormats switches the time clock's format display on and the date clock's
 * off.
 */
package net.brivilin.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.brivilin.launcher.viewmodels.AlarmClockTile;
import net.brivilin.shared.ClockView;

public class ClockLayout extends FrameLayout{

    protected ClockView timeClock;
    protected ClockView dateClock;

    public ClockLayout(Context context) {
        super(context);
    }

    public ClockLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public ClockLayout(Context context,AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
    }

    public void setModel(AlarmClockTile model) {
        setTag(model);
    }

    /**
     * Both clock fields must already be bound, which ClockLayout_ does before it calls this
     * method.
     */
    protected void updateFormats() {
        timeClock.setShowFormat(true);
        dateClock.setShowFormat(false);
    }
}
