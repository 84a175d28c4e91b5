/*
 * Routes QR payment, card, cash-out, charge and history operations to SmartAppApi. Every method
 * takes the extra map and a request object and reads the authorization from that request. It then
 * passes authorization, map, request and continuation to the API method of the same name and
 * returns that result unchanged. The class holds no state beyond the API reference, so calls may
 * come in any order and no result is stored.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.QrTransactionRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.request.CardPaymentRequest;
import app.request.TransactionRequest;
import app.request.TransferRequest;

public final class QrTransactionRepositoryImpl implements QrTransactionRepository {
    /**
     * The single API client shared by every method; it is set once in the constructor and never
     * replaced.
     */
    private final SmartAppApi api;

    @Inject
    public QrTransactionRepositoryImpl(SmartAppApi api) {
        // A null api fails here, when the object is built, not at the first forwarded call.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * The Object return and trailing Continuation are how a Kotlin suspend function looks from
     * Java. The value returned is either the CommonProcedureDto or the coroutine suspension
     * marker; in the second case the result reaches the continuation later. The same holds for
     * every method below.
     */
    @Override
    public Object addCardExe(Map<String, String> map, CardPaymentRequest cardPaymentRequest, Continuation<? super CommonProcedureDto> continuation) {
        // The authorization comes from the request itself, so a null cardPaymentRequest throws
        // NullPointerException here before the API is reached; the map is not checked.
        return this.api.addCardExe(cardPaymentRequest.getAuthorization(), map, cardPaymentRequest, continuation);
    }

    @Override
    public Object addCardInfo(Map<String, String> map, CardPaymentRequest cardPaymentRequest, Continuation<? super CardInfoResponseDto> continuation) {
        // Same forwarding as addCardExe, but the continuation expects a CardInfoResponseDto rather
        // than the common procedure result.
        return this.api.addCardInfo(cardPaymentRequest.getAuthorization(), map, cardPaymentRequest, continuation);
    }

    @Override
    public Object banglaQRValidation(Map<String, String> map, CardPaymentRequest cardPaymentRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.banglaQRValidation(cardPaymentRequest.getAuthorization(), map, cardPaymentRequest, continuation);
    }

    @Override
    public Object merchantChargeCalculation(Map<String, String> map, TransactionRequest transactionRequest, Continuation<? super CommonProcedureDto> continuation) {
        // This method takes a TransactionRequest, so the authorization comes from that type's
        // getAuthorization rather than from a card request.
        return this.api.merchantChargeCalculation(transactionRequest.getAuthorization(), map, transactionRequest, continuation);
    }

    @Override
    public Object mmexecuteCashOut(Map<String, String> map, TransactionRequest transactionRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.mmexecuteCashOut(transactionRequest.getAuthorization(), map, transactionRequest, continuation);
    }

    @Override
    public Object npsbBanglaQrPayment(Map<String, String> map, CardPaymentRequest cardPaymentRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.npsbBanglaQrPayment(cardPaymentRequest.getAuthorization(), map, cardPaymentRequest, continuation);
    }

    @Override
    public Object ownBankQrTransfer(Map<String, String> map, TransactionRequest transactionRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.ownBankQrTransfer(transactionRequest.getAuthorization(), map, transactionRequest, continuation);
    }

    @Override
    public Object qrTransHistory(Map<String, String> map, TransferRequest transferRequest, Continuation<? super CommonProcedureDto> continuation) {
        // qrTransHistory resolves to a single CommonProcedureDto, while qrTransHistoryList below
        // resolves to a List<TransferHistoryDto>. Both read the authorization from the
        // TransferRequest.
        return this.api.qrTransHistory(transferRequest.getAuthorization(), map, transferRequest, continuation);
    }

    @Override
    public Object qrTransHistoryList(Map<String, String> map, TransferRequest transferRequest, Continuation<? super List<TransferHistoryDto>> continuation) {
        return this.api.qrTransHistoryList(transferRequest.getAuthorization(), map, transferRequest, continuation);
    }

    @Override
    public Object viewCardInfo(Map<String, String> map, CardPaymentRequest cardPaymentRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.viewCardInfo(cardPaymentRequest.getAuthorization(), map, cardPaymentRequest, continuation);
    }

    @Override
    public Object viewCardInfoList(Map<String, String> map, CardPaymentRequest cardPaymentRequest, Continuation<? super List<CardInfoResponseDto>> continuation) {
        // viewCardInfoList and viewCardInfoListPayment take the same argument types and resolve to
        // the same result type. They differ only in which API method receives the call.
        return this.api.viewCardInfoList(cardPaymentRequest.getAuthorization(), map, cardPaymentRequest, continuation);
    }

    @Override
    public Object viewCardInfoListPayment(Map<String, String> map, CardPaymentRequest cardPaymentRequest, Continuation<? super List<CardInfoResponseDto>> continuation) {
        return this.api.viewCardInfoListPayment(cardPaymentRequest.getAuthorization(), map, cardPaymentRequest, continuation);
    }

    @Override
    public Object visaQrPayment(Map<String, String> map, CardPaymentRequest cardPaymentRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.visaQrPayment(cardPaymentRequest.getAuthorization(), map, cardPaymentRequest, continuation);
    }
}
