/*
 * Wires FeedbackFragment's form to its views. It supplies the feedback_fragment layout when the
 * parent creates none, and finds the send button, the email and message fields and the close view.
 * Clicks and text changes go to the parent's submitFeedback, closeFeedback and updateSendButton.
 * onCreate runs init_, which registers the listener and gets the input method manager, then
 * onViewCreated fires the notifier so onViewChanged binds the views. contentView_ holds the root
 * only between onCreateView and onDestroyView, and findViewById answers null outside that span.
 */
package net.brivilin.launcher.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackFragment_ extends FeedbackFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FeedbackFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is installed at the time, so this fragment's
        // notifier is put in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.feedback_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity; onCreate runs after the fragment is attached, so
        // getActivity() is non-null here.
        inputMethodManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FeedbackFragmentBuilder builder() {
        return new FeedbackFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sendButton = ((TextView) hasViews.findViewById(R.id.feedback_send));
        emailField = ((EditText) hasViews.findViewById(R.id.feedback_email));
        messageField = ((EditText) hasViews.findViewById(R.id.feedback_message));
        // A lookup returns null when the layout has no such id, so listeners go only on the views
        // that were found.
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedbackFragment_.this.submitFeedback();
                }
            });
        }
        View close = hasViews.findViewById(R.id.feedback_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedbackFragment_.this.closeFeedback();
                }
            });
        }
        if (messageField != null) {
            // Kept as a final TextView so the watcher can pass the field itself, along with its
            // text, to updateSendButton.
            final TextView view = messageField;
            view.addTextChangedListener(new TextWatcher() {
                // Only the text after each change matters, so the two earlier callbacks do
                // nothing.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    FeedbackFragment_.this.updateSendButton(view, s);
                }
            });
        }
        // Listeners first, then the form: setOnClickListener makes the button clickable, and
        // prepareForm turns that off until the message has text.
        prepareForm();
    }
}
