/*
 * A shortcut tile that opens messaging: on launch it first tries each known app entry in list
 * order and, if none starts, falls back to launchPreferred with a VIEW intent on an sms: URI.
 * knownApps and smsIntent are static and shared by every instance, filled once in the static
 * block.
 */
package net.brivilin.launcher.viewmodels;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.google.common.collect.Lists;

import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.models.AppManager;

import java.util.Iterator;
import java.util.List;

public class SmsTile extends ShortcutTile {
    /**
     * Pairs of package name and activity class name; an empty class name means the package's
     * launch intent is used instead.
     */
    public static final List<Pair<String, String>> knownApps = Lists.newArrayList();
    public static final Intent smsIntent;

    static {
        knownApps.add(new Pair("com.google.android.talk", "com.google.android.talk.SigningInActivity"));
        smsIntent = new Intent("android.intent.action.VIEW", Uri.parse("sms:"));
    }

    private SmsTile() {
        super(TileRegistry.smsName, TileRegistry.smsIcon, "sms");
    }

    public static SmsTile create() {
        return new SmsTile();
    }

    @Override
    protected boolean onLaunch(Context context) {
        if (launchKnownApp(context)) {
            return true;
        }
        // Reached only when no known app entry was started.
        return launchPreferred(context, context.getPackageManager(), smsIntent);
    }

    // Starts the first installed known app; a failed start is logged and the next one is tried.
    private boolean launchKnownApp(Context context) {
        AppManager appManager = AppManager.getInstance();
        Iterator<Pair<String, String>> it = knownApps.iterator();
        while (it.hasNext()) {
            Pair<String, String> entry = it.next();
            // Entries whose package AppManager does not return are skipped without trying to start
            // them.
            if (appManager.getPackage(entry.first) == null) {
                continue;
            }
            try {
                // A non-empty class name targets that exact activity; otherwise the package's
                // default launch intent is used.
                if (((String) entry.second).length() > 0) {
                    context.startActivity(new Intent().setComponent(new ComponentName((String) entry.first, (String) entry.second)));
                } else {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage((String) entry.first));
                }
                return true;
            } catch( Exception e ){
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected TileType getType() {
        return TileType.TYPE_SMS;
    }
}
