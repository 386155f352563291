package net.brivilin.launcher.viewmodels;

import com.google.common.base.Preconditions;
import com.google.gson.JsonElement;

import net.brivilin.launcher.EventHandler;
import net.brivilin.launcher.models.WidgetInfo;
import net.brivilin.launcher.models.database.WidgetRemovedSaveEvent;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;

//Widget包装类
  public class WidgetTile extends Tile {
    private static final WidgetViewFactory widgetViewFactory = new WidgetViewFactory();
    WidgetInfo info;
    private EventHandler<WidgetRemovedSaveEvent> infoListener;

    public boolean isResizable() {
        return info.isResizable();
    }

    @Override
    public TileViewFactory getViewFactory() {
        return widgetViewFactory;
    }

    /**
     * The grid size is derived from the provider's minimum width and height.
     */
    public WidgetTile(WidgetInfo info) {
        super(WidgetHostManager.createTileSize(info.getProviderInfo().minWidth,
                info.getProviderInfo().minHeight));
        bindInfo(info);
    }

    /**
     * Info passes a precondition check before use. The deleted handler calls getOwner(), so the
     * tile must have an owner when that event fires.
     */
    private void bindInfo(WidgetInfo info) {
        Preconditions.checkNotNull(info);
        this.info = info;
        infoListener = new EventHandler<WidgetRemovedSaveEvent>() {
            @Override
            public void handle(Object sender, WidgetRemovedSaveEvent event) {
                getOwner().hasTile(WidgetTile.this);
            }
        };
        this.info.deleted.addSubscriber(infoListener);
    }

    @Override
    public TilePolicy getModel() {
        return TilePolicy.WidgetTilePolicy;
    }

    /**
     * Reports the widget's package and its current grid size.
     */
    @Override
    public JsonBuilder<? extends JsonElement> getProto() {
        return JsonBuilder.newObject()
                .put("type", "widget_3rdparty")
                .put("widget_3rdparty", info.getAppPackage().getPackageName())
                .put("height", Integer.valueOf(getSize().getHeight()))
                .put("width", Integer.valueOf(getSize().getWidth()));
    }
}
