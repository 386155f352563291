package net.brivilin.shared.queue;

import com.squareup.tape.ObjectQueue;

/**
 * Listener that can get notify when data are committed into underline queue
 */
public interface CommitListener<T> extends ObjectQueue.Listener<T> {
	/**
	 * Called by RecoverableQueue.commit after every pending removal has been passed on to the
	 * delegate.
	 */
	void onCommit(RecoverableQueue<T> queue);
}
