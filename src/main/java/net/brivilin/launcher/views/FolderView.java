/*
 * Shows a folder tile as its name plus a preview of up to four member icons, and animates tiles
 * dropped into it. Five handlers, one per folder change event, rebind the whole preview from the
 * folder's tile list. They are added in setFolderTile and on window attach, and removed on detach
 * or when the folder tile changes; while attached the view also takes icon changes from the Bus.
 * bindFolder records which preview slots hold an icon in slotFilled, and getFreeSlotView reads it
 * to pick where a dropped tile lands. initSubscribers must run before setFolderTile, since it
 * creates both the handlers and slotFilled.
 */
package net.brivilin.launcher.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;

import java.util.List;

import net.brivilin.launcher.EventHandler;
import net.brivilin.launcher.LauncherRoot;
import net.brivilin.launcher.desktop.CellLayout;
import net.brivilin.launcher.desktop.DragInfo;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.viewmodels.FolderTile;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.SimpleTile;
import net.brivilin.launcher.viewmodels.events.MessageEvent;
import net.brivilin.launcher.viewmodels.events.MultiTileMovedEvent;
import net.brivilin.launcher.viewmodels.events.TileAddedEvent;
import net.brivilin.launcher.viewmodels.events.TileIconEvent;
import net.brivilin.launcher.viewmodels.events.TileMovedInContainerEvent;
import net.brivilin.launcher.viewmodels.events.TileRemovedEvent;

public class FolderView extends UnitTileView implements TileView {

    /**
     * The folder model shown; null until setFolderTile is first called, and the attach, detach and
     * Bus paths skip their folder work while it is null.
     */
    FolderTile folderTile;

    /**
     * Created by startDropAnimation and drawn by dispatchDraw whenever it is set.
     */
    private DragOverlay overlay;
    /**
     * Each flag is set when one of the two animations of startDropAnimation ends; whichever
     * listener finds the other flag already set finishes the drop, so completeDrop runs once,
     * after both animations.
     */
    boolean overlayAnimDone;
    boolean iconAnimDone;

    protected TextView nameView;

    protected ViewGroup iconGroup;

    protected ImageView firstIcon;

    protected ImageView secondIcon;

    protected ImageView thirdIcon;

    protected ImageView fourthIcon;

    /**
     * One entry per preview slot, true when bindFolder put a tile icon there; allocated in
     * initSubscribers, so that must run before bindFolder or getFreeSlotView.
     */
    private boolean[] slotFilled;

