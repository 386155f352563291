/*
 * Checks the toolbox seed of a fresh database: ToolBoxItemManager returns nine items whose display
 * index, type and title follow ToolBoxItemType's declaration order.
 */
package com.brilano.easyswipe.database;

import static org.junit.Assert.assertEquals;

import com.brilano.easyswipe.recent.ToolBoxItemManager;

import java.util.List;

import net.brivilin.launcher.LauncherTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(LauncherTestRunner.class)
public class ToolBoxSeedTest {

    @Test
    public void freshDatabaseListsTheNineToolsInTypeOrder() {
        List<ToolBoxItem> items = new ToolBoxItemManager(RuntimeEnvironment.getApplication()).getToolBoxItems();

        String[] titles = {"Wifi", "Data", "Bluetooth", "Flashlight", "Booster", "Brightness", "Sound", "Camera", "Setting"};
        assertEquals(titles.length, items.size());
        for (int i = 0; i < titles.length; i++) {
            ToolBoxItem item = items.get(i);
            // Item i must sit at showIndex i with the i-th enum constant, so list order equals
            // type order.
            assertEquals(i, item.showIndex);
            assertEquals(ToolBoxItemType.values()[i], item.getType());
            assertEquals(titles[i], item.title);
        }
    }
}
