package org.obvodor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Static task runner. Tasks sharing a group key run one at a time, in enqueue order. Tasks with
 * neither tag nor group key run but are never tracked.
 */
public class TaskManager {
    public static final ExecutionStrategy defaultStrategy = new ExecutionStrategy() {
    };
    /**
     * A scheduled pool of twice the processor count, so delayed tasks are supported.
     */
    public static Executor executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    static final ThreadLocal<String> currentTaskName = new ThreadLocal<String>();
    static final List<Task> pendingTasks = new ArrayList<Task>();
    private static ExecutionStrategy currentStrategy = defaultStrategy;
    private static Executor currentExecutor = executor;

    /**
     * A positive delay needs a ScheduledExecutorService or throws. A plain Executor yields a null
     * future.
     */
    private static Future<?> schedule2(Runnable task, int delayMillis) {
        Future<?> result = null;
        if (delayMillis > 0) {
            if (!(currentExecutor instanceof ScheduledExecutorService)) {
                throw new IllegalArgumentException("The executor set does not support scheduling");
            }
            ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) currentExecutor;
            result = scheduledExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        } else if (currentExecutor instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) currentExecutor;
            result = executorService.submit(task);
        } else {
            currentExecutor.execute(task);
        }
        return result;
    }

    public synchronized static void enqueue(Task task) {
        Future<?> future = null;

        // Run now unless a task with the same group key is already running; otherwise it runs later.
        if (task.groupKey == null || !TaskManager.isRunning(task.groupKey)) {
            task.running = true;
            future = TaskManager.schedule2(task, task.delayMillis);
        }

        // Keep the task listed while it has a tag or a group key.
        if (task.tag != null || task.groupKey != null) {
            // A task waiting for its group is listed with a null future, and the finish() of the
            // running one starts it.
            task.future = future;
            pendingTasks.add(task);
        }
    }

    /**
     * Callers must hold the TaskManager lock, since pendingTasks is a plain ArrayList.
     */
    private static boolean isRunning(String name) {
        for (Task t : pendingTasks) {
            if (t.running && name.equals(t.groupKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes and returns the first listed task with this key, which is the earliest enqueued, or
     * null. Runs under the lock from finish().
     */
    static Task removeByName(String groupKey) {
        for (int i = 0, c = pendingTasks.size(); i < c; i++) {
            Task task = pendingTasks.get(i);
            if (groupKey.equals(task.groupKey)) {
                pendingTasks.remove(i);
                return task;
            }
        }
        return null;
    }

}
