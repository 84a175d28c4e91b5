/*
 * Implements the OTP repository contract by handing both suspend calls straight to SmartAppApi,
 * without changing the map or the request. Each method returns exactly what the api returns:
 * either the OtpDto or the coroutine suspended marker while the call is still running.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import app.repository.OtpRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.request.ActivationRequest;

/**
 * Both OTP calls send the authorization of their ActivationRequest to SmartAppApi, followed by the
 * map, the request and the continuation.
 */
public final class OtpRepositoryImpl implements OtpRepository {
    private final SmartAppApi api;

    @Inject
    public OtpRepositoryImpl(SmartAppApi api) {
        // Throws when the injector supplies null. Every later call can then use api without a
        // check.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object sentTransactionOtp(Map<String, String> map, ActivationRequest activationRequest, Continuation<? super OtpDto> continuation) {
        return this.api.sentTransactionOtp(activationRequest.getAuthorization(), map, activationRequest, continuation);
    }

    @Override
    public Object doCardOtp(Map<String, String> map, ActivationRequest activationRequest, Continuation<? super OtpDto> continuation) {
        return this.api.doCardOtp(activationRequest.getAuthorization(), map, activationRequest, continuation);
    }
}
