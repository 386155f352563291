package net.brivilin.launcher.views;

import android.app.ProgressDialog;
import android.content.Context;

import net.brivilin.launcher.R;

/**
 * A spinner that can't be dismissed by the user; whoever shows it closes it when the work ends.
 */
public class WaitingDialog extends ProgressDialog {
    public WaitingDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.processing));
        // Without this, the back key would close the dialog while the work is still running.
        setCancelable(false);
    }
}
