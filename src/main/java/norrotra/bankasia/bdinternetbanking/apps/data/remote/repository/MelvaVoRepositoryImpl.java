package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import cd.MelvaVoRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MelvaVoApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import app.request.MelvaVoRequest;

/**
 * scanMelvaVo passes the authorization from the MelvaVoRequest to MelvaVoApi, along with the
 * map, the request and the continuation. Its result is returned unchanged.
 */
public final class MelvaVoRepositoryImpl implements MelvaVoRepository {
    private final MelvaVoApi api;

    @Inject
    public MelvaVoRepositoryImpl(MelvaVoApi api) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object scanMelvaVo(Map<String, String> map, MelvaVoRequest melvaVoRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.scanMelvaVo(melvaVoRequest.getAuthorization(), map, melvaVoRequest, continuation);
    }
}
