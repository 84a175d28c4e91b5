/*
 * Value holder pairing a limit check with a recharge executor, with equality, hashing and text
 * form all built from both.
 */
package topup;

import kotlin.jvm.internal.Intrinsics;

public final class TopupUseCase {

    private final LimitCheck mobilerechargeLimitCheck;

    private final RechargeExecutor mobilerechargeExe;

    /**
     * Both arguments are rejected when null, which lets hashCode call their hashCode without a
     * null check.
     */
    public TopupUseCase(LimitCheck mobilerechargeLimitCheck, RechargeExecutor mobilerechargeExe) {
        Intrinsics.checkNotNullParameter(mobilerechargeLimitCheck, "mobilerechargeLimitCheck");
        Intrinsics.checkNotNullParameter(mobilerechargeExe, "mobilerechargeExe");
        this.mobilerechargeLimitCheck = mobilerechargeLimitCheck;
        this.mobilerechargeExe = mobilerechargeExe;
    }

    public final RechargeExecutor getRechargeExecutor() {
        return mobilerechargeExe;
    }

    public final LimitCheck getLimitCheck() {
        return mobilerechargeLimitCheck;
    }

    @Override
    public String toString() {
        return "TopupUseCase(mobilerechargeLimitCheck=" +
                this.mobilerechargeLimitCheck + ", mobilerechargeExe=" +
                this.mobilerechargeExe + ')';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof TopupUseCase)) return false;

        TopupUseCase other = (TopupUseCase) o;

        // Intrinsics.areEqual compares by equals and tolerates nulls.
        if (!Intrinsics.areEqual(mobilerechargeLimitCheck, other.mobilerechargeLimitCheck)) return false;
        if (!Intrinsics.areEqual(mobilerechargeExe, other.mobilerechargeExe)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 * a + b; for hashes 2 and 5 the result is 67, and int
        // overflow simply wraps.
        int result = mobilerechargeLimitCheck.hashCode();
        result = 31 * result + mobilerechargeExe.hashCode();
        return result;
    }
}
