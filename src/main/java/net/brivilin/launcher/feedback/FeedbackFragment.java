/*
 * Runs the feedback form: prepareForm fills the e-mail field from a device account and focuses the
 * message, updateSendButton enables sending once the given text is non-empty, and submitFeedback
 * sends the entered values and closes the screen. Closing goes through FinishActivityEvent, which
 * FeedbackActivity receives in onEvent and uses to finish itself. The view fields and
 * inputMethodManager must be set before prepareForm, onStop or the other handlers run, since each
 * of them dereferences these fields.
 */
package net.brivilin.launcher.feedback;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.util.Patterns;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Arrays;
import java.util.List;

import net.brivilin.launcher.R;
import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.analytics.AppEvents;

public class FeedbackFragment extends Fragment {

    public final String accountType = "com.google";

    protected TextView sendButton;

    protected EditText emailField;

    protected EditText messageField;

    protected InputMethodManager inputMethodManager;

    protected void prepareForm() {
        // Sending starts disabled; updateSendButton turns it on once text is entered.
        sendButton.setClickable(false);
        fillAccountEmail();
        messageField.requestFocus();
        // Pan mode moves the window instead of resizing it, keeping the focused message field
        // visible above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard when the screen stops, using the e-mail field's window token.
        inputMethodManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
    }

    private void fillAccountEmail() {
        String email = findAccountEmail();
        emailField.setText(email);
    }

    // Prefers a Google account, otherwise any account whose name is an e-mail address
    private String findAccountEmail() {
        List<Account> accounts = Arrays.asList(AccountManager.get(getActivity()).getAccounts());
        String email;
        if (accounts.isEmpty()) {
            email = "";
        } else {
            Optional<Account> optionalGoogleAccount = Iterables.tryFind(accounts, new Predicate<Account>() {
                @Override
                public boolean apply(Account input) {
                    // A prefix match, so any account type beginning with "com.google" counts;
                    // tryFind returns the first match in getAccounts() order.
                    return input.type.startsWith(accountType);
                }
            });
            if (optionalGoogleAccount.isPresent()) {
                email = optionalGoogleAccount.get().name;
            } else {
                Optional<Account> optionalAccount = Iterables.tryFind(accounts, new Predicate<Account>() {
                    @Override
                    public boolean apply(Account input) {
                        return Patterns.EMAIL_ADDRESS.matcher(input.name).matches();
                    }
                });
                if (optionalAccount.isPresent()) {
                    email = optionalAccount.get().name;
                } else {
                    email = "";
                }
            }
        }
        return email;
    }

    protected void updateSendButton(TextView tv, Editable text) {
        // Only the length decides, so a single space still enables sending.
        boolean enabled = text.length() > 0;
        if (enabled) {
            sendButton.setClickable(true);
            sendButton.setTextColor(getResources().getColor(R.color.send_enable_color));
        } else {
            sendButton.setClickable(false);
            sendButton.setTextColor(getResources().getColor(R.color.send_disable_color));
        }
    }

    protected void closeFeedback() {
        new FinishActivityEvent().publish();
    }

    protected void submitFeedback() {
        // Values are read now, so edits made during the 500 ms delay are not sent.
        final String email = emailField.getText().toString();
        final String message = messageField.getText().toString();
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppEvents.sendFeedback(email, message);
                new FinishActivityEvent().publish();
                // Uses the application context, so the toast does not rely on the activity that
                // the event has just finished.
                Toast.makeText(ZenApplication.getContext(), R.string.thanks_feedback, Toast.LENGTH_SHORT).show();
            }
        }, 500);
    }

    protected void onFormReady() {
        // do nothing.
    }

}
