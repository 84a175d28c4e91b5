/*
 * Observes a source that only completes or fails, and keeps the upstream disposable in itself as
 * an atomic reference so dispose acts on it. Completion or error marks the reference disposed, and
 * errors are wrapped and sent to the global error reporter, since this observer has no downstream
 * to receive them.
 */
package observers;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;

import disposal.DisposableHelper;

import exceptions.UnhandledErrorException;

import plugins.ErrorReporter;

import reactive.CompletionObserver;

public final class CompletableDisposableObserver extends AtomicReference<Disposable> implements CompletionObserver, Disposable {
    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public final void onError(Throwable error) {
        lazySet(DisposableHelper.DISPOSED);
        ErrorReporter.report(new UnhandledErrorException(error));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableHelper.setOnce(this, disposable);
    }
}
