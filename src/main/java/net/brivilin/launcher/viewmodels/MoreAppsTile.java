/*
 * A one-cell tile shown in a folder that sends the user to the app store when tapped. Its icon and
 * label are taken from AssetCache at construction. Its position is not stored but asked of the
 * owning folder's grid each time. A click in a category folder with a known alias opens a store
 * search; otherwise the store app is launched if it is installed, and any other outcome shows a
 * failure toast.
 */
package net.brivilin.launcher.viewmodels;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.JsonElement;

import net.brivilin.launcher.R;
import net.brivilin.launcher.cache.AssetCache;
import net.brivilin.launcher.cache.IconTile;
import net.brivilin.launcher.cache.TextTile;
import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.icons.AppRegistryProvider;
import net.brivilin.launcher.models.CategoryRegistry;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.analytics.TileClickEvents;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;

/**
 * Indicator for more apps in a folder.
 */
  public class MoreAppsTile extends SimpleTile {
    private IconTile iconStore;
    private TextTile titleStore;
    private Folder model;

    public MoreAppsTile(Folder model) {
        this.model = model;
        this.iconStore = AssetCache.getInstance().getIcon(TileRegistry.moreAppsIcon);
        this.titleStore = AssetCache.getInstance().getLabel(TileRegistry.moreAppsName);
    }

    @Override
    public Drawable getIcon() {
        return iconStore.getValue();
    }

    @Override
    public Container getOwner() {
        return this.model;
    }

    @Override
    public GridPosition getPosition() {
        // Recomputed on every call from the owner's free space for this tile's size, so the result
        // can differ between calls as the folder's tiles change.
        return getOwner().getTiles().findSpace(getSize());
    }

    @Override
    public String getTitle() {
        return titleStore.getValue();
    }

    @Override
    public void onTileClick(Context context) {
        try {
            // The click is reported before any launch, so it is counted even when the launch then
            // fails.
            TileClickEvents.reportTileClick(this);
            if (model instanceof CategoryFolder) {
                String packageName =
                        CategoryRegistry.getAliasOf(((CategoryFolder) model).getCategory().getName());
                if (packageName != null) {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(String.format("market://search?q=%s&c=apps", packageName))));
                    return;
                }
            }
            if (AppRegistryProvider.getInstance(context).isPackageInstalled("com.android.vending")) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.android.vending"));
            } else {
                this.showFailure(context);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            this.showFailure(context);
        }
    }

    private void showFailure(Context context) {
        Toast.makeText(context, context.getString(R.string.more_app_activate_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public TilePolicy getPolicy() {
        return TilePolicy.MoreAppsTilePolicy;
    }

    @Override
    public JsonBuilder<? extends JsonElement> getProto() {
        return JsonBuilder.nullBuilder();
    }
}