    public FolderView(Context context) {
        super(context);
    }

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderView(Context context,
                        AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the handlers for any change to the folder's tiles or tile data; each one rebinds the
     * whole preview from the current folder instead of applying the event's details. They are only
     * created here, not yet subscribed to anything.
     */
    protected void initSubscribers() {
        slotFilled = new boolean[4];
        tileAddedSubscriber = new EventHandler<TileAddedEvent>("FolderView") {
            @Override
            public void handle(Object originator, TileAddedEvent eventInfo) {
                bindFolder(folderTile.getFolder());
            }
        };
        tileMovedSubscriber = new EventHandler<TileMovedInContainerEvent>("FolderView") {
            @Override
            public void handle(Object originator, TileMovedInContainerEvent eventInfo) {
                bindFolder(folderTile.getFolder());
            }
        };
        tilesMovedSubscriber = new EventHandler<MultiTileMovedEvent>("FolderView") {
            @Override
            public void handle(Object originator, MultiTileMovedEvent eventInfo) {
                bindFolder(folderTile.getFolder());
            }

        };
        tileRemovedSubscriber = new EventHandler<TileRemovedEvent>("FolderView") {
            @Override
            public void handle(Object originator, TileRemovedEvent eventInfo) {
                bindFolder(folderTile.getFolder());
            }
        };
        tileDataSubscriber = new EventHandler<MessageEvent>() {
            @Override
            public void handle(Object originator, MessageEvent eventInfo) {
                bindFolder(folderTile.getFolder());
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribes so folder events no longer rebind this view while it is off the window;
        // onAttachedToWindow adds the same handler instances back.
        if (folderTile != null) {
            Folder folder = folderTile.getFolder();
            folder.tileAdded.removeSubscriber(tileAddedSubscriber);
            folder.tileMoved.removeSubscriber(tileMovedSubscriber);
            folder.tileRemoved.removeSubscriber(tileRemovedSubscriber);
            folder.tileDataChanged.removeSubscriber(tileDataSubscriber);
            folder.tilesMoved.removeSubscriber(tilesMovedSubscriber);
        }
        // Also stops TileIconEvent delivery to onEventMainThread until the next attach.
        Bus.unregisterSubscriber(this);
    }

    /**
     * Subscribes again to the folder held, since a detach from the window dropped the handlers.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (folderTile != null) {
            Folder folder = folderTile.getFolder();
            folder.tileAdded.addSubscriber(tileAddedSubscriber);
            folder.tileMoved.addSubscriber(tileMovedSubscriber);
            folder.tileRemoved.addSubscriber(tileRemovedSubscriber);
            folder.tileDataChanged.addSubscriber(tileDataSubscriber);
            folder.tilesMoved.addSubscriber(tilesMovedSubscriber);
        }
        Bus.registerSubscriber(this);
    }

    /**
     * Receives icon changes posted on the Bus while attached; the contains check limits rebinding
     * to tiles inside this folder, so icon changes of other tiles are ignored.
     */
    public void onEventMainThread(TileIconEvent event) {
        if (folderTile != null) {
            Folder folder = folderTile.getFolder();
            if (folder.getTiles().contains(event.tile)) {
                bindFolder(folder);
            }
        }
    }

    public void setFolderTile(FolderTile folderTile) {
        // Passing the same folder tile again does nothing, so repeated calls do not subscribe the
        // handlers a second time.
        if (this.folderTile != folderTile) {
            if (this.folderTile != null) {
                Folder oldFolder = this.folderTile.getFolder();
                oldFolder.tileAdded.removeSubscriber(tileAddedSubscriber);
                oldFolder.tileMoved.removeSubscriber(tileMovedSubscriber);
                oldFolder.tileRemoved.removeSubscriber(tileRemovedSubscriber);
                oldFolder.tileDataChanged.removeSubscriber(tileDataSubscriber);
                oldFolder.tilesMoved.removeSubscriber(tilesMovedSubscriber);
            }
            this.folderTile = folderTile;
            // The new tile must not be null, since its folder is read straight away.
            Folder newFolder = this.folderTile.getFolder();
            newFolder.tileAdded.addSubscriber(tileAddedSubscriber);
            newFolder.tileMoved.addSubscriber(tileMovedSubscriber);
            newFolder.tileRemoved.addSubscriber(tileRemovedSubscriber);
            newFolder.tileDataChanged.addSubscriber(tileDataSubscriber);
            newFolder.tilesMoved.addSubscriber(tilesMovedSubscriber);
            bindFolder(folderTile.getFolder());
            // Tags the view with its folder tile; the click listeners receive this view itself, so
            // they can read the tile from the tag.
            setTag(folderTile);
        }
    }

    /**
     * Flies the dragged tile's drag view from its current position onto the folder over 200 ms and
     * completes the drop when that animation ends. With a free slot, the tile's icon goes into
     * that slot at once but stays hidden until the moving copy arrives; with all four slots
     * filled, the target is a half-size rectangle centred on the icon group.
     */
    public void animateTileToFolder(final DragInfo dragInfo) {
        SimpleTile tile = (SimpleTile) dragInfo.dragItem;
        float[] fromTopLeft = new float[]{dragInfo.dragView.getX(), dragInfo.dragView.getY()};
        LauncherRoot root = LauncherRoot.getInstance();
        Rect toRect = new Rect();

        // Stays null for the free-slot case; animateDragToRect gets 0.8 only when the folder is
        // full.
        Float startScale = null;
        final ImageView view = getFreeSlotView();
        if (view != null) {
            // animate into the first free slot
            view.setImageDrawable(tile.getIcon());
            view.setVisibility(INVISIBLE);
            int[] imageLocation = new int[2];
            // Slot position in LauncherRoot coordinates, used as the animation's destination.
            root.getLocationInRoot(view, imageLocation);
            toRect.set(imageLocation[0], imageLocation[1],
                    imageLocation[0] + view.getWidth(), imageLocation[1] + view.getHeight());
        } else {
            // folder is full, so animate onto the centre of the folder icon at half its size
            int[] imageLocation = new int[2];
            root.getLocationInRoot(iconGroup, imageLocation);
            Rect falling = new Rect(imageLocation[0], imageLocation[1],
                    imageLocation[0] + (iconGroup.getWidth()), imageLocation[1] + (iconGroup.getHeight()));
            // Centre minus half of the half-size extent. For an 80 by 80 group at (100, 200):
            // centre (140, 240), half-size 40, so the target runs from (120, 220) to (160, 260).
            imageLocation[0] = (int) (falling.centerX() - (iconGroup.getWidth()*0.5f)/2);
            imageLocation[1] = (int) (falling.centerY() - (iconGroup.getHeight()*0.5f)/2);
            toRect.set(imageLocation[0], imageLocation[1],
                    (int) (imageLocation[0] + (iconGroup.getWidth()*0.5f)),
                    (int) (imageLocation[1] + (iconGroup.getHeight()*0.5f)));
            startScale = 0.8f;

        }
        root.animateDragToRect(dragInfo.dragView, fromTopLeft, toRect, startScale, 200,
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The free slot is shown only after the drop completes, taking the place
                        // of the moving copy.
                        dragInfo.completeDrop();
                        if(view != null) {
                            view.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }

    /**
     * Same flight as the free-slot case of animateTileToFolder, but to a given slot and with the
     * caller's listener, so the caller decides when the drop completes. The slot gets the tile's
     * icon at once and is hidden; the listener must make it visible again.
     */
    private void animateTileToSlot(
        DragInfo dragInfo, Animator.AnimatorListener listener, ImageView view) {
        SimpleTile tile = (SimpleTile) dragInfo.dragItem;
        float[] fromTopLeft = new float[]{dragInfo.dragView.getX(), dragInfo.dragView.getY()};
        LauncherRoot root = LauncherRoot.getInstance();
        int dragDuration = 200;

        view.setImageDrawable(tile.getIcon());
        view.setVisibility(INVISIBLE);
        int[] imageLocation = new int[2];
        root.getLocationInRoot(view, imageLocation);
        Rect toRect = new Rect(imageLocation[0], imageLocation[1],
                imageLocation[0] + view.getWidth(), imageLocation[1] + view.getHeight());
        root.animateDragToRect(dragInfo.dragView, fromTopLeft, toRect, null, dragDuration,
                listener);
    }

    /**
     * Plays two animations at once: the dragged tile flies into the second slot through
     * animateTileToSlot, and a DragOverlay built from a bitmap of dragView, dragView's rectangle
     * and the first slot's rectangle animates over this view. Both rectangles are in this view's
     * coordinates. Both flags are reset first, and the drop completes only after both animations
     * end.
     */
    public void startDropAnimation(final DragInfo dragInfo, View dragView) {
        overlayAnimDone = false;
        iconAnimDone = false;
        Bitmap icon;
        // For a tile view, the bitmap and the rectangle below use only its drag part (for an icon
        // tile, the icon), not the whole tile with its name.
        if (dragView instanceof TileView) {
            dragView = ((TileView) dragView).getDragView();
            icon = CellLayout.getViewBitmap(dragView);
        } else {
            icon = CellLayout.getViewBitmap(dragView);
        }

        int[] offsetInRoot = new int[2];

        // make offsets relative to this view
        getLocationOnScreen(offsetInRoot);

        Rect iconRect = new Rect();
        int[] offset = new int[2];
        firstIcon.getLocationOnScreen(offset);
        // Screen positions minus this view's screen position give coordinates local to this view,
        // where dispatchDraw draws the overlay. For example, firstIcon at (330, 520) with this
        // view at (300, 500) gives an iconRect starting at (30, 20).
        offset[0] -= offsetInRoot[0];
        offset[1] -= offsetInRoot[1];
        iconRect.set(offset[0], offset[1], offset[0] + firstIcon.getWidth(),
                offset[1] + firstIcon.getHeight());

        Rect labelRect = new Rect();
        int[] offset2 = new int[2];
        dragView.getLocationOnScreen(offset2);
        labelRect.left = offset2[0] - offsetInRoot[0];
        labelRect.top = offset2[1] - offsetInRoot[1];
        labelRect.right = labelRect.left + dragView.getWidth();
        labelRect.bottom = labelRect.top + dragView.getHeight();

        // keep the first two slots hidden until both animations have finished
        firstIcon.setVisibility(INVISIBLE);
        secondIcon.setVisibility(INVISIBLE);

        overlay = new DragOverlay(this, icon, labelRect, iconRect);
        animateTileToSlot(dragInfo, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Whichever listener runs second sees the other flag set, then finishes
                        // the drop and reveals both slots.
                        iconAnimDone = true;
                        if(overlayAnimDone) {
                            dragInfo.completeDrop();
                            firstIcon.setVisibility(VISIBLE);
                            secondIcon.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }, secondIcon);
        overlay.animate(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Mirrors the slot listener's check, so the order in which the two animations end
                // does not matter.
                overlayAnimDone = true;
                if(iconAnimDone) {
                    dragInfo.completeDrop();
                    firstIcon.setVisibility(VISIBLE);
                    secondIcon.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }



    @Override
    protected void dispatchDraw(Canvas canvas) {
        // draw the drop overlay above the children
        super.dispatchDraw(canvas);
        // overlay stays null until the first drop animation, so nothing extra is drawn before
        // then.
        if (overlay != null) {
            overlay.draw(canvas);
        }

    }

    /**
     * Returns the first slot, in order one to four, that bindFolder left empty, or null when all
     * four hold icons; animateTileToFolder treats null as a full folder. With three tiles in the
     * folder it returns fourthIcon.
     */
    private ImageView getFreeSlotView() {
        if (!slotFilled[0]) {
            return firstIcon;
        } else if (!slotFilled[1]) {
            return secondIcon;
        } else if (!slotFilled[2]) {
            return thirdIcon;
        } else if (!slotFilled[3]) {
            return fourthIcon;
        } else {
            return null;
        }
    }

    /**
     * Held in fields so the same instances can later be removed from the folder they were added
     * to.
     */
    private EventHandler<TileAddedEvent> tileAddedSubscriber;
    private EventHandler<TileMovedInContainerEvent> tileMovedSubscriber;
    private EventHandler<MultiTileMovedEvent> tilesMovedSubscriber;
    private EventHandler<TileRemovedEvent> tileRemovedSubscriber;
    private EventHandler<MessageEvent> tileDataSubscriber;

    /**
     * Redraws the preview from scratch: the title, then one icon per slot for the first four tiles
     * in folder order, clearing slots past the tile count and resetting slotFilled to match. With
     * two tiles, slots one and two show icons and are marked filled, while slots three and four
     * are cleared and left free.
     */
    private void bindFolder(Folder folder) {
            nameView.setText(folder.getTitle());
            // Guava's Lists.newArrayList copies the folder's tiles into an indexable list; the raw
            // Iterable cast lets them be read as SimpleTile.
            List<SimpleTile> content = Lists.newArrayList((Iterable) folder.getTiles());
            int numItems = content.size();
            slotFilled[0] = false;
            slotFilled[1] = false;
            slotFilled[2] = false;
            slotFilled[3] = false;
            if (numItems >= 1) {
                firstIcon.setImageDrawable(content.get(0).getIcon());
                slotFilled[0] = true;
            } else {
                firstIcon.setImageDrawable(null);
            }
            if (numItems >= 2) {
                secondIcon.setImageDrawable(content.get(1).getIcon());
                slotFilled[1] = true;
            } else {
                secondIcon.setImageDrawable(null);
            }
            if (numItems >= 3) {
                thirdIcon.setImageDrawable(content.get(2).getIcon());
                slotFilled[2] = true;
            } else {
                thirdIcon.setImageDrawable(null);
            }
            if (numItems >= 4) {
                fourthIcon.setImageDrawable(content.get(3).getIcon());
                slotFilled[3] = true;
            } else {
                fourthIcon.setImageDrawable(null);
            }
    }

    @Override
    public View getDragView() {
        // The four-icon group, not the label, is what drags and drop animations use for this tile.
        return iconGroup;
    }

    @Override
    public void setIconMode(boolean iconMode) {
        // GONE rather than INVISIBLE, so a hidden name takes no layout space.
        if (iconMode) {
            nameView.setVisibility(GONE);
        } else {
            nameView.setVisibility(VISIBLE);
        }
    }

    /**
     * Clicks on the icon group reach the listener with this whole FolderView as the clicked view,
     * so the listener gets the view that carries the folder tile tag. The name gets a handler that
     * does nothing, so taps on it have no effect.
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        iconGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(FolderView.this);
            }
        });
        nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener listener) {
        iconGroup.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return listener.onLongClick(FolderView.this);
            }
        });
        // Returning true consumes long presses on the name, so only the icon group passes them on.
        nameView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }
}
