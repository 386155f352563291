package net.brivilin.launcher.welcome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.brivilin.launcher.LauncherActivity_;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.util.ui.AnimatorBuilder;
import net.brivilin.launcher.util.ui.AppContextHolder;

import org.androidannotations.api.sharedpreferences.LongPrefField;

/**
 * First-launch welcome scene. WelcomeActivity_ sets appPreferences and contextHolder, then calls
 * setupLayout before super.onCreate, binds the views of R.layout.welcome_activity and calls
 * startAnimations; the enjoy button calls openHome. prepare runs in the background.
 */
public class WelcomeActivity extends Activity {
    AppPreferences appPreferences;
    AppContextHolder contextHolder;
    ImageView cloudRightView;
    ImageView cloudLeftView;
    ImageView mountainLeftView;
    ImageView moonView;
    ImageView mountainRightView;
    ImageView logoView;
    ImageView mountainCloudRightView;
    ImageView mountainCloudLeftView;
    ImageView bottomView;
    TextView appNameView;
    TextView sloganView;
    RelativeLayout rootLayout;
    Button enjoyButton;

    /**
     * Runs before super.onCreate and before any view exists: window setup only, then the
     * background preparation is queued.
     */
    void setupLayout() {
        // Set while the window is still empty, before any content is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Queued here so the first start time is recorded whether or not the user ever taps the
        // enjoy button.
        prepare();
    }

    /**
     * The scene comes in from the back: the sky and ground, then clouds and mountains from the
     * sides, then the logo, name and slogan, and last the enjoy button.
     */
    void startAnimations() {
        // The delays in ms stagger the groups at 0, 150, 300 and 500, then 700 to 1200 for the
        // text and the button. With 800 ms per animation, the last one ends at 2000 ms.
        float dp = contextHolder.dpToPx(this, 1);
        animateIn(moonView, 0, -40 * dp, 0);
        animateIn(bottomView, 0, 60 * dp, 0);
        animateIn(cloudLeftView, -120 * dp, 0, 150);
        animateIn(cloudRightView, 120 * dp, 0, 150);
        animateIn(mountainLeftView, -60 * dp, 80 * dp, 300);
        animateIn(mountainRightView, 60 * dp, 80 * dp, 300);
        animateIn(mountainCloudLeftView, -140 * dp, 0, 500);
        animateIn(mountainCloudRightView, 140 * dp, 0, 500);
        animateIn(logoView, 0, -60 * dp, 700);
        animateIn(appNameView, 0, 30 * dp, 900);
        animateIn(sloganView, 0, 30 * dp, 1000);
        animateIn(enjoyButton, 0, 40 * dp, 1200);
    }

    private void animateIn(View view, float fromX, float fromY, long delay) {
        // Hidden first, so a delayed view doesn't show at full opacity while it waits for its
        // start delay.
        view.setAlpha(0f);
        AnimatorBuilder.of(view).alpha(0f, 1f).slideIn(fromX, fromY).accelerateDecelerate()
                .setDuration(800).setStartDelay(delay).build().start();
    }

    /**
     * Marks the first launch done, so the welcome is not shown again, and opens the home screen.
     */
    void openHome() {
        // Written before finish, so the flag is stored even though this activity goes away.
        appPreferences.isFirstLaunch().put(false);
        startActivity(new Intent(this, LauncherActivity_.class));
        // Takes the welcome off the back stack, so pressing back from home doesn't return here.
        finish();
    }

    /**
     * Background work while the scene plays: records when the launcher was first started.
     */
    public void prepare() {
        LongPrefField firstStartTime = appPreferences.getFirstStartTime();
        // 0 means never set. Only the first call writes, so later runs keep the original time.
        if (firstStartTime.get() == 0L) {
            firstStartTime.put(System.currentTimeMillis());
        }
    }
}
