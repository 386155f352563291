/*
 * Wraps a persistent ObjectQueue so that a removal takes effect in two steps: remove() drops the
 * head from an in-memory list at once, and commit() later removes the same number of entries from
 * the delegate. Until commit, the delegate still holds the removed items, so a new wrapper built
 * over it finds them and runs recovery. peek and size answer from the in-memory list. Listeners
 * receive onAdd and onRemove as that list changes, and a CommitListener is also told about each
 * commit.
 */
package net.brivilin.shared.queue;

import com.noveogroup.android.log.Logger;
import com.squareup.tape.ObjectQueue;

import java.util.LinkedList;

import net.brivilin.shared.logging.LogFactory;

/**
 * Supposed to be used to make existing queue recoverable
 */
public class RecoverableQueue<T> implements ObjectQueue<T> {
    static Logger logger = LogFactory.getLogger(RecoverableQueue.class);
    /**
     * In-memory view of the queue: it gains items on add and loses its head on remove, ahead of
     * the delegate.
     */
    final LinkedList<T> items = new LinkedList<T>();
    private final ObjectQueue<T> delegate;
    /**
     * Only its size matters to commit: the delegate gets one remove() call per entry.
     */
    private final LinkedList<T> pendingRemovals = new LinkedList<T>();
    private ObjectQueue.Listener<T> listener;
    private CommitListener<T> commitListener;

    public RecoverableQueue(ObjectQueue<T> delegate) {
        this.delegate = delegate;
        recoverUnfinished();
    }

    private void recoverUnfinished() {
        // Recovery runs only when the delegate still holds items, such as removals that were never
        // committed; QueueRecovery stays attached only for the setListener call and is detached
        // right after.
        if (delegate.size() != 0) {
            logger.w("Uncompleted queue found, recovering from underline queue");
            delegate.setListener(new QueueRecovery<T>(this));
            delegate.setListener(null);
        }
    }

    @Override
    public void add(T item) {
        logger.i("Add item: %s", item);
        // Written to the delegate first, then mirrored in memory.
        delegate.add(item);
        items.add(item);
        if (listener != null) {
            listener.onAdd(this, item);
        }
    }

    @Override
    public T peek() {
        return items.peek();
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Mark this item as removed
     * It won't be removed yet, only after transaction commited
     */
    @Override
    public void remove() {
        logger.i("Remove item");
        // LinkedList.remove() takes the head and throws NoSuchElementException on an empty list;
        // the delegate keeps the item until commit.
        pendingRemovals.push(items.remove());
        if (listener != null) {
            listener.onRemove(this);
        }
    }

    public void commit() {
        logger.i("Commit changes");
        // Each pending entry removes one head from the delegate. This lines up because the
        // in-memory removals also took heads, in the same order.
        while (pendingRemovals.size() > 0) {
            delegate.remove();
            pendingRemovals.remove();
        }
        if (commitListener != null) {
            commitListener.onCommit(this);
        }
    }

    @Override
    public void setListener(ObjectQueue.Listener<T> newListener) {
        if (newListener != null) {
            // populate existing items
            LinkedList<T> linkedList = new LinkedList<T>(items);
            for (T i : linkedList) {
                newListener.onAdd(this, i);
            }
        }
        listener = newListener;
        // A listener that also implements CommitListener is notified on commit; any other
        // listener, or null, clears the commit listener.
        if (newListener != null && CommitListener.class.isAssignableFrom(newListener.getClass())) {
            commitListener = (CommitListener<T>) newListener;
        } else {
            commitListener = null;
        }

    }
}
