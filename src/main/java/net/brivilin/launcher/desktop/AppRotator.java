/*
 * Shows a bottom banner that steps through queued app entrances one at a time, each beside a
 * folder icon for its category, and then slides the banner away. Callers queue entrances with
 * addEntrances and start the cycle with show. showNextEntrance takes the head of the queue, fills
 * both halves and posts a delayed handler message whose arrival repeats the step. When the queue
 * is empty, showNextEntrance calls hide, which fades and slides the banner down and leaves it
 * GONE. A tap on the banner empties the queue and hides it at once.
 */
package net.brivilin.launcher.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;

import java.util.List;

import net.brivilin.launcher.R;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.models.Category;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.icons.FolderIconRenderer;
import net.brivilin.launcher.util.ui.AnimatorBuilder;
import net.brivilin.launcher.util.ui.AppContextHolder;
import net.brivilin.launcher.util.ui.DpConverter;
import net.brivilin.shared.error.ErrorReporter;

public class AppRotator {
    protected Context context;

    /**
     * Banner root; its layout height, read once in initViews, sets how far the show and hide
     * animations slide.
     */
    View rootView;
    /**
     * Entrances still to display; each step removes the head.
     */
    List<AppEntrance> pendingEntrances;
    private Handler handler;

    protected AnimatorSet showAnimator;
    protected AnimatorSet hideAnimator;

    /**
     * Set by show and cleared by hide; while it is true, show does nothing.
     */
    private boolean showing = false;

    private ImageView leftAppIcon;
    private TextView leftAppName;
    private ImageView rightAppIcon;
    private TextView rightAppName;

    protected AnimatorSet leftAnimator;
    protected AnimatorSet rightAnimator;

    private AppPreferences preferences;

    private DpConverter dpConverter;

    public AppRotator(Context context, View content) {
        // Only the application context is kept; it serves the preferences, resources and dp
        // converter.
        this.context = context.getApplicationContext();
        rootView = content;
        preferences = new AppPreferences(this.context);
        pendingEntrances = Lists.newArrayList();
        dpConverter = AppContextHolder.getInstance(this.context);

        initViews();
    }

