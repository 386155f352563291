package net.brivilin.launcher.viewmodels.scheduling;

import net.brivilin.launcher.viewmodels.TileContainer2;

/**
 * Checks emptiness at run time, so a batch can refill the container before this runs.
 */
public class ConditionalTask extends Task {

    private final TileContainer2 container;

    public ConditionalTask(TileContainer2 container) {
        this.container = container;
    }

    @Override
    public void run() {
        if(container.isEmpty()) {
            container.handleEmpty();
        }
    }
}
