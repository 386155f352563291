/*
 * Colors the status and navigation bars of one activity from color resource ids. On Lollipop and
 * later it uses the window's own bar color calls; on KitKat it falls back to a
 * SystemBarTintManager made for the activity; below KitKat every method does nothing.
 * applyBarColor sets up the window or enables tinting before it sets colors, and setStatusBarColor
 * then changes only the status bar color. animateBarColor fades both bars over the drawer
 * animation time.
 */
package net.brivilin.launcher.util.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import net.brivilin.launcher.R;

public class SystemBarTinter {

    private Activity activity;
    private SystemBarTintManager tintManager;

    public SystemBarTinter(Activity activity) {
        this.activity = activity;
        // Created on every version, though only the KitKat branches use it.
        tintManager = new SystemBarTintManager(activity);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setBarColor(int colorId) {
        applyBarColor(colorId, true, true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void applyBarColor(int colorId, boolean statusBar, boolean navBar) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // These flags let content lay out beneath the status and navigation bars; OR-ing keeps
            // any flags already set.
            window.getAttributes().systemUiVisibility |=
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            // The translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
            // or the window ignores the bar colors set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorId must be a color resource id, which getColor resolves to an ARGB int.
            int color = activity.getResources().getColor(colorId);
            if (statusBar) {
                window.setStatusBarColor(color);
            }
            if (navBar) {
                window.setNavigationBarColor(color);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int color = activity.getResources().getColor(colorId);
            if (statusBar) {
                // The tint view stays hidden until enabled, so enabling comes before setting the
                // color.
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(color);
            }
            if (navBar) {
                tintManager.setNavigationBarTintEnabled(true);
                tintManager.setNavigationBarTintColor(color);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int colorId) {
        // Does not add the draw flag or enable tinting, so it relies on applyBarColor having run
        // first for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tintManager.setStatusBarTintColor(activity.getResources().getColor(colorId));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void animateBarColor(int fromColorId, int toColorId) {
        int fromColor = activity.getResources().getColor(fromColorId);
        int toColor = activity.getResources().getColor(toColorId);
        // Read in milliseconds from the same integer resource that the drawer animation time is
        // defined by.
        int duration = activity.getResources().getInteger(R.integer.desktop_drawer_anim_time);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AnimatorSet barAnimator = new AnimatorSet();
            barAnimator.setDuration(duration);
            barAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Only the end color is given, so each bar animates from its current color; fromColor
            // is used only in the KitKat branch.
            Animator statusBar = ObjectAnimator.ofArgb(activity.getWindow(), "statusBarColor", toColor);
            Animator navBar = ObjectAnimator.ofArgb(activity.getWindow(), "navigationBarColor", toColor);
            barAnimator.playTogether(statusBar, navBar);
            barAnimator.start();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Animates a property named tintColor on the manager by reflection, calling its
            // setTintColor each frame for both bars; ArgbEvaluator blends each color channel
            // separately instead of interpolating the packed int.
            ObjectAnimator colorFade = ObjectAnimator.ofInt(tintManager, "tintColor", fromColor, toColor);
            colorFade.setEvaluator(new ArgbEvaluator());
            colorFade.setDuration(duration);
            colorFade.setInterpolator(new AccelerateDecelerateInterpolator());
            colorFade.start();
        }
    }
}
