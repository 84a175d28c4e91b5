/*
 * Declares the app's general Retrofit calls, grouped by path prefix: login, OTP, settings,
 * password, image upload, credit card, QR, top-up and branch. Each method is a Kotlin suspend
 * call. Retrofit POSTs the body and headers, and the trailing Continuation resumes with the body
 * converted to the declared type, or with an exception on a non-2xx status or a network failure.
 * Paths are relative and resolve against the base URL of the Retrofit instance. Calls in one group
 * mostly share a request type, and a path ending in -list is read as a List where its partner
 * reads a single object.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardSrcDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardStatementDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CustomerBasicInfoDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TopupDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BranchLocation;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.ActivationRequest;
import app.request.CardPaymentRequest;
import app.request.CardRequestModel;
import app.request.ChangePasswordRequest;
import app.request.CreditCardRequest;
import app.request.CreditCardType;
import app.request.LoginRequest;
import app.request.MobileRechargeRequest;
import app.request.PhotoUploadRequest;
import app.request.SupportTicketRequest;
import app.request.TransactionRequest;
import app.request.TransferRequest;

/**
 * The app-wide API: login, OTP, settings, password change, image upload, credit-card transfer, QR
 * transactions, top-up and the branch list. Every call after login sends the Authorization value
 * of its request apart from the headers map.
 */
public interface SmartAppApi {

    // Login

    @POST("access/v1/login/login")
    Object login(@HeaderMap Map<String, String> header, @Body LoginRequest loginRequest, Continuation<? super Login> continuation);

    /**
     * Takes the same LoginRequest and returns the same Login as the password login above, with no
     * Authorization header; only the path differs.
     */
    @POST("access/v1/login/finger-login")
    Object fingerLogin(@HeaderMap Map<String, String> header, @Body LoginRequest loginRequest, Continuation<? super Login> continuation);

    // OTP

    @POST("access/v1/otp/sent-transaction-otp")
    Object sentTransactionOtp(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body ActivationRequest activationRequest, Continuation<? super OtpDto> continuation);

    /**
     * Uses the same ActivationRequest and OtpDto as the transaction OTP call above, posted to the
     * card OTP path.
     */
    @POST("access/v1/otp/card-otp")
    Object doCardOtp(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body ActivationRequest activationRequest, Continuation<? super OtpDto> continuation);

    // Settings

    @POST("access/v1/setting/customer-basic-info")
    Object customerBasicInfo(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body SupportTicketRequest supportTicketRequest, Continuation<? super CustomerBasicInfoDto> continuation);

    /**
     * Shares SupportTicketRequest with the other setting calls, but its reply is read as a
     * CommonProcedureDto.
     */
    @POST("access/v1/setting/customer-complain")
    Object customerComplain(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body SupportTicketRequest supportTicketRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Reads into LimitModel, a domain model rather than a DTO, so a change to that model changes
     * how this body is parsed.
     */
    @POST("access/v1/setting/limit-info")
    Object limitInfo(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body SupportTicketRequest supportTicketRequest, Continuation<? super LimitModel> continuation);

    /**
     * Reads a List of the same CustomerBasicInfoDto that customerBasicInfo returns singly, so this
     * body must be an array.
     */
    @POST("access/v1/setting/user-access-list")
    Object userAccessList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body SupportTicketRequest supportTicketRequest, Continuation<? super List<CustomerBasicInfoDto>> continuation);

