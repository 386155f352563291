/*
 * Shows one tile as an icon with a name and an optional flag for fixed tiles, and keeps the icon
 * current by subscribing to the tile's icon-changed event. The subscription follows the tile given
 * to setTile and the window state: it is dropped on detach and renewed on attach. The child views
 * must be bound before setTile or the listener setters run, since those read them directly.
 */
package net.brivilin.launcher.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.brivilin.launcher.EventHandler;
import net.brivilin.launcher.viewmodels.SimpleTile;
import net.brivilin.launcher.viewmodels.events.TileIconEvent;

public class IconTileView extends UnitTileView implements TileView {

    protected TextView nameView;

    protected ImageView flagView;

    protected ImageView iconView;

    /**
     * A single handler instance, kept so the same one can be removed from the tile later.
     */
    private EventHandler<TileIconEvent> tileSubscriber = new EventHandler<TileIconEvent>() {
        @Override
        public void handle(Object sender, TileIconEvent eventInfo) {
            onIconChanged(sender, eventInfo);
        }
    };
    private SimpleTile tile;

    public IconTileView(Context context) {
        super(context);
        configureClipping();
    }

    public IconTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureClipping();
    }

    public IconTileView(Context context,
                        AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        configureClipping();
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public IconTileView(Context context,
                        AttributeSet attrs,
                        int defStyle,
                        int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        configureClipping();
    }

    /**
     * Takes the icon carried by the event rather than reading it from the tile, and refreshes the
     * fixed flag as well; flagView can be absent, hence the null check.
     */
    protected void onIconChanged(Object sender, TileIconEvent eventInfo) {
        iconView.setImageDrawable(eventInfo.icon);
        if (flagView != null) {
            if (tile.isFixed()) {
                flagView.setVisibility(VISIBLE);
            } else {
                flagView.setVisibility(GONE);
            }
        }
    }

    /**
     * Lets children such as the flag draw outside this view's bounds and padding.
     */
    private void configureClipping() {
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With no tile set, nothing was subscribed, so there is nothing to remove.
        if (tile != null) {
            tile.iconChangedEvent.removeSubscriber(tileSubscriber);
        }
    }

    /**
     * Subscribes again to the tile held, since a detach from the window dropped the handler.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tile != null) {
            tile.iconChangedEvent.addSubscriber(tileSubscriber);
        }
    }

    public void setTile(SimpleTile tile) {
        // Passing the same tile again does nothing, so repeated calls do not add the handler
        // twice.
        if (this.tile != tile) {
            if (this.tile != null) {
                this.tile.iconChangedEvent.removeSubscriber(this.tileSubscriber);
            }
            tile.iconChangedEvent.addSubscriber(this.tileSubscriber);
            this.tile = tile;
            iconView.setImageDrawable(tile.getIcon());
            nameView.setText(tile.getTitle());
            if (flagView != null) {
                if (this.tile.isFixed()) {
                    flagView.setVisibility(VISIBLE);
                } else {
                    flagView.setVisibility(GONE);
                }
            }
            // Tags the view with its tile; the click listeners receive this view, so they can read
            // the tile from the tag.
            setTag(tile);
        }
    }

    @Override
    public View getDragView() {
        // Only the icon, not the name, is used as the drag image.
        return iconView;
    }

    @Override
    public void setIconMode(boolean iconMode) {
        if (iconMode) {
            nameView.setVisibility(GONE);
        } else {
            nameView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(IconTileView.this);
            }
        });
        nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The view itself and the name get handlers that do nothing, so the listener is reached
        // only through clicks on the icon.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener listener) {
        iconView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return listener.onLongClick(IconTileView.this);
            }
        });
        nameView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consumes long presses on the name, so only the icon passes them on.
                return true;
            }
        });
    }

}
