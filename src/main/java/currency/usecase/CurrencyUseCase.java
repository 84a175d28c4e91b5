/*
 * Wraps a single non-null Currency as a value object: equality, hash code and string form all come
 * from that one field.
 */
package currency.usecase;

import app.welcome.RequestHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyUseCase {
    private final Currency currency;

    public CurrencyUseCase(Currency currency) {
        // A null currency throws here, so getCurrency and hashCode never see null.
        Intrinsics.checkNotNullParameter(currency, "currency");
        this.currency = currency;
    }

    public final Currency getCurrency() {
        return this.currency;
    }

    public int hashCode() {
        return this.currency.hashCode();
    }

    public String toString() {
        // Yields, for example, CurrencyUseCase(currency=X) when the currency prints as X.
        StringBuilder builder = RequestHelper.newStringBuilder("CurrencyUseCase(currency=");
        builder.append(this.currency);
        builder.append(')');
        return builder.toString();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CurrencyUseCase)) {
            return false;
        }
        // Two instances are equal exactly when their currencies are equal, which keeps equals
        // consistent with hashCode.
        if (!Intrinsics.areEqual(this.currency, ((CurrencyUseCase) other).currency)) {
            return false;
        }
        return true;
    }
}
