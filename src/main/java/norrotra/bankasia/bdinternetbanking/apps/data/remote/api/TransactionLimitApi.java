package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransactionLimitDto;

import hk.a_2;
import hk.j_2;
import hk.o_2;

import java.util.List;
import java.util.Map;

import mi.d;

import app.request.TypeRequest;

public interface TransactionLimitApi {

    /**
     * Like the product calls, this uses access/v1 with no Authorization argument; the TypeRequest
     * body is the only other input.
     */
    @o_2("access/v1/transaction_limit/get-transaction-limits")
    Object getTransactionLimit(
            @j_2 Map<String, String> headers,
            @a_2 TypeRequest typeRequest,
            d<? super List<TransactionLimitDto>> continuation
    );
}
