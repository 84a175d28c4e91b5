/*
 * Forwards the two device re-registration calls to RegistrationApi. Each reads the authorization
 * from its request and passes it along with the map, the request and the continuation. The
 * OTP-sending call takes an ActivationRequest and resolves to OtpDto; the re-registration request
 * takes an OtpRequest and resolves to ReRegistrationDto. No state is kept between them, so this
 * class enforces no call order.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import cd.ReRegistrationRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.RegistrationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ReRegistrationDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import app.request.ActivationRequest;
import app.request.OtpRequest;

public final class ReRegistrationRepositoryImpl implements ReRegistrationRepository {
    private final RegistrationApi api;

    @Inject
    public ReRegistrationRepositoryImpl(RegistrationApi api) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object deviceReRegistrationRequest(Map<String, String> map, OtpRequest otpRequest, Continuation<? super ReRegistrationDto> continuation) {
        return this.api.deviceReRegistrationRequest(otpRequest.getAuthorization(), map, otpRequest, continuation);
    }

    @Override
    public Object sentDeviceReRegistrationOtp(Map<String, String> map, ActivationRequest activationRequest, Continuation<? super OtpDto> continuation) {
        return this.api.sentDeviceReRegistrationOtp(activationRequest.getAuthorization(), map, activationRequest, continuation);
    }
}
