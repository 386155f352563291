/*
 * Launcher settings screen. It shows on/off text for unified icons and easy swipe, hides rows this
 * device does not need, and routes taps to system settings, the default-launcher wizard and a
 * rating guide. View fields are protected so a subclass can bind them and then call
 * refreshSwitchStates, which creates the preference and default-launcher helpers that the click
 * handlers later use. Toggling unified icons starts an icon reload and shows a waiting dialog; an
 * IconsLoadedEvent from the Bus or onStop closes it. Both onResume and onStop publish
 * FinishWizardAction.
 */
package net.brivilin.launcher.preference;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.brivilin.launcher.FinishWizardAction;
import net.brivilin.launcher.R;
import net.brivilin.launcher.RatingGuideController;
import net.brivilin.launcher.WizardStartAction;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.models.IconLoader;
import net.brivilin.launcher.models.IconsLoadedEvent;
import net.brivilin.launcher.views.WaitingDialog;
import net.brivilin.launcher.wizard.DefaultLauncherCheck;
import net.brivilin.shared.DeviceUtils;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

public class AplusSettingActivity extends Activity {

    protected View easySwipeSetting;
    private EasySwipeDialog easySwipeDialog;
    protected View defaultLauncherDivider;
    protected View easySwipeDivider;
    protected AplusSwitch iconSwitch;
    protected LinearLayout setDefaultLauncher;
    protected TextView easySwipeText;
    protected TextView unifyIconText;
    private AppPreferences settingsHelper;
    private DefaultLauncherCheck defaultLauncherCheck;
    /**
     * Non-null only while a dialog opened by toggleUnifyIcon is still showing.
     */
    private WaitingDialog waitingDialog;

    /**
     * The activity is a Bus subscriber only between onStart and onStop, so onEvent can be called
     * only in that span.
     */
    protected void onStart() {
        super.onStart();
        Bus.registerSubscriber(this);
    }

    protected void onStop() {
        super.onStop();
        Bus.unregisterSubscriber(this);
        // The subscription is dropped first, so a load that finishes later cannot reach onEvent;
        // the dialog is closed here instead.
        dismissWaitingDialog();

        new FinishWizardAction().publish();
    }

    /**
     * Bus handler: any IconsLoadedEvent closes the waiting dialog, whatever started the load.
     */
    public void onEvent(IconsLoadedEvent iconsLoadedEvent) {
        dismissWaitingDialog();
    }

    /**
     * The field is cleared after dismiss, so a second call from onEvent or onStop does nothing.
     */
    private void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }


    /**
     * Creates settingsHelper and defaultLauncherCheck. updateEasySwipeText, toggleUnifyIcon and
     * setAsDefaultLauncher all dereference them, so this must run first.
     */
    protected void refreshSwitchStates() {
        settingsHelper = new AppPreferences(this);
        BooleanPrefField isHandle = settingsHelper.isHandleAppIcon();
        iconSwitch.setChecked(isHandle.get());
        // The label follows the stored flag, the same value just applied to the switch.
        if (isHandle.get()) {
            unifyIconText.setText(R.string.switch_on);
        } else {
            unifyIconText.setText(R.string.switch_off);
        }

        // easy swipe is only offered below API 21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            updateEasySwipeText();
        } else {
            easySwipeSetting.setVisibility(View.GONE);
            easySwipeDivider.setVisibility(View.GONE);
        }
        // Built here and kept for setAsDefaultLauncher.
        defaultLauncherCheck = new DefaultLauncherCheck(getApplicationContext());
        // When the default can be set automatically, the manual set-default row and its divider
        // are hidden.
        if (defaultLauncherCheck.isAutoDefaultSupported()) {
            setDefaultLauncher.setVisibility(View.GONE);
            defaultLauncherDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored easy-swipe flag on every call, so each call shows the current value.
     */
    final void updateEasySwipeText() {
        if (settingsHelper.isEasySwipeEnabled().get()) {
            easySwipeText.setText(R.string.switch_on);
        } else {
            easySwipeText.setText(R.string.switch_off);
        }
    }

    protected void onResume() {
        super.onResume();
        new FinishWizardAction().publish();
    }

    /**
     * The new-task and reset flags open the system Settings screen as its own task instead of on
     * top of this activity.
     */
    protected void openSystemSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    protected void setAsDefaultLauncher() {
        // If this launcher is already the default, a short toast says so. Otherwise the
        // wizard-shown flag is cleared before WizardStartAction is published.
        if (defaultLauncherCheck.isLauncherDefault()) {
            Toast.makeText(getApplicationContext(), R.string.aplus_setting_alreadyDefault, Toast.LENGTH_SHORT).show();
        } else {
            defaultLauncherCheck.setWizardShown(false);
            new WizardStartAction().publish();
        }
    }

    protected void showEasySwipeDialog() {
        easySwipeDialog = new EasySwipeDialog(this);
        easySwipeDialog.show();
        // The listener is attached after show(). On each dismiss the easy-swipe text is read again
        // from preferences.
        easySwipeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                updateEasySwipeText();
            }
        });
    }


    protected void toggleUnifyIcon() {
        // The stored flag is flipped, and DeviceUtils gets the new value before loadIcons runs.
        // For example, stored false becomes true, the switch turns checked and the text reads on.
        BooleanPrefField isHandle = settingsHelper.isHandleAppIcon();
        boolean checked = isHandle.get();
        isHandle.put(!checked);
        DeviceUtils.setHandleAppIcon(!checked);

        new IconLoader().loadIcons(AppManager.getInstance());

        iconSwitch.setChecked(!checked);
        if (!checked) {
            unifyIconText.setText(R.string.switch_on);
        } else {
            unifyIconText.setText(R.string.switch_off);
        }

        // The dialog stays up until an IconsLoadedEvent arrives or the activity stops.
        waitingDialog = new WaitingDialog(this);
        waitingDialog.show();
    }

    protected void showRatingGuide() {
        new RatingGuideController(this).show();
    }
}
