/*
 * Base for stream operators that sit between an upstream source and a downstream observer and can
 * expose the upstream's queue downstream. On subscribe it keeps the upstream disposable, keeps it
 * as a queue as well when it is one, and hands itself downstream as the disposable. Clear, isEmpty
 * and dispose delegate to those kept objects. The done flag lets completion or the first error
 * through once, and later errors go to the global reporter. The remaining stream and queue methods
 * are left to subclasses.
 */
package observers;

import disposables.Disposable;

import disposal.DisposableHelper;

import plugins.ErrorReporter;

import queues.QueueDisposable;

import reactive.StreamObserver;

public abstract class FuseableObserver<T, R> implements StreamObserver<T>, QueueDisposable<R> {
    public boolean done;
    public final StreamObserver<? super R> downstream;
    /**
     * Null unless the upstream disposable is itself a QueueDisposable, so clear and isEmpty can
     * only be used in that case.
     */
    public QueueDisposable<T> queue;
    public Disposable upstream;

    public FuseableObserver(StreamObserver<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void clear() {
        this.queue.clear();
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        // Items arrive only from upstream; consumers of this queue may drain it but never add to
        // it.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void onComplete() {
        // Once terminated, later completions are ignored, so downstream sees at most one terminal
        // event.
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable error) {
        // A second terminal event cannot reach downstream, so the error is reported globally
        // instead of being dropped.
        if (this.done) {
            ErrorReporter.report(error);
            return;
        }
        this.done = true;
        this.downstream.onError(error);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // The disposable is stored and downstream is notified only when validate accepts it
        // against the current upstream.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            if (disposable instanceof QueueDisposable) {
                this.queue = (QueueDisposable) disposable;
            }
            // Passing this object rather than the upstream routes downstream's dispose and queue
            // calls through the delegating methods above.
            this.downstream.onSubscribe(this);
        }
    }
}
