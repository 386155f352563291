/*
 * Base for tiles that start a fixed feature rather than an installed app's entry. The label and
 * icon are looked up once in AssetCache by region name, and a click calls the subclass's onLaunch
 * before recording the click. The two static helpers resolve an intent to a single package, taking
 * the first match when the system would show its chooser, and report whether an activity was
 * started.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

import com.google.gson.JsonElement;

import net.brivilin.launcher.cache.AssetCache;
import net.brivilin.launcher.cache.IconTile;
import net.brivilin.launcher.cache.TextTile;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.analytics.TileClickEvents;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;
import net.brivilin.shared.error.ErrorReporter;

public abstract class ShortcutTile extends SimpleTile {

    private final TextTile title;

    private final IconTile icon;

    private final String featureName;

    public ShortcutTile(String titleRegion, String iconRegion, String feature) {
        this.title = AssetCache.getInstance().getLabel(titleRegion);
        this.icon = AssetCache.getInstance().getIcon(iconRegion);
        this.featureName = feature;
    }

    /**
     * Android's chooser appears as a resolve result named ResolverActivity when no default handler
     * is set; the name test ignores case.
     */
    public static boolean isResolverActivity(ResolveInfo ri) {
        return ri.activityInfo.name.toLowerCase().contains("resolveractivity");
    }



    /**
     * Starts the chosen package's own launch intent rather than the given one, so the target app
     * opens at its main screen. Returns false when nothing resolves or when any exception is
     * thrown, and logs the exception through ErrorReporter.
     */
    protected static boolean launchPreferred(final Context context, PackageManager pm, Intent intent) {
        boolean handled = false;
        ResolveInfo ri = pm.resolveActivity(intent, 0);
        if (ri != null) {
            try {
                if (isResolverActivity(ri)) {
                    List<ResolveInfo> allApps = pm.queryIntentActivities(intent, 0);
                    ri = allApps.get(0);
                }

                Intent launchIntent = pm.getLaunchIntentForPackage(ri.activityInfo.packageName);
                context.startActivity(launchIntent);

                handled = true;
            } catch (Exception e) {
                ErrorReporter.logError(e);
            }
        }

        return handled;
    }

    /**
     * Unlike launchPreferred, sends a copy of the original intent restricted to the resolved
     * package, which keeps its action and data. The two branches differ only in where the package
     * comes from, and an exception is printed and gives false.
     */
    protected static boolean launchInPackage(Context context, PackageManager pm, Intent intent) {
        boolean handled = false;
        ResolveInfo ri = pm.resolveActivity(intent, 0);
        if (ri != null) {
            try {
                if (isResolverActivity(ri)) {
                    List<ResolveInfo> allApps = pm.queryIntentActivities(intent, 0);
                    ri = allApps.get(0);
                    Intent launchIntent = new Intent(intent).setPackage(ri.activityInfo.packageName);
                    context.startActivity(launchIntent);

                } else {
                    Intent launchIntent = new Intent(intent).setPackage(ri.activityInfo.packageName);
                    context.startActivity(launchIntent);
                }
                handled = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return handled;
    }

    @Override
    public Drawable getIcon() {
        return this.icon.getValue();
    }

    @Override
    public String getTitle() {
        return this.title.getValue();
    }

    @Override
    public void onTileClick(Context context) {
        // The click is reported whatever onLaunch returns.
        onLaunch(context);
        TileClickEvents.reportTileClick(this);
    }

    @Override
    public TilePolicy getPolicy() {
        return TilePolicy.UnitTilePolicy;
    }

    protected abstract boolean onLaunch(Context context);

    protected abstract TileType getType();

    @Override
    public JsonBuilder<? extends JsonElement> getProto() {
        // The serialised form carries only the feature name, not the title or the icon.
        return JsonBuilder.newObject()
                .putString("type", "feature")
                .putString("feature", this.featureName);
    }
}
