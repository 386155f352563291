package org.obvodor;

/**
 * How TaskManager treats a task started on the wrong thread; the default strategy is empty.
 */
public interface ExecutionStrategy {
}
