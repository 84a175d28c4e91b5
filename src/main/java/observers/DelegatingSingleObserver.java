/*
 * Forwards success and error from a single-value source to another observer. The subscription's
 * disposable is not passed to that observer; it goes into an atomic reference supplied by the
 * caller, so whoever holds that reference can dispose the current subscription.
 */
package observers;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;

import disposal.DisposableHelper;

import reactive.SingleResultObserver;

public final class DelegatingSingleObserver<T> implements SingleResultObserver<T> {
    /**
     * Shared with the caller, which created it and passed it in.
     */
    public final AtomicReference<Disposable> parent;
    /**
     * Receives every success and error unchanged.
     */
    public final SingleResultObserver<? super T> actual;

    public DelegatingSingleObserver(AtomicReference<Disposable> atomicReference, SingleResultObserver<? super T> observer) {
        this.parent = atomicReference;
        this.actual = observer;
    }

    @Override
    public final void onError(Throwable error) {
        this.actual.onError(error);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableHelper.replace(this.parent, disposable);
    }

    @Override
    public final void onSuccess(T value) {
        this.actual.onSuccess(value);
    }
}
