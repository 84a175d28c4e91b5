/*
 * Bundles three touch ID use cases, for info verify, register execute and register flag, behind
 * one injectable object. Its accessors hand back the instances given to the constructor.
 */
package touchid;

import app.touchid.TouchIdInfoVerify;
import app.touchid.TouchIdRegisterExe;
import app.touchid.TouchIdRegisterFlag;

import kotlin.jvm.internal.Intrinsics;

/**
 * The three touch ID use cases, built by TouchIdModule around one TouchIdRepositoryImpl.
 */
public final class TouchIdUseCase {
    private final TouchIdInfoVerify infoVerify;
    private final TouchIdRegisterExe registerExe;
    private final TouchIdRegisterFlag registerFlag;

    public TouchIdUseCase(TouchIdInfoVerify infoVerify, TouchIdRegisterExe registerExe, TouchIdRegisterFlag registerFlag) {
        // Each argument is checked with Intrinsics.checkNotNullParameter, which throws with the
        // parameter name on null, so the accessors never return null.
        Intrinsics.checkNotNullParameter(infoVerify, "infoVerify");
        Intrinsics.checkNotNullParameter(registerExe, "registerExe");
        Intrinsics.checkNotNullParameter(registerFlag, "registerFlag");
        this.infoVerify = infoVerify;
        this.registerExe = registerExe;
        this.registerFlag = registerFlag;
    }

    public final TouchIdInfoVerify infoVerify() {
        return this.infoVerify;
    }

    public final TouchIdRegisterExe registerExe() {
        return this.registerExe;
    }

    public final TouchIdRegisterFlag registerFlag() {
        return this.registerFlag;
    }
}
