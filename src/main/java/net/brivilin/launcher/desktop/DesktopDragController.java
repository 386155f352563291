/*
 * Builds the desktop drag controller and binds it to its views. create runs initialize, which
 * registers for view-change callbacks, takes the launcher from the context and loads the status
 * bar height. onViewChanged later looks up every action, cover and content view by id and applies
 * that height to the status cover. Events handled by the base class use these views, so they must
 * arrive after onViewChanged has run.
 */
package net.brivilin.launcher.desktop;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DesktopDragController extends DragControllerBase implements OnViewChangedListener {
    private Context context;

    private DesktopDragController(Context context){
        this.context = context;
        initialize();
    }

    public static DesktopDragController create(Context context) {
        return new DesktopDragController(context);
    }

    private void initialize() {
        // Registering makes onViewChanged run once the views of the enclosing component are bound.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        if(context instanceof LauncherActivity){
            // Only a LauncherActivity context supplies the launcher, which is used for resources,
            // the window and actions.
            launcher = (LauncherActivity)context;
        } else {
            Log.w("DesktopDragController_",
                    "Due to Context class " + context.getClass().getSimpleName()
                            + ", the @RootContext LauncherActivity won't be populated");
        }

        // Needs launcher; with a context that is not a LauncherActivity, launcher stays null and
        // the height is left unset.
        if (launcher != null) {
            loadStatusBarHeight();
        }
    }

    @Override
    public void onViewChanged(HasViews findViewInterface) {
        this.statusCover = (FrameLayout)findViewInterface.findViewById(R.id.status_cover);
        this.launcherContent = (ViewGroup)findViewInterface.findViewById(R.id.launcher_content);
        this.toDesktopSeparator = findViewInterface.findViewById(R.id.action_to_desktop_separator);
        this.removeAction = findViewInterface.findViewById(R.id.action_remove);
        this.animationView = (ImageView)findViewInterface.findViewById(R.id.animation_view);

        this.uninstallAction = findViewInterface.findViewById(R.id.action_uninstall);
        this.toDesktopAction = findViewInterface.findViewById(R.id.action_to_desktop);
        this.infoAction = findViewInterface.findViewById(R.id.action_info);

        this.appActionContainer = (ViewGroup)findViewInterface.findViewById(R.id.app_action_container);

        // Uses the height loaded in initialize; if it was never loaded, the field's default of 0
        // is applied.
        applyStatusBarHeight();
    }
}
