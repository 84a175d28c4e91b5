/*
 * Base for queue-backed disposables whose consumers only drain them; offering an item always
 * throws.
 */
package observers;

import queues.QueueDisposable;

public abstract class NoOfferQueue<T> implements QueueDisposable<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
