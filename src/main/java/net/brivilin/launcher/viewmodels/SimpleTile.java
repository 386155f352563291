package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import net.brivilin.launcher.GatedEventDispatcher;
import net.brivilin.launcher.analytics.TileClickEvents;
import net.brivilin.launcher.viewmodels.events.TileIconEvent;

//比较简单的Tile，只有图标和title
  public abstract class SimpleTile extends Tile implements TileClickable {
    /**
     * One factory instance is shared by every SimpleTile; subclasses get it through
     * getDefaultViewFactory unless they override getViewFactory.
     */
    private static final IconTileViewFactory viewFactory = new IconTileViewFactory();

    public final GatedEventDispatcher<TileIconEvent> iconChangedEvent =
            GatedEventDispatcher.create(this, "icon changed");

    public IconTileViewFactory getDefaultViewFactory() {
        return SimpleTile.viewFactory;
    }

    @Override
    public TileViewFactory getViewFactory() {
        return getDefaultViewFactory();
    }

    @Override
    public void onTileClick(Context context) {
        TileClickEvents.reportTileClick(this);
    }

    public abstract String getTitle();

    public SimpleTile() {
        super(GridSize.ONE);
    }

    /**
     * Posts whatever getIcon returns at call time, so call this only after the new icon is in
     * place.
     */
    protected void notifyIconChanged() {
        this.iconChangedEvent.post(new TileIconEvent(this, getIcon()));
    }

    public abstract Drawable getIcon();

    public boolean isFixed() {
        return false;
    }
}
