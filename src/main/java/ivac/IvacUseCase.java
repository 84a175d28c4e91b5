/*
 * Bundles four IVAC use cases (visa type, visa center, bill info and bill payment) into one
 * immutable holder that callers read through plain getters. The constructor rejects any null
 * argument before storing anything, so a built instance always has all four set and the getters
 * never return null.
 */
package ivac;

import app.ivac.IvacBillInfo;
import app.ivac.IvacBillPayment;
import app.ivac.IvacVisaCenter;
import app.ivac.IvacVisaType;

import kotlin.jvm.internal.Intrinsics;

/**
 * The IVAC use cases, built by IvacModule around one IvacRepositoryImpl.
 */
public final class IvacUseCase {
    private final IvacVisaType visaType;
    private final IvacVisaCenter visaCenter;
    private final IvacBillInfo billInfo;
    private final IvacBillPayment billPayment;

    public IvacUseCase(IvacVisaType visaType, IvacVisaCenter visaCenter, IvacBillInfo billInfo, IvacBillPayment billPayment) {
        // Each check throws naming the parameter, and all four run before any field is assigned,
        // so a half-filled holder can never be built.
        Intrinsics.checkNotNullParameter(visaType, "visaType");
        Intrinsics.checkNotNullParameter(visaCenter, "visaCenter");
        Intrinsics.checkNotNullParameter(billInfo, "billInfo");
        Intrinsics.checkNotNullParameter(billPayment, "billPayment");
        this.visaType = visaType;
        this.visaCenter = visaCenter;
        this.billInfo = billInfo;
        this.billPayment = billPayment;
    }

    public final IvacVisaType getVisaType() {
        return this.visaType;
    }

    public final IvacVisaCenter getVisaCenter() {
        return this.visaCenter;
    }

    public final IvacBillInfo getBillInfo() {
        return this.billInfo;
    }

    public final IvacBillPayment getBillPayment() {
        return this.billPayment;
    }
}
