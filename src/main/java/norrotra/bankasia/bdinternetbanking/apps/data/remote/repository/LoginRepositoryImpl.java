/*
 * Sends a LoginRequest through SmartAppApi and returns the api's Login model.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.request.LoginRequest;

/**
 * Password and fingerprint login. There is no session yet, so no authorization goes with either
 * call, only the map and the request.
 */
public final class LoginRepositoryImpl {
    private final SmartAppApi api;

    @Inject
    public LoginRepositoryImpl(SmartAppApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * login and fingerLogin share the same request and result types and differ only in the api
     * method they reach. The request is passed on as given, so whatever the caller put in it is
     * what the api receives.
     */
    public Object login(Map<String, String> map, LoginRequest loginRequest, Continuation<? super Login> continuation) {
        return this.api.login(map, loginRequest, continuation);
    }

    public Object fingerLogin(Map<String, String> map, LoginRequest loginRequest, Continuation<? super Login> continuation) {
        return this.api.fingerLogin(map, loginRequest, continuation);
    }
}
