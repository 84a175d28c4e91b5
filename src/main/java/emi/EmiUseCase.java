/*
 * Holds one EmiFetchUseCase, checked for null at construction and returned unchanged by getEmi.
 */
package emi;

import kotlin.jvm.internal.Intrinsics;

/**
 * The calculator use case, built by EmiModule around one EmiRepositoryImpl.
 */
public final class EmiUseCase {
    private final EmiFetchUseCase emi;

    public EmiUseCase(EmiFetchUseCase emi) {
        Intrinsics.checkNotNullParameter(emi, "emi");
        this.emi = emi;
    }

    public final EmiFetchUseCase getEmi() {
        return this.emi;
    }
}