    private void initViews() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first lets hide pass its empty-queue check, so a tap always dismisses
                // the banner.
                pendingEntrances.clear();
                hide();
            }
        });

        // The explicit layout height is the slide distance: show moves translationY from this
        // height to 0 while fading in after a 200 ms delay, and hide does the reverse.
        int contentHeight = rootView.getLayoutParams().height;
        showAnimator = AnimatorBuilder.of(rootView)
                .alpha(0, 1)
                .setStartDelay(200)
                .addUpdateFloat(contentHeight, 0, new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        rootView.setTranslationY((Float) animation.getAnimatedValue());
                    }
                })
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Made visible at start, because a finished hide leaves the view GONE.
                        rootView.setVisibility(View.VISIBLE);
                    }
                })
                .build();

        hideAnimator = AnimatorBuilder.of(rootView)
                .alpha(1, 0)
                .setStartDelay(200)
                .addUpdateFloat(0, contentHeight, new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        rootView.setTranslationY((Float) animation.getAnimatedValue());
                    }
                })
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE after the slide ends, so the hidden banner takes no space and no
                        // taps.
                        rootView.setVisibility(View.GONE);
                    }
                })
                .build();

        View leftLayout = rootView.findViewById(R.id.left_layout);
        leftAppIcon = (ImageView)rootView.findViewById(R.id.left_app_icon);
        leftAppName = (TextView)rootView.findViewById(R.id.left_app_name);

        View rightLayout = rootView.findViewById(R.id.right_layout);
        rightAppIcon = (ImageView)rootView.findViewById(R.id.right_app_icon);
        rightAppName = (TextView)rootView.findViewById(R.id.right_app_name);

        // Each half fades in over 200 ms every time a new entrance is shown.
        leftAnimator = AnimatorBuilder.of(leftLayout)
                .alpha(0, 1)
                .setDuration(200)
                .build();

        rightAnimator = AnimatorBuilder.of(rightLayout)
                .alpha(0, 1)
                .setDuration(200)
                .build();

        // Built without a Looper, so it binds to the constructing thread's looper; message 1000 is
        // the step timer, and other codes are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1000:
                        showNextEntrance();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void addEntrances(List<AppEntrance> entrances) {
        // Only appends; call show afterwards. Adding while a cycle runs extends it, since each
        // step reads the queue again.
        pendingEntrances.addAll(entrances);
    }

    public void show() {
        // Calling show again while an entrance is up does nothing, so no second timer chain is
        // started; a message left from before a tap, and a hide still running, are dropped.
        if(!showing && !pendingEntrances.isEmpty()) {
            handler.removeMessages(1000);
            hideAnimator.cancel();
            showing = showNextEntrance();
            showAnimator.start();
        }
    }

    /**
     * Does nothing while entrances remain, so the timer's last step is what ends a cycle; the tap
     * listener clears the queue before calling it.
     */
    public void hide() {
        if (pendingEntrances.isEmpty()) {
            showing = false;
            hideAnimator.start();
        }
    }

    /**
     * Shows the head entrance and returns true, or hides the banner and returns false when the
     * queue is empty; show stores the result in showing.
     */
    final boolean showNextEntrance() {
        if (pendingEntrances.isEmpty()) {
            hide();
            return false;
        }

        if (pendingEntrances.size() == 0) {
            hide();
            return false;
        }

        // The left half shows the app's own icon and label; the right half shows its category's
        // composed folder icon and label.
        AppEntrance entrance = pendingEntrances.remove(0);
        leftAppIcon.setImageDrawable(entrance.getIcon());
        leftAppName.setText(entrance.getLabel());
        rightAppIcon.setImageBitmap(this.composeIcon(entrance.getCategory()));
        rightAppName.setText(entrance.getCategory().getLabelStore().getValue());

        leftAnimator.start();
        rightAnimator.start();

        //send delay message
        long delay = 3000;
        // Normal steps last 3000 ms; the last entrance stays 5000 ms while the auto-category tip
        // preference is set. For example, with two queued and the flag set, the first shows for
        // 3000 ms and the second for 5000 ms before hide.
        if(preferences.isFirstShowAutoCategoryTip().get() && pendingEntrances.isEmpty())
            delay = 5000;

        // When this message arrives, showNextEntrance runs again, which forms the chain.
        handler.sendMessageDelayed(Message.obtain(handler, 1000), delay);
        return true;
    }

    /**
     * Draws a folder icon from up to four icons of apps in the category, over the bg_folder
     * background; if fewer than four icons are found, the remaining array slots stay null.
     */
    private Bitmap composeIcon(Category category) {
        List<AppEntrance> entrances = AppManager.getInstance().getEntrancesByCategory(category);

        FolderIconRenderer iconRenderer = new FolderIconRenderer();
        final int iconCount = 4;
        Bitmap[] bitmaps = new Bitmap[iconCount];

        // entrances without an icon are skipped so their slot goes to the next one
        int slot = 0;
        for(int i = 0; i < entrances.size() && slot < bitmaps.length; i++){
            AppEntrance entrance = entrances.get(i);
            Drawable icon = entrance.getIcon();
            if (icon == null) {
                // A missing icon is reported rather than thrown, and that entrance is skipped.
                ErrorReporter.reportError(new NullPointerException(
                        "Icon is null, tile name is " + entrance.getLabel()
                                + " component is " + entrance.getComponent().toString()));
            } else {
                bitmaps[slot++] = iconRenderer.toBitmap(icon);
            }
        }

        Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_folder);
        // The tile size is 45 dp, converted to pixels for this context.
        int tileSize = (int)dpConverter.dpToPx(context, 45);
        return iconRenderer.drawFolderIcon(bitmaps, background, tileSize);
    }
}
