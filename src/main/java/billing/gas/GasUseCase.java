/*
 * Pairs a GasBillInfo and a GasBillPayment as a value holder: both must be non-null at
 * construction, and toString, equals and hashCode all derive from that pair.
 */
package billing.gas;


import kotlin.jvm.internal.Intrinsics;

public final class GasUseCase {

    private final GasBillInfo gasBillInfo;
    private final GasBillPayment gasBillIPayment;

    @Override
    public String toString() {
        return new StringBuilder("GasUseCase(gasBillInfo=").append(gasBillInfo).append(", gasBillIPayment=").append(gasBillIPayment).append(')').toString();
    }

    public GasUseCase(GasBillInfo gasBillInfo, GasBillPayment gasBillIPayment) {
        Intrinsics.checkNotNullParameter(gasBillInfo, "gasBillInfo");
        Intrinsics.checkNotNullParameter(gasBillIPayment, "gasBillIPayment");
        this.gasBillInfo = gasBillInfo;
        this.gasBillIPayment = gasBillIPayment;
    }

    @Override
    public boolean equals(Object other) {
        // Starts true so an identical reference returns at once; a failed type or field comparison
        // falls through to false.
        boolean z = true;
        if (this != other) {
            if (other instanceof GasUseCase) {
                GasUseCase gasUseCase = (GasUseCase) other;
                if (Intrinsics.areEqual(this.gasBillInfo, gasUseCase.gasBillInfo)) {
                    if (Intrinsics.areEqual(this.gasBillIPayment, gasUseCase.gasBillIPayment)) {
                        return z;
                    }
                }
            }
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as info × 31 + payment, consistent with equals comparing both
        // fields.
        return (this.gasBillInfo.hashCode() * 31) + this.gasBillIPayment.hashCode();
    }
}
