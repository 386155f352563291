package net.brivilin.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

/**
 * Shows the time or the date, and keeps it current.
 */
public class ClockView extends TextClock {
    public ClockView(Context context) {
        super(context);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True shows the time, false the date.
     */
    public void setShowFormat(boolean time) {
        // The 24-hour setting is read only here and stays fixed until the next call. Example:
        // 14:05 shows as "2:05", without AM or PM.
        CharSequence format = time ? (is24HourModeEnabled() ? "HH:mm" : "h:mm") : "EEE, MMM d";
        setFormat12Hour(format);
        setFormat24Hour(format);
    }
}
