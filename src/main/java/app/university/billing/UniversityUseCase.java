/*
 * Bundles a bill-info use case and a bill-payment use case into one immutable value, so callers
 * can pass both as a single object. Both must be non-null when it is built, and the getters expose
 * them. Equality, hashing and the text form all come from the pair, in the style of a Kotlin data
 * class.
 */
package app.university.billing;

import kotlin.jvm.internal.Intrinsics;

public final class UniversityUseCase {
    @Override
    public String toString() {
        return "UniversityUseCase(universityBillInfo=" + this.universityBillInfo + ", universityBillPayment=" + this.universityBillPayment + ')';
    }

    private final UniversityBillInfoUseCase universityBillInfo;

    private final UniversityBillPaymentUseCase universityBillPayment;

    public UniversityUseCase(UniversityBillInfoUseCase universityBillInfo, UniversityBillPaymentUseCase universityBillPayment) {
        // Each check throws, naming the parameter, when its argument is null. The fields are
        // therefore never null, which lets hashCode call them without guarding.
        Intrinsics.checkNotNullParameter(universityBillInfo, "universityBillInfo");
        Intrinsics.checkNotNullParameter(universityBillPayment, "universityBillPayment");
        this.universityBillInfo = universityBillInfo;
        this.universityBillPayment = universityBillPayment;
    }

    public final UniversityBillInfoUseCase getUniversityBillInfo() {
        return this.universityBillInfo;
    }

    public final UniversityBillPaymentUseCase getUniversityBillPayment() {
        return this.universityBillPayment;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UniversityUseCase)) return false;
        UniversityUseCase universityUseCase = (UniversityUseCase) other;
        // areEqual is Kotlin's null-tolerant equals. Two instances match only when both held use
        // cases are equal by their own equals.
        if (!Intrinsics.areEqual(this.universityBillInfo, universityUseCase.universityBillInfo)) return false;
        if (!Intrinsics.areEqual(this.universityBillPayment, universityUseCase.universityBillPayment)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        result = this.universityBillInfo.hashCode();
        // The usual 31-multiplier combination is order-sensitive, so swapping the two values
        // generally changes the hash.
        result = 31 * result + this.universityBillPayment.hashCode();
        return result;
    }
}
