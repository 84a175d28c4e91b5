package app.university.billing;

import t1.x_2;

public final class UniversityUseCase {
    @Override
    public String toString() {
        return "UniversityUseCase(universityBillInfo=" + this.universityBillInfo + ", universityBillPayment=" + this.universityBillPayment + ')';
    }

    private final UniversityBillInfoUseCase universityBillInfo;

    private final UniversityBillPaymentUseCase universityBillPayment;

    public UniversityUseCase(UniversityBillInfoUseCase universityBillInfo, UniversityBillPaymentUseCase universityBillPayment) {
        x_2.k(universityBillInfo, "universityBillInfo");
        x_2.k(universityBillPayment, "universityBillPayment");
        this.universityBillInfo = universityBillInfo;
        this.universityBillPayment = universityBillPayment;
    }

    public final UniversityBillInfoUseCase getUniversityBillInfo() {
        return this.universityBillInfo;
    }

    public final UniversityBillPaymentUseCase getUniversityBillPayment() {
        return this.universityBillPayment;
    }

    /**
     * Compares the same two fields that hashCode uses, so equal objects always hash alike.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UniversityUseCase)) return false;
        UniversityUseCase universityUseCase = (UniversityUseCase) other;
        if (!x_2.f(this.universityBillInfo, universityUseCase.universityBillInfo)) return false;
        if (!x_2.f(this.universityBillPayment, universityUseCase.universityBillPayment)) return false;
        return true;
    }

    /**
     * Both fields are dereferenced here, so neither may be null.
     */
    @Override
    public int hashCode() {
        int result;
        result = this.universityBillInfo.hashCode();
        // Multiplier-31 mix: hashes 2 and 5 give 31*2+5 = 67. Overflow wraps silently, which
        // hashing tolerates.
        result = 31 * result + this.universityBillPayment.hashCode();
        return result;
    }
}
