/*
 * Inflates clock_layout into the clock layout, binds the date and time ClockViews and applies
 * their formats. Each constructor registers the view with its own notifier. The first
 * onFinishInflate inflates the layout and fires onViewChanged, which assigns both fields and then
 * calls updateFormats.
 */
package net.brivilin.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import net.brivilin.launcher.R;
import net.brivilin.shared.ClockView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClockLayout_
    extends ClockLayout
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Builds an instance in code, where no XML inflater will call onFinishInflate.
     */
    public static ClockLayout create(Context context) {
        ClockLayout_ instance = new ClockLayout_(context);
        // Without this call the children would never be inflated, and the clock fields would stay
        // null.
        instance.onFinishInflate();
        return instance;
    }

    public ClockLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public ClockLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerNotifier();
    }

    public ClockLayout_(Context context) {
        super(context);
        registerNotifier();
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates, so calling it from create and again from elsewhere does
        // not duplicate the children.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.clock_layout, this);
            notifier.notifyViewChanged(new HasViews() {
                @Override public View findViewById(int id) { return ClockLayout_.this.findViewById(id); }
            });
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // The current static notifier is swapped for this view's one just for the registration and
        // then restored.
        OnViewChangedNotifier holdC = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(holdC);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dateClock = ((ClockView) hasViews.findViewById(R.id.date_clock));
        timeClock = ((ClockView) hasViews.findViewById(R.id.time_clock));
        // Runs only after both fields are set, because updateFormats dereferences each of them.
        updateFormats();
    }

}
