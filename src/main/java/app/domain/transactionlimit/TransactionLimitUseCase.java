/*
 * Wraps one non-null TransactionLimit with data-class value behaviour, so equality, hash and text
 * form all depend on that single field.
 */
package app.domain.transactionlimit;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionLimitUseCase {
    private final TransactionLimit transactionLimit;

    @Override
    public String toString() {
        return "TransactionLimitUseCase(transactionLimit=" + transactionLimit + ')';
    }

    public TransactionLimitUseCase(TransactionLimit transactionLimit) {
        // Rejects null up front, so hashCode can call transactionLimit.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(transactionLimit, "transactionLimit");
        this.transactionLimit = transactionLimit;
    }

    public final TransactionLimit getTransactionLimit() {
        return this.transactionLimit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransactionLimitUseCase)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transactionLimit, ((TransactionLimitUseCase) obj).transactionLimit)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Reuses the wrapped limit's hash, which stays consistent with equals comparing only that
        // field.
        return this.transactionLimit.hashCode();
    }
}
