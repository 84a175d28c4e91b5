/*
 * Sends a password change to SmartAppApi as a suspend call and returns the api's result, which is
 * either the CommonProcedureDto or the suspended marker. It implements no repository interface, so
 * anything that uses it depends on this class type directly.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.request.ChangePasswordRequest;

public final class PasswordChangeRepositoryImpl {
    private final SmartAppApi api;

    @Inject
    public PasswordChangeRepositoryImpl(SmartAppApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * A null request throws here, because its authorization is read first.
     */
    public Object doExecuteRechange(Map<String, String> map, ChangePasswordRequest changePasswordRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.doExecuteRechange(changePasswordRequest.getAuthorization(), map, changePasswordRequest, continuation);
    }
}
