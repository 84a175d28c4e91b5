/*
 * Checks the details a customer gives when a password is forgotten. It passes the header map, the
 * CustomerRequest and the continuation straight to RegistrationApi and returns its ForgotModelDto.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import app.repository.ForgotRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.RegistrationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ForgotModelDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import app.request.CustomerRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forgot password and forgot user id go through RegistrationApi with the header map only.
 */
public final class ForgotRepositoryImpl implements ForgotRepository {
    private final RegistrationApi api;

    @Inject
    public ForgotRepositoryImpl(RegistrationApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * No authorization is taken from the request here, unlike the cheque or card calls, so nothing
     * is read from the request before the api call.
     */
    @Override
    public Object forgotPassInfoVerify(Map<String, String> map, CustomerRequest customerRequest, Continuation<? super ForgotModelDto> continuation) {
        return this.api.forgotPassInfoVerify(map, customerRequest, continuation);
    }
}
