/*
 * One-cell tile that runs a memory boost through MemoryBooster when clicked. The start, progress
 * and end of the boost are passed on to at most one BoostCallback. The finished flag, set on start
 * and cleared on end, keeps clicks from starting another boost while one runs. The title comes
 * from an AssetCache label.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;

import com.brilano.tools.cleaner.boost.MemoryBooster;
import com.brilano.tools.cleaner.boost.listener.BoostListener;
import com.google.gson.JsonElement;

import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.analytics.TileClickEvents;
import net.brivilin.launcher.cache.AssetCache;
import net.brivilin.launcher.cache.TextTile;
import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;

public class BoostTile extends Tile implements TileClickable {
    /**
     * Static, so all boost tiles share one view factory.
     */
    private static final BoostViewFactory viewFactory = new BoostViewFactory();

    public BoostTile() {
        super(GridSize.ONE);
    }

    public static BoostTile create() {
        return new BoostTile();
    }

    public BoostViewFactory getBoostViewFactory() {
        return viewFactory;
    }

    private final TextTile titleProperty = AssetCache.getInstance()
            .getLabel(new String[]{TileRegistry.memoryBoostName});

    @Override
    public TileViewFactory getViewFactory() {
        return getBoostViewFactory();
    }

    @Override
    public TilePolicy getPolicy() {
        return TilePolicy.CleanTilePolicy;
    }
    public String getTitle() {
        return titleProperty.getValue();
    }

    @Override
    public void onTileClick(Context context) {
        // The boost is requested before the click is reported.
        startBoostIfNeeded();
        TileClickEvents.reportTileClick(this);
    }

    @Override
    public JsonBuilder<? extends JsonElement> getProto() {
        return JsonBuilder.newObject().putString("type", "feature").putString("feature", "boost");
    }

    /**
     * True while a boost runs: set in onBoostStart, cleared in onBoostEnd.
     */
    boolean finished;

    public void startBoostIfNeeded() {
        // The flag changes only when MemoryBooster delivers onBoostStart, not when the boost is
        // requested here.
        if (!finished)
            startBoost();
    }

    private void startBoost() {
        MemoryBooster.boost(new BoostListener() {
            @Override
            public void onBoostStart() {
                finished = true;
                // The listener field is read at each callback, so one set during a boost gets the
                // remaining events, and null drops them.
                if (listener != null) listener.onBoostStart();
            }

            @Override
            public void onBoostEnd(long totalBoostSize) {
                finished = false;
                if (listener != null) listener.onBoostEnd(totalBoostSize);
            }

            @Override
            public void onBoostProgress(long releaseSize) {
                if (listener != null) listener.onBoostProgress(releaseSize);
            }
        });
    }

    /**
     * Single slot: setBoostListener replaces any earlier listener, and setting null stops
     * forwarding.
     */
    BoostCallback listener;

    public void setBoostListener(BoostCallback listener) {
        this.listener = listener;
    }

}