    /**
     * The card and user-id setting calls take CardRequestModel as the body instead of
     * SupportTicketRequest.
     */
    @POST("access/v1/setting/card-info-verify")
    Object cardInfoVerify(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardRequestModel cardRequestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Posts a CardRequestModel like the verify call above and reads a CommonProcedureDto; any
     * order between verifying and executing is left to the caller, not enforced here.
     */
    @POST("access/v1/setting/card-pin-reset-exe")
    Object cardPinResetExe(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardRequestModel cardRequestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Uses the same body and reply types as the card calls, posted to the user-id verify path.
     */
    @POST("access/v1/setting/user-id-info-verify")
    Object userIdInfoVerify(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardRequestModel cardRequestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Posts the user-id change with the same CardRequestModel type used to verify it.
     */
    @POST("access/v1/setting/user-id-change-exe")
    Object userIdChangeExe(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardRequestModel cardRequestModel, Continuation<? super CommonProcedureDto> continuation);

    // Password change and image upload

    @POST("access/v1/password/do-execute-rechange")
    Object doExecuteRechange(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body ChangePasswordRequest changePasswordRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Sends the PhotoUploadRequest through the same body converter as every other call, not as a
     * multipart part.
     */
    @POST("access/v1/imageupload/upload-image")
    Object uploadImage(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body PhotoUploadRequest photoUploadRequest, Continuation<? super CommonProcedureDto> continuation);

    // Credit-card transfer

    @POST("access/v1/creditcard/credit-card-src")
    Object creditCardSrc(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest creditCardRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Takes the same CreditCardRequest as credit-card-src, but reads a List of CreditCardSrcDto
     * instead of one CommonProcedureDto.
     */
    @POST("access/v1/creditcard/credit-card-src-list")
    Object creditCardSrcList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest creditCardRequest, Continuation<? super List<CreditCardSrcDto>> continuation);

    /**
     * Reads a CommonProcedureDto; its -list partner below reads CreditCardOptions rows.
     */
    @POST("access/v1/creditcard/credit-card-destination")
    Object creditCardDestination(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest creditCardRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * CreditCardOptions is a domain model, so this list is parsed straight into it without a DTO
     * in between.
     */
    @POST("access/v1/creditcard/credit-card-destination-list")
    Object creditCardDestinationList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest creditCardRequest, Continuation<? super List<CreditCardOptions>> continuation);

    /**
     * Reads the charge as a CommonProcedureDto, so any amount has to come from that DTO's fields.
     */
    @POST("access/v1/creditcard/credit-card-charge-calculation")
    Object creditCardchargeCalculation(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest creditCardRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Posts the same CreditCardRequest type used for the source, destination and charge calls;
     * this interface does not check that those ran first.
     */
    @POST("access/v1/creditcard/credit-card-do-execute")
    Object creditCarddoExecute(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest creditCardRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Reads statement rows as CreditCardStatementDto, a different type from the credit-card source
     * and destination lists.
     */
    @POST("access/v1/creditcard/credit-card-statement-list")
    Object creditCardStatementList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest creditCardRequest, Continuation<? super List<CreditCardStatementDto>> continuation);

    /**
     * Reads a List of CreditCardType, a type from the request package, so a request-side type
     * doubles as a response type here.
     */
    @POST("access/v1/creditcard/card-type-check-list")
    Object getCardTypeCheckList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest creditCardRequest, Continuation<? super List<CreditCardType>> continuation);

    /**
     * Sends registration through the same CreditCardRequest body as the transfer calls and reads a
     * CommonProcedureDto.
     */
    @POST("access/v1/creditcard/submit-credit-card-registration")
    Object submitCreditCardRegistration(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest creditCardRequest, Continuation<? super CommonProcedureDto> continuation);

    // QR transactions

    @POST("access/v1/qr/add-card-info")
    Object addCardInfo(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardPaymentRequest cardPaymentRequest, Continuation<? super CardInfoResponseDto> continuation);

    /**
     * Takes the same CardPaymentRequest as add-card-info, but reads a CommonProcedureDto instead
     * of a CardInfoResponseDto.
     */
    @POST("access/v1/qr/add-card-exe")
    Object addCardExe(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardPaymentRequest cardPaymentRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Reads a CommonProcedureDto, while both view list calls below read CardInfoResponseDto rows.
     */
    @POST("access/v1/qr/view-card-info")
    Object viewCardInfo(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardPaymentRequest cardPaymentRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Reads an array of CardInfoResponseDto, the same type add-card-info returns singly.
     */
    @POST("access/v1/qr/view-card-info-list")
    Object viewCardInfoList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardPaymentRequest cardPaymentRequest, Continuation<? super List<CardInfoResponseDto>> continuation);

    /**
     * Uses the same body and row type as view-card-info-list; only the path differs.
     */
    @POST("access/v1/qr/view-card-info-list-payment")
    Object viewCardInfoListPayment(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardPaymentRequest cardPaymentRequest, Continuation<? super List<CardInfoResponseDto>> continuation);

    /**
     * The Visa and NPSB Bangla QR payments both post CardPaymentRequest, while the merchant,
     * cash-out and own-bank QR calls below use TransactionRequest.
     */
    @POST("access/v1/qr/visa-qr-payment")
    Object visaQrPayment(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardPaymentRequest cardPaymentRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Validation and the NPSB payment share CardPaymentRequest, so one built request object fits
     * both paths.
     */
    @POST("access/v1/qr/bangla-qr-validation")
    Object banglaQRValidation(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardPaymentRequest cardPaymentRequest, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/qr/npsb-bangla-qr-payment")
    Object npsbBanglaQrPayment(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CardPaymentRequest cardPaymentRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * From here the QR calls take a TransactionRequest instead of a CardPaymentRequest.
     */
    @POST("access/v1/qr/merchant-charge-calculation")
    Object merchantChargeCalculation(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransactionRequest transactionRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Uses the same TransactionRequest body as the merchant charge call above and reads a
     * CommonProcedureDto.
     */
    @POST("access/v1/qr/mm-execute-cash-out")
    Object mmexecuteCashOut(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransactionRequest transactionRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Shares TransactionRequest with the cash-out call; only the path differs.
     */
    @POST("access/v1/qr/own-bank-qr-transfer")
    Object ownBankQrTransfer(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransactionRequest transactionRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * The QR history calls take a TransferRequest, a third body type within the QR group.
     */
    @POST("access/v1/qr/qr-trans-history")
    Object qrTransHistory(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest transferRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Reads TransferHistoryDto rows, a type used nowhere else in this interface.
     */
    @POST("access/v1/qr/qr-trans-history-list")
    Object qrTransHistoryList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest transferRequest, Continuation<? super List<TransferHistoryDto>> continuation);

    // Top-up

    @POST("access/v1/topup/mobile-recharge-limit-check")
    Object mobilerechargeLimitCheck(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MobileRechargeRequest mobileRechargeRequest, Continuation<? super TopupDto> continuation);

    /**
     * Both top-up calls read TopupDto, not CommonProcedureDto, so the execute reply has the same
     * shape as the limit check.
     */
    @POST("access/v1/topup/mobile-recharge-exe")
    Object mobilerechargeExe(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MobileRechargeRequest mobileRechargeRequest, Continuation<? super TopupDto> continuation);

    // Branches (before login: no headers)

    @POST("access/v1/branch/branch-list")
    Object getBranchList(Continuation<? super List<BranchLocation>> continuation);
}
