/*
 * Declares a Retrofit POST endpoint that sends a MelvaVoRequest to the soft-token scan path and
 * yields a CommonProcedureDto, run as a Kotlin suspend call through the trailing Continuation.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import app.request.MelvaVoRequest;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface MelvaVoApi {

    /**
     * The Authorization value goes as its own header, sent alongside every entry of the header
     * map.
     */
    @POST("v1/soft-token/scan-token")
    Object scanMelvaVo(
            @Header("Authorization") String authorziation,
            @HeaderMap Map<String, String> headers,
            @Body MelvaVoRequest melvaVoRequestDto,
            Continuation<? super CommonProcedureDto> continuation
    );
}
