/*
 * Implements the touch ID repository by delegating three suspend calls (verify, register and
 * register flag) to TouchIdApi, which is a different api from SmartAppApi. The map, request and
 * continuation pass through unchanged. Each method returns the api's Object: either the
 * CommonProcedureDto or the coroutine suspended marker.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import cd.TouchIdRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TouchIdApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import app.request.TransferRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each touch ID call goes to TouchIdApi with the authorization taken from the request.
 */
public final class TouchIdRepositoryImpl implements TouchIdRepository {
    private final TouchIdApi api;

    @Inject
    public TouchIdRepositoryImpl(TouchIdApi api) {
        // Rejects a null api at construction.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * transferRequest must not be null: its authorization is read before the api is called, so a
     * null request throws in this class.
     */
    @Override
    public Object touchIdInfoVerify(Map<String, String> map, TransferRequest transferRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.touchIdInfoVerify(transferRequest.getAuthorization(), map, transferRequest, continuation);
    }

    @Override
    public Object touchIdRegisterExe(Map<String, String> map, TransferRequest transferRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.touchIdRegisterExe(transferRequest.getAuthorization(), map, transferRequest, continuation);
    }

    @Override
    public Object touchIdRegisterFlag(Map<String, String> map, TransferRequest transferRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.touchIdRegisterFlag(transferRequest.getAuthorization(), map, transferRequest, continuation);
    }
}
