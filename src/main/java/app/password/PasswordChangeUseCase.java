/*
 * Immutable value holder that wraps one non-null PasswordChangeAction; equality, hash code and
 * text form all derive from that single field.
 */
package app.password;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordChangeUseCase {
    private final PasswordChangeAction doExecuteRechange;

    @Override
    public String toString() {
        return new StringBuilder("PasswordChangeUseCase(doExecuteRechange=").append(doExecuteRechange).append(')').toString();
    }

    public PasswordChangeUseCase(PasswordChangeAction doExecuteRechange) {
        // Rejects a null argument at construction, which lets hashCode() call the field's method
        // without a null check.
        Intrinsics.checkNotNullParameter(doExecuteRechange, "doExecuteRechange");
        this.doExecuteRechange = doExecuteRechange;
    }

    public final PasswordChangeAction getDoExecuteRechange() {
        return doExecuteRechange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PasswordChangeUseCase)) {
            return false;
        }
        PasswordChangeUseCase other = (PasswordChangeUseCase) o;
        // Two use cases are equal exactly when their wrapped actions are equal by equals().
        if (!Intrinsics.areEqual(doExecuteRechange, other.doExecuteRechange)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return doExecuteRechange.hashCode();
    }
}
