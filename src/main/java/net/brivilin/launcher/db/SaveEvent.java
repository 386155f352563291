package net.brivilin.launcher.db;

/**
 * A change to write to the database: DataStore queues these save events and runs them in one
 * transaction. The result tells whether the write took place.
 */
public interface SaveEvent {
    /**
     * Called with the store that runs the batch. Return false when this event wrote nothing.
     */
    boolean save(DataStore store);
}
