package net.brivilin.launcher;

import android.app.Activity;
import android.content.Intent;

import com.brilano.common.util.rate.AppRater;

/**
 * Opens the rating prompt from the given activity. The prompt is AppRater, an activity that shows
 * its dialog as soon as it is created and finishes when the dialog is answered.
 */
public class RatingGuideController {
    private final Activity activity;

    public RatingGuideController(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // The prompt finishes itself once answered, which brings the user back to this activity.
        activity.startActivity(new Intent(activity, AppRater.class));
    }
}
