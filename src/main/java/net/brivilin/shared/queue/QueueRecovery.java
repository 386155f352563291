package net.brivilin.shared.queue;

import com.squareup.tape.ObjectQueue;

/**
 * Reads back into a RecoverableQueue the entries that its file queue still holds: the file queue
 * replays each stored entry to a new listener.
 */
class QueueRecovery<T> implements ObjectQueue.Listener<T> {
    private final RecoverableQueue<T> recoverable;

    QueueRecovery(RecoverableQueue<T> recoverable) {
        this.recoverable = recoverable;
    }

    @Override
    public void onAdd(ObjectQueue<T> queue, T entry) {
        // Called once for each replayed entry; items gets them in replay order, after any entries
        // it already holds.
        recoverable.items.add(entry);
    }

    @Override
    public void onRemove(ObjectQueue<T> queue) {
    }
}
