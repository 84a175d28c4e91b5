/*
 * Submits a new user request: the header map, the AccountVerifyRequest and the continuation go
 * straight to RegistrationApi, and its CommonProcedureDto comes back. No authorization is read
 * from the request, unlike the cheque and transfer repositories.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import cd.NewUserRequestRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.RegistrationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import app.request.AccountVerifyRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * The new-user request goes through RegistrationApi with the header map only.
 */
public final class NewUserRequestRepositoryImpl implements NewUserRequestRepository {
    private final RegistrationApi api;

    @Inject
    public NewUserRequestRepositoryImpl(RegistrationApi api) {
        // Rejects a null api at construction, naming the parameter "api".
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object newUserRequest(Map<String, String> map, AccountVerifyRequest accountVerifyRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.newUserRequest(map, accountVerifyRequest, continuation);
    }
}
