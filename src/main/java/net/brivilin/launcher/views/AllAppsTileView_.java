/*
 * Fills the all-apps tile view from the all_apps_tile_view layout and binds the inherited icon,
 * flag and name fields to the inflated children. Each constructor registers the view with its own
 * notifier. The first onFinishInflate inflates the layout into the view and has that notifier call
 * onViewChanged with a lookup over the view, which assigns the fields.
 */
package net.brivilin.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.brivilin.launcher.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllAppsTileView_
    extends AllAppsTileView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public AllAppsTileView_(Context context) {
        super(context);
        configureClipping();
    }

    public AllAppsTileView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureClipping();
    }

    public AllAppsTileView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureClipping();
    }

    public AllAppsTileView_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        configureClipping();
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag keeps a repeated onFinishInflate from inflating the layout a second
        // time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.all_apps_tile_view, this);
            notifier.notifyViewChanged(new HasViews() {
                @Override public View findViewById(int id) { return AllAppsTileView_.this.findViewById(id); }
            });
        }
        super.onFinishInflate();
    }

    private void configureClipping() {
        // The static register call goes to whichever notifier is current, so this view's notifier
        // is made current just for the call and the previous one is put back afterwards.
        OnViewChangedNotifier holdC = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(holdC);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById yields null for an id missing from the layout, which would leave the
        // matching field null.
        iconView = ((ImageView) hasViews.findViewById(R.id.tile_icon));
        flagView = ((ImageView) hasViews.findViewById(R.id.flag));
        nameView = ((TextView) hasViews.findViewById(R.id.tile_name));
    }

}
