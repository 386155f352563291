/*
 * Holds pending tasks and value events and delegates each call to its current DispatchMode, which
 * decides whether work runs now or is queued. A flush always dispatches the queued events of a
 * round before running that round's tasks.
 */
package net.brivilin.launcher.viewmodels.scheduling;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import net.brivilin.launcher.viewmodels.events.ValueEvent;

/**
 * Runs tasks and dispatches value events either right away or, between
 * beginBatch() and endBatch(), collects them and runs them together.
 */
public class DeferredNotifier {

    /**
     * Starts in IMMEDIATE, so posts run at once until beginBatch switches to BATCH.
     */
    DispatchMode state = DispatchMode.IMMEDIATE;
    List<Task> pendingTasks;

    /**
     * This is a hash set, so an event posted several times within one round is dispatched only
     * once.
     */
    Set<ValueEvent> pendingListeners;

    public DeferredNotifier() {
        takeTasks();
        takeListeners();
    }

    /**
     * Calling this again while already batching has no effect, and a single endBatch flushes
     * everything queued.
     */
    public void beginBatch() {
        state.startBatch(this);
    }

    public void post(Task task) {
        state.enqueueTask(this, task);
    }
    public void post(ValueEvent task) {
        state.enqueueListener(this, task);
    }

    public synchronized void endBatch() {
        state.flush(this);
    }

    final void executeBatch() {
        state = DispatchMode.EXECUTING;
        // Work queued while executing is picked up by the next round.
        while(!pendingTasks.isEmpty() || !pendingListeners.isEmpty()) {
            notifyListeners();
            runTasks();
        }
        state = DispatchMode.IMMEDIATE;
    }

    private void notifyListeners() {
        if(!pendingListeners.isEmpty()) {
            for(ValueEvent listener : takeListeners()) {
                listener.dispatch();
            }
        }
    }

    private void runTasks() {
        if(!pendingTasks.isEmpty()) {
            for(Task task : takeTasks()) {
                task.run();
            }
        }
    }

    private List<Task> takeTasks()  {
        List<Task> tasks = pendingTasks;
        pendingTasks = Lists.newLinkedList();
        return tasks;
    }

    private Set<ValueEvent> takeListeners()  {
        Set<ValueEvent> listeners = pendingListeners;
        pendingListeners = Sets.newHashSet();
        return listeners;
    }
}
