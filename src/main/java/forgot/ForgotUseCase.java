/*
 * Holds one ForgotPassVerifier for the forgot-password and user-id screens; a null verifier is
 * rejected at construction, and the getter returns the same instance every time.
 */
package forgot;

import forgot.password.ForgotPassVerifier;

import kotlin.jvm.internal.Intrinsics;

/**
 * The forgot password / user id use case, built by RegistrationModule around one
 * ForgotRepositoryImpl.
 */
public final class ForgotUseCase {
    private final ForgotPassVerifier forgotPassVerifier;

    public ForgotUseCase(ForgotPassVerifier forgotPassVerifier) {
        Intrinsics.checkNotNullParameter(forgotPassVerifier, "forgotPassVerifier");
        this.forgotPassVerifier = forgotPassVerifier;
    }

    public final ForgotPassVerifier getForgotPassVerifier() {
        return this.forgotPassVerifier;
    }
}
