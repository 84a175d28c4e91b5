/*
 * Groups a policy-type lookup, a bill-info source and a bill-payment action into one immutable
 * value that is passed around as a unit. The constructor rejects a null argument for each
 * collaborator before any field is assigned, so every getter returns non-null. equals, hashCode
 * and toString all work field by field over the same three references, so two instances are equal
 * exactly when each pair of collaborators is equal by its own equals.
 */
package app.insurance2;


import kotlin.jvm.internal.Intrinsics;

public final class InsuranceUseCase {
    private final GetPolicyTypeList policyTypeList;
    private final InsuranceBillInfo insuranceBillInfo;
    private final InsuranceBillPayment2 insuranceBillPayment;

    @Override
    public String toString() {
        return new StringBuilder("InsuranceUseCase(getPolicyTypeList=").append(policyTypeList).append(", insuranceBillInfo=").append(insuranceBillInfo).append(", insuranceBillPayment=").append(insuranceBillPayment).append(')').toString();
    }

    public InsuranceUseCase(GetPolicyTypeList getPolicyTypeList, InsuranceBillInfo insuranceBillInfo, InsuranceBillPayment2 insuranceBillPayment) {
        Intrinsics.checkNotNullParameter(getPolicyTypeList, "getPolicyTypeList");
        Intrinsics.checkNotNullParameter(insuranceBillInfo, "insuranceBillInfo");
        Intrinsics.checkNotNullParameter(insuranceBillPayment, "insuranceBillPayment");
        this.policyTypeList = getPolicyTypeList;
        this.insuranceBillInfo = insuranceBillInfo;
        this.insuranceBillPayment = insuranceBillPayment;
    }

    public final GetPolicyTypeList getPolicyTypeList() {
        return policyTypeList;
    }

    public final InsuranceBillInfo getInsuranceBillInfo() {
        return insuranceBillInfo;
    }

    public final InsuranceBillPayment2 getInsuranceBillPayment() {
        return insuranceBillPayment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails this instanceof test, so comparing with null returns false.
        if (!(obj instanceof InsuranceUseCase)) {
            return false;
        }
        InsuranceUseCase insuranceUseCase = (InsuranceUseCase) obj;
        if (!Intrinsics.areEqual(policyTypeList, insuranceUseCase.policyTypeList)) {
            return false;
        }
        if (!Intrinsics.areEqual(insuranceBillInfo, insuranceUseCase.insuranceBillInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(insuranceBillPayment, insuranceUseCase.insuranceBillPayment)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as 31*(31*a + b) + c; with hashes 1, 2 and 3 that gives (1*31
        // + 2)*31 + 3 = 1026. The constructor guarantees non-null fields, so no null check is
        // needed here.
        return ((((0 + policyTypeList.hashCode()) * 31) + insuranceBillInfo.hashCode()) * 31) + insuranceBillPayment.hashCode();
    }
}
