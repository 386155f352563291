/*
 * Fills the boost tile with the children from boost_view and binds iconView and nameView. create
 * is for instances built in code, which get no onFinishInflate from the framework. The inflated
 * flag stops a second call from adding the children again.
 */
package net.brivilin.launcher.views.clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.brivilin.launcher.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoostView_ extends BoostView implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public BoostView_(Context context) {
        super(context);
        // Registration goes to whichever notifier is installed, so this view's notifier is put in
        // just for that call and the previous one is restored.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public static BoostView create(Context context) {
        BoostView_ instance = new BoostView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.boost_view, this);
            // Fires only this view's notifier, so onViewChanged sets the fields right after the
            // children are inflated.
            notifier.notifyViewChanged(new HasViews() {
                @Override public View findViewById(int id) { return BoostView_.this.findViewById(id); }
            });
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = (ImageView) hasViews.findViewById(R.id.tile_icon);
        nameView = (TextView) hasViews.findViewById(R.id.tile_name);
    }
}
