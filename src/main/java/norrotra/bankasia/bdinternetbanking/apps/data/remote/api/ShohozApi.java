package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozPaymentResponseDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozResponseDto;

import app.request.CommissionPaymentRequest;

import hk.a_2;
import hk.i_2;
import hk.j_2;
import hk.o_2;

import java.util.Map;

import mi.d;

/**
 * All three calls send the same CommissionPaymentRequest body, with an Authorization value passed
 * apart from the headers map.
 */
public interface ShohozApi {

    @o_2("v1/shohoz/token-generate")
    Object getTokenGenerate(
            @i_2("Authorization") String authorziation,
            @j_2 Map<String, String> headers,
            @a_2 CommissionPaymentRequest commissionPaymentRequest,
            d<? super ShohozResponseDto> continuation
    );

    @o_2("v1/shohoz/shohoz-ticket-info")
    Object getTicketInfo(
            @i_2("Authorization") String authorziation,
            @j_2 Map<String, String> headers,
            @a_2 CommissionPaymentRequest commissionPaymentRequest,
            d<? super ShohozResponseDto> continuation
    );

    /**
     * Only this call returns ShohozPaymentResponseDto; the other two share ShohozResponseDto, so
     * their results are not interchangeable.
     */
    @o_2("v1/shohoz/shohoz-payment")
    Object shohozPayment(
            @i_2("Authorization") String authorziation,
            @j_2 Map<String, String> headers,
            @a_2 CommissionPaymentRequest commissionPaymentRequest,
            d<? super ShohozPaymentResponseDto> continuation
    );
}
