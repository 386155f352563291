/*
 * Drives the action bar shown during a desktop drag, along with paging and the status-bar layout
 * around it. Each instance registers itself on the bus when constructed. ControllerEvent and
 * ActivityAction events come back through onEvent, and show or hide events end in animateActions.
 * That method slides appActionContainer in or out; at the animation's start for a show, or its end
 * for a hide, it switches fullscreen, shifts launcherContent by the status bar height, toggles the
 * status cover and sets each action's visibility. Subclasses must fill the view fields, the
 * launcher and the height before events arrive.
 */
package net.brivilin.launcher.desktop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.brivilin.launcher.ActivityAction;
import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.R;
import net.brivilin.launcher.events.Bus;
import net.brivilin.shared.pageindicator.DotPageIndicator;

public class DragControllerBase {
    protected ScreenPagerAdapter pagerAdapter;
    protected DotPageIndicator pageIndicator;

    protected LauncherActivity launcher;

    protected ImageView animationView;

    //action_container
    protected ViewGroup appActionContainer;
    protected View uninstallAction;
    protected View toDesktopAction;
    protected View toDesktopSeparator;
    protected View infoAction;
    protected View removeAction;

    protected FrameLayout statusCover;
    protected ViewGroup launcherContent;
    protected ViewGroup topPanel;
    protected ViewGroup bottomPanel;

    /**
     * Pixel height of the system status bar, or of a fallback dimension; 0 until
     * loadStatusBarHeight runs.
     */
    private int statusBarHeight;

    private int dragOffsetX;
    private int dragOffsetY;

    public DragControllerBase() {
        // Every instance receives bus events from here until unregister is called.
        Bus.registerSubscriber(this);
    }

    public void setPager(ScreenPagerAdapter pagerAdapter, DotPageIndicator pageIndicator){
        this.pagerAdapter = pagerAdapter;
        this.pageIndicator = pageIndicator;
    }

    public void setPanels(ViewGroup topPanel, ViewGroup bottomPanel) {
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
    }

    protected void loadStatusBarHeight(){
        // getIdentifier returns 0 when the platform has no such dimen, which selects the fallback
        // resource.
        int id = launcher.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id != 0) {
            this.statusBarHeight = resolveDimension(id);
        } else {
            // use pre defined
            this.statusBarHeight = resolveDimension(R.dimen.status_bar_height_default);
        }
    }

    protected void applyStatusBarHeight() {
        // Sets only a minimum, so the cover can still grow with its content.
        statusCover.setMinimumHeight(statusBarHeight);
    }

    public void setDragOffsetX(int dragOffsetX) {
        this.dragOffsetX = dragOffsetX;
    }

    public void setDragOffsetY(int dragOffsetY) {
        this.dragOffsetY = dragOffsetY;
    }

    private int resolveDimension(int id) {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero size.
        return launcher.getResources().getDimensionPixelSize(id);
    }

    public void unregister() {
        Bus.unregisterSubscriber(this);
    }

    public void onEvent(ControllerEvent event) {
        // Double dispatch: the event runs its own logic with this controller, so each event type
        // decides what happens.
        event.onEvent(this);
    }

    public void onEvent(ActivityAction action) {
        // Passes the launcher to the action so it can act on the activity.
        action.onEvent(launcher);
    }

    /**
     * A positive margin pushes launcherContent below the status bar and hides the bottom panel; 0
     * restores both. bottomPanel is skipped when setPanels gave null.
     */
    private void setTopMargin(int value){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)launcherContent.getLayoutParams();
        params.topMargin = value;

        if(bottomPanel != null){
            bottomPanel.setVisibility(value > 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void updateActionVisibility(boolean show, ActionState state){
        // INVISIBLE rather than GONE keeps the container's space in the layout.
        appActionContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

        uninstallAction.setVisibility(state.showUninstall ? View.VISIBLE : View.GONE);
        // The separator appears only when both info and to-desktop are shown; for example, info
        // true and toDesktop false gives GONE.
        toDesktopSeparator.setVisibility(state.showInfo && state.showToDesktop ? View.VISIBLE : View.GONE);
        toDesktopAction.setVisibility(state.showToDesktop ? View.VISIBLE : View.GONE);
        infoAction.setVisibility(state.showInfo ? View.VISIBLE : View.GONE);
        removeAction.setVisibility(state.showRemove ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs when an animation starts and acts only for a show. Margin and fullscreen are set first,
     * so the content moves before the bar slides in; the status cover is only ever made visible
     * here.
     */
    final void onShowStart(Window window, boolean show, ActionState state){
        if(show) {
            setTopMargin(statusBarHeight);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (state.showStatusCover) {
                statusCover.setVisibility(View.VISIBLE);
            }

            updateActionVisibility(true, state);
        }
    }

    /**
     * Runs when an animation ends and acts only for a hide, so the bar stays drawn until it has
     * slid out. Then layout, fullscreen, actions and cover are reset, and a status bar tint, if
     * present, gets the app list background colour.
     */
    final void onHideEnd(Window window, boolean show, ActionState state) {
        if (!show) {
            setTopMargin(0);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            updateActionVisibility(false, state);

            statusCover.setVisibility(View.GONE);

            if (launcher.hasStatusBarTint()) {
                launcher.getStatusBarTint().setTintResource(R.color.app_list_background);
            }
        }
    }

    /**
     * Both callbacks are wired for every animation, and each ignores the direction it is not for,
     * so one method serves show and hide.
     */
    final void animateActions(final boolean show, final ActionState actionState) {
        final Window window = launcher.getWindow();

        // From KitKat on, a property animator moves translationY; below it, view animations loaded
        // from resources are used instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            float height = launcher.getResources().getDimension(R.dimen.desktop_action_container_height);

            // For a bar of height h, show moves from -h to 0 and hide from 0 to -h, over 500 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(appActionContainer, "translationY",
                    show ? -height : 0, !show ? -height : 0);

            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    onShowStart(window, show, actionState);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    onHideEnd(window, show, actionState);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animator.start();
        } else {
            Animation animation;

            if (show) {
                // up_to_down is used for show and down_to_up for hide; their offsets come from the
                // animation resources.
                animation = AnimationUtils.loadAnimation(launcher, R.anim.up_to_down);
            } else {
                animation = AnimationUtils.loadAnimation(launcher, R.anim.down_to_up);
            }

            animation.setInterpolator(new AccelerateDecelerateInterpolator());

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    onShowStart(window, show, actionState);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    onHideEnd(window, show, actionState);
                }
            });

            appActionContainer.startAnimation(animation);
        }
    }
}
