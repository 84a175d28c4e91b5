package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import app.request.MelvaVoRequest;

import hk.a_2;
import hk.i_2;
import hk.j_2;
import hk.o_2;

import java.util.Map;

import mi.d;

public interface MelvaVoApi {

    /**
     * Authorization is sent apart from the headers map, and the reply reuses the
     * CommonProcedureDto type of the touch ID calls.
     */
    @o_2("v1/soft-token/scan-token")
    Object scanMelvaVo(
            @i_2("Authorization") String authorziation,
            @j_2 Map<String, String> headers,
            @a_2 MelvaVoRequest melvaVoRequestDto,
            d<? super CommonProcedureDto> continuation
    );
}
