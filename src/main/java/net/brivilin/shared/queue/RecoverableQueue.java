package net.brivilin.shared.queue;

import com.e.b.e;
import com.e.b.f;

import java.util.LinkedList;

import net.brivilin.shared.log.LogFactory;

/**
 * Supposed to be used to make existing queue recoverable
 */
public class RecoverableQueue<T> implements e<T> {
    static com.c.a.a.c logger = LogFactory.getLogger(RecoverableQueue.class);
    /**
     * In-memory copy of the queue. Removals leave this list at once but reach the delegate only on
     * commit.
     */
    final LinkedList<T> items = new LinkedList<T>();
    private final e<T> delegate;
    /**
     * Only its size matters to commit: the delegate gets one c() call per entry.
     */
    private final LinkedList<T> pendingRemovals = new LinkedList<T>();
    private f<T> listener;
    private CommitListener<T> commitListener;

    public RecoverableQueue(e<T> delegate) {
        this.delegate = delegate;
        // Runs before any listener can be set, so the listener is null during recovery.
        recoverUnfinished();
    }

    private void recoverUnfinished() {
        // Only a delegate that still holds entries is recovered. A QueueRecovery bound to this
        // queue is passed to it, then null is passed in its place.
        if (delegate.a() != 0) {
            logger.c("Uncompleted queue found, recovering from underline queue");
            delegate.a(new QueueRecovery<T>(this));
            delegate.a(null);
        }
    }

    @Override
    public void a(T item) {
        logger.b("Add item: %s", item);
        // The delegate is written before the in-memory list, and the listener is told only after
        // both.
        delegate.a(item);
        items.add(item);
        if (listener != null) {
            listener.a(this, item);
        }
    }

    @Override
    public T b() {
        return items.peek();
    }

    @Override
    public int a() {
        return items.size();
    }

    /**
     * Mark this item as removed
     * It won't be removed yet, only after transaction commited
     */
    @Override
    public void c() {
        logger.b("Remove item");
        // LinkedList.remove throws NoSuchElementException when items is empty.
        pendingRemovals.push(items.remove());
        if (listener != null) {
            listener.a(this);
        }
    }

    public void commit() {
        logger.b("Commit changes");
        // Drains every removal since the last commit; the commit listener is called even when
        // there were none.
        while (pendingRemovals.size() > 0) {
            delegate.c();
            pendingRemovals.remove();
        }
        if (commitListener != null) {
            commitListener.onCommit(this);
        }
    }

    @Override
    public void a(f<T> newListener) {
        if (newListener != null) {
            // populate existing items
            LinkedList<T> linkedList = new LinkedList<T>(items);
            for (T i : linkedList) {
                newListener.a(this, i);
            }
        }
        listener = newListener;
        // A listener that also implements CommitListener is kept as commitListener too. Any other
        // listener, or null, clears it.
        if (newListener != null && CommitListener.class.isAssignableFrom(newListener.getClass())) {
            commitListener = (CommitListener<T>) newListener;
        } else {
            commitListener = null;
        }

    }
}
