package org.obvodor;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * doWork runs at most once. Tracked tasks leave the pending list when done and hand off to the
 * next task of their group.
 */
public abstract class Task implements Runnable {

    public abstract void doWork();

    String tag;
    String groupKey;
    boolean running;
    int delayMillis;
    Future<?> future;
    private long deadline;
    private AtomicBoolean runGuard = new AtomicBoolean();

    public Task(String tag, int delaySec, String name) {
        // An empty tag or name counts as absent and stays null.
        if (!"".equals(tag)) {
            this.tag = tag;
        }
        if (delaySec > 0) {
            this.delayMillis = delaySec * 1000;
            this.deadline = System.currentTimeMillis() + delayMillis;
        }
        if (!"".equals(name)) {
            this.groupKey = name;
        }
    }

    @Override
    public void run() {
        // A second run() call does nothing.
        if (!runGuard.getAndSet(true)) {
            try {
                TaskManager.currentTaskName.set(groupKey);
                this.doWork();
            } finally {
                // Runs even if doWork throws, so the group is not left blocked.
                finish();
            }
        }
    }

    private void finish() {
        if (tag != null || groupKey != null) {
            TaskManager.currentTaskName.set(null);
            // Same monitor as the synchronized static enqueue. Java locks are reentrant, so the
            // enqueue below cannot deadlock.
            synchronized (TaskManager.class) {
                // Ensure we remove ourselves from the pending list.
                TaskManager.pendingTasks.remove(this);

                // If there's an entry with the same name, requeue with delay left.
                if (groupKey != null) {
                    Task existingTask = TaskManager.removeByName(groupKey);
                    if (existingTask != null) {
                        if (existingTask.delayMillis != 0) {
                            // Carry over the delay that is left.
                            existingTask.delayMillis = Math.max(0, (int) (existingTask.deadline - System.currentTimeMillis()));
                        }
                        // This task is already off the list, so enqueue marks the waiting task
                        // running and starts it.
                        TaskManager.enqueue(existingTask);
                    }
                }
            }
        }
    }
}
