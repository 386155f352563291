/*
 * Seeds the model's dock with one tile for each of four roles, in the order dialer, messaging,
 * camera and browser. For each role, the first candidate component found in the installed-app
 * index becomes an app tile that is never recategorised, and its key is appended to placed. When
 * no candidate is installed, a built-in shortcut tile takes the slot instead, so the dock always
 * gains exactly four tiles.
 */
package net.brivilin.launcher.viewmodels;

import java.util.List;
import java.util.Map;

import net.brivilin.launcher.icons.AppRegistry;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.shared.ComponentKey;

public class DefaultAppPlacer {

    public void placeDefaultApps(LauncherModel model, Map<ComponentKey, AppEntrance> index, List<ComponentKey> placed) {
        Dock dock = model.dock;
        this.placeFirstAvailable(dock, index, AppRegistry.dialerActivities, DialTile.create(), placed);
        this.placeFirstAvailable(dock, index, AppRegistry.messagingActivities, SmsTile.create(), placed);
        this.placeFirstAvailable(dock, index, AppRegistry.cameraActivities, CameraTile.create(), placed);
        this.placeFirstAvailable(dock, index, AppRegistry.browserActivities, BrowserTile.create(), placed);
    }

    private void placeFirstAvailable(Dock dock, Map<ComponentKey, AppEntrance> index, List<ComponentKey> candidates, Tile fallback, List<ComponentKey> placed) {
        boolean resolved =  false;

        // Candidate order is priority order: the loop stops at the first component present in
        // index.
        for (ComponentKey cn : candidates) {
            AppEntrance entrance = index.get(cn);
            if (entrance == null) {
                continue;
            }
            AppTile candidate = AppTile.create(entrance);
            candidate.setCanBeCategorized(false);
            dock.addTile(candidate);
            placed.add(cn);
            resolved = true;
            break;
        }

        if (!resolved) {
            dock.addTile(fallback);
        }
    }
}
