/*
 * Task that checks a container when it runs and calls its empty handling only if the container is
 * empty at that moment.
 */
package net.brivilin.launcher.viewmodels.scheduling;

import net.brivilin.launcher.viewmodels.Container;

public class ConditionalTask extends Task {

    private final Container container;

    public ConditionalTask(Container container) {
        this.container = container;
    }

    @Override
    public void run() {
        if(container.isEmpty()) {
            container.handleEmpty();
        }
    }
}
