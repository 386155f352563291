/*
 * Reconciles a package's current entrances with a newly scanned set, with both sides keyed by
 * component key. Entrances found only in the package are removed and new ones are added. Entrances
 * on both sides keep their existing object but take the scanned icon and label.
 */
package net.brivilin.launcher.models.sync;

import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppPackage;

public class EntranceMerger {
    private final Collection<AppEntrance> entrances;

    public EntranceMerger(Collection<AppEntrance> entrances) {
        this.entrances = entrances;
    }

    public void mergeInto(AppPackage pkg) {
        MapDifference<String, AppEntrance> diff =
                Maps.difference(pkg.getEntrances(), indexByKey(entrances));
        pkg.removeEntrances(diff.entriesOnlyOnLeft().values());
        pkg.addEntrances(diff.entriesOnlyOnRight().values());
        // Entrances compare by identity, so every key in both maps is among the differing entries.
        updateEntrances(pkg, diff.entriesDiffering());
    }

    private void updateEntrances(AppPackage pkg, final Map<String, MapDifference.ValueDifference<AppEntrance>> entrancesWithMD5Change) {
        for (String entryKey : entrancesWithMD5Change.keySet()) {
            // The key was already in the package's map before the removals and additions above, so
            // the existing object is updated in place and not replaced.
            AppEntrance oldEntry = pkg.getEntrances().get(entryKey);
            AppEntrance updatedEntry = entrancesWithMD5Change.get(entryKey).rightValue();
            // The icon and the label are taken from the updated entrance.
            oldEntry.setIcon(updatedEntry.getIcon());
            oldEntry.setLabel(updatedEntry.getLabel());
        }
    }

    private Map<String, AppEntrance> indexByKey(Iterable<AppEntrance> entrances) {
        Map<String, AppEntrance> entranceMap = Maps.newHashMap();
        for (AppEntrance entrance : entrances) {
            // When two entrances share a key, only the last one is kept.
            entranceMap.put(entrance.getComponent().getKey(), entrance);
        }
        return entranceMap;
    }
}
