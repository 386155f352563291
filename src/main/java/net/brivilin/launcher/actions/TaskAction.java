/*
 * Steps that run in code order when the stored level moves past their code: ACTION2 adds a default
 * tile on first run, ACTION3 adds a preset tile and reloads app icons, and ACTION4 empties a
 * recent folder. Callers go through executeRange, which picks constants by actionCode, and each
 * execute works through the LauncherModel singleton.
 */
package net.brivilin.launcher.actions;

import android.content.Context;

import com.google.common.collect.Lists;

import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.models.IconLoader;
import net.brivilin.launcher.viewmodels.RecentFolder;
import net.brivilin.launcher.viewmodels.RecentFolderTile;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.LauncherModel;

public enum TaskAction {

    ACTION2(2) {
        @Override
        protected void execute(Context context) {
            LauncherModel.getInstance().addDefaultTileIfFirstRun(context, 1);
        }
    },
    ACTION3(3) {
        @Override
        protected void execute(Context context) {
            LauncherModel.getInstance().addPresetTile(1);
            IconLoader iconLoader = new IconLoader();
            iconLoader.loadIcons(AppManager.getInstance());
        }
    },
    ACTION4(4) {
        @Override
        protected void execute(Context context) {
            for (Tile tile : LauncherModel.getInstance().collectTiles()) {
                if (tile instanceof RecentFolderTile) {
                    RecentFolder recentFolder = ((RecentFolderTile) tile).getFolder();
                    // Iterates over a copy of the tile list because removing a tile changes the list
                    // being walked.
                    for (Tile child : Lists.newArrayList(recentFolder.getTiles())) {
                        recentFolder.removeTile(child);
                    }
                    // Stops after the first RecentFolderTile, so any later ones keep their
                    // children.
                    break;
                }
            }
        }
    };

    private int actionCode;

    TaskAction(int actionCode) {
        this.actionCode = actionCode;
    }

    public static void executeRange(Context context, int from, int to) {
        // The pre-increment test excludes from and includes to: from 2 to 4 runs codes 3 then 4.
        // When from is equal to or greater than to, nothing runs, and a code with no constant,
        // such as 1, is skipped.
        for (int i = from; ++i <= to; ) {
            for (TaskAction action : values()) {
                if (action.actionCode == i) {
                    action.execute(context);
                    break;
                }
            }
        }
    }

    protected abstract void execute(Context context);
}
