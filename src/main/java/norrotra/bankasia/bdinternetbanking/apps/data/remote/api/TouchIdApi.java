package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import hk.i_2;
import hk.j_2;
import hk.o_2;

import java.util.Map;

import mi.d;

import app.request.TransferRequest;

/**
 * All three calls take a TransferRequest body, whatever the parameter is named, plus Authorization
 * apart from the headers map.
 */
public interface TouchIdApi {

    @o_2("v1/touchid/register-execute")
    Object touchIdRegisterExe(
            @i_2("Authorization") String authorziation,
            @j_2 Map<String, String> headers,
            @hk.a_2 TransferRequest touchIdRegisterRequestDto,
            d<? super CommonProcedureDto> continuation
    );

    /**
     * This has the same signature as register-execute, so only the path differs and a swapped call
     * still compiles.
     */
    @o_2("v1/touchid/register-flag")
    Object touchIdRegisterFlag(
            @i_2("Authorization") String authorziation,
            @j_2 Map<String, String> headers,
            @hk.a_2 TransferRequest touchIdRegisterRequestDto,
            d<? super CommonProcedureDto> continuation
    );

    @o_2("v1/touchid/info-verify")
    Object touchIdInfoVerify(
            @i_2("Authorization") String authorziation,
            @j_2 Map<String, String> headers,
            @hk.a_2 TransferRequest touchIdRegisterRequestDto,
            d<? super CommonProcedureDto> continuation
    );
}
