/*
 * Defines the notifier's modes, each overriding only the calls it handles differently. Every other
 * call falls back to queueing into the notifier or to doing nothing.
 */
package net.brivilin.launcher.viewmodels.scheduling;

import net.brivilin.launcher.viewmodels.events.ValueEvent;

public enum DispatchMode {

    IMMEDIATE {

        @Override
        protected void startBatch(DeferredNotifier q) {
            q.state = BATCH;
        }

        @Override
        protected void enqueueTask(DeferredNotifier q, Task task) {
            task.run();
        }

        @Override
        protected void enqueueListener(DeferredNotifier q, ValueEvent task) {
            task.dispatch();
        }
    },

    BATCH {

        @Override
        protected void flush(DeferredNotifier q) {
            q.executeBatch();
        }
    },

    /**
     * EXECUTING keeps the defaults, so posts made during a flush are queued, and beginBatch or
     * endBatch calls are ignored until the flush ends.
     */
    EXECUTING;


    protected void startBatch(DeferredNotifier q) {}

    protected void enqueueTask(DeferredNotifier q, Task task) {
        q.pendingTasks.add(task);
    }

    protected void enqueueListener(DeferredNotifier q, ValueEvent task) {
        q.pendingListeners.add(task);
    }

    protected void flush(DeferredNotifier q) {}

}
