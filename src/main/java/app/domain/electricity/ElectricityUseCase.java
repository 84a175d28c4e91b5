/*
 * Immutable value holder for four electricity-bill collaborators: bill info, a bills report, a
 * report list and a payment object. It has Kotlin data-class behaviour. The constructor rejects
 * null for each argument. Each getter returns the stored reference, and equals, hashCode and
 * toString all cover the same four fields in declaration order.
 */
package app.domain.electricity;

import kotlin.jvm.internal.Intrinsics;

public final class ElectricityUseCase {
    private final ElectricityBillInfo electricityBillInfo;
    private final BillsReport billsReport;
    private final BillsReportList billsReportList;
    private final ElectricityBillIPayment electricityBillPayment;

    @Override
    public String toString() {
        return "ElectricityUseCase(electricityBillInfo=" + electricityBillInfo + ", billsReport=" + billsReport + ", billsReportList=" + billsReportList + ", electricityBillPaymet=" + electricityBillPayment + ')';
    }

    public ElectricityUseCase(ElectricityBillInfo electricityBillInfo, BillsReport billsReport, BillsReportList billsReportList, ElectricityBillIPayment electricityBillPayment) {
        // Each check throws, naming the parameter, before any field is assigned, so every stored
        // field is non-null.
        Intrinsics.checkNotNullParameter(electricityBillInfo, "electricityBillInfo");
        Intrinsics.checkNotNullParameter(billsReport, "billsReport");
        Intrinsics.checkNotNullParameter(billsReportList, "billsReportList");
        Intrinsics.checkNotNullParameter(electricityBillPayment, "electricityBillPaymet");
        this.electricityBillInfo = electricityBillInfo;
        this.billsReport = billsReport;
        this.billsReportList = billsReportList;
        this.electricityBillPayment = electricityBillPayment;
    }

    public final BillsReport getBillsReport() {
        return this.billsReport;
    }

    public final BillsReportList getBillsReportList() {
        return this.billsReportList;
    }

    public final ElectricityBillInfo getElectricityBillInfo() {
        return this.electricityBillInfo;
    }

    public final ElectricityBillIPayment getElectricityBillPayment() {
        return this.electricityBillPayment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ElectricityUseCase)) {
            return false;
        }
        ElectricityUseCase electricityUseCase = (ElectricityUseCase) obj;
        // Intrinsics.areEqual is a null-safe equals; the fields are compared in declaration order,
        // and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.electricityBillInfo, electricityUseCase.electricityBillInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.billsReport, electricityUseCase.billsReport)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.billsReportList, electricityUseCase.billsReportList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.electricityBillPayment, electricityUseCase.electricityBillPayment)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 fold. For example, field hashes 1, 2, 3 and 4 give
        // ((1*31+2)*31+3)*31+4 = 31810. Int overflow wraps silently. The constructor forbids null
        // fields, so no hashCode call here meets null.
        return (((((this.electricityBillInfo.hashCode() * 31) + this.billsReport.hashCode()) * 31) + this.billsReportList.hashCode()) * 31) + this.electricityBillPayment.hashCode();
    }
}
