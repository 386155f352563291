/*
 * Local event that is dropped, not queued, while AppManager reports an update in progress.
 */
package net.brivilin.launcher.events;

import net.brivilin.launcher.models.AppManager;

public class GatedEvent extends LocalEventBase {
    @Override
    public void publish() {
        if (!AppManager.getInstance().isUpdating()) {
            super.publish();
        }
    }
}
