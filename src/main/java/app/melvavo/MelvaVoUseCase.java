/*
 * Wraps a single ScanMelvaVo, which the constructor rejects if null. The field is final and only
 * readable through the getter, so a wrapper never changes after construction.
 */
package app.melvavo;

import kotlin.jvm.internal.Intrinsics;

import app.welcome.RequestHelper;

/**
 * Value holder for one ScanMelvaVo. Equality, hash and text form all come from that one field,
 * so two instances wrapping equal tokens compare equal.
 */
public final class MelvaVoUseCase {
    private final melvavo.ScanMelvaVo scanMelvaVo;
    
    public MelvaVoUseCase(melvavo.ScanMelvaVo scanMelvaVo) {
        super();
        // Throws on null, which is why hashCode can call scanMelvaVo.hashCode with no null check.
        Intrinsics.checkNotNullParameter(scanMelvaVo, "scanMelvaVo");
        this.scanMelvaVo = scanMelvaVo;
    }
    
    public final melvavo.ScanMelvaVo getScanMelvaVo() {
        return scanMelvaVo;
    }
    
    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        // Returns early for the same instance, before the field comparison.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. Because the class is final,
        // no subclass can break symmetry.
        if (!(other instanceof MelvaVoUseCase)) {
            return false;
        }
        MelvaVoUseCase useCase = (MelvaVoUseCase) other;
        // Delegates to the token's own equals.
        if (!Intrinsics.areEqual(scanMelvaVo, useCase.scanMelvaVo)) {
            return false;
        }
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        return scanMelvaVo.hashCode();
    }
    
    @java.lang.Override
    public java.lang.String toString() {
        // Appends the token's string form and a closing parenthesis to the builder that
        // RequestHelper.newStringBuilder starts from this prefix.
        return RequestHelper.newStringBuilder("MelvaVoUseCase(scanMelvaVo=").append(scanMelvaVo).append(')').toString();
    }
}
