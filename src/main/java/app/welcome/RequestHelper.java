/*
 * Static helpers the request-building screens call instead of repeating the same few lines. Each
 * encrypt-and-set helper runs a session value or account number through RsaEncryptor, stops on a
 * null result, then writes it into the TransferRequest. The balance helper appends to a
 * StringBuilder the caller started, usually with toBuilder, so prefix and balance end up in one
 * string. Most names below the core helpers are aliases that forward unchanged, and some reach
 * UiHelper instead.
 */
package app.welcome;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Map;

import app.observers.UiHelper;
import app.request.ActivationRequest;
import app.request.CreditCardRequest;
import app.request.TransferRequest;
import app.response.ApiHeaderProvider;
import cn.pedant.SweetAlert.SweetAlertDialog;
import crypto.RsaEncryptor;
import kotlin.jvm.internal.Intrinsics;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

/**
 * Small steps the screens repeat when they build a request or read a response: encrypt a session
 * value and set it on the request, show the source account's balance, close the progress dialog
 * and check a list response, start a StringBuilder, and a few view setters. In the encrypt-and-set
 * steps the String argument only names the value for the null check.
 */
public final class RequestHelper {

    /**
     * Private so the class is used only through its static methods.
     */
    private RequestHelper() {
    }

    /**
     * Starts a builder holding start; finish or setBalanceText append to the same builder later.
     */
    public static StringBuilder toBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends the last value and the closing character, and returns the text.
     */
    public static String finish(StringBuilder builder, Object value, char end) {
        // Example: toBuilder("Limit: ") then finish(builder, 500, ')') gives "Limit: 500)"; a null
        // value appears as the text null.
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static void logValue(String label, String value, String tag) {
        // Label and value are joined with no separator, so the label carries its own; "id=" and
        // "42" log as "id=42".
        Log.d(tag, label + value);
    }

    /**
     * The session's mail id, encrypted, as the request's mail id.
     */
    public static void setMailId(GlobalVariable globalVariable, String desc, TransferRequest request) {
        // The result is checked before the request is touched: a null result throws, naming desc,
        // and the request keeps its old mail id.
        String encrypted = RsaEncryptor.getRsa_encrypt(globalVariable.getMailId());
        Intrinsics.checkNotNullExpressionValue(encrypted, desc);
        request.setMailId(encrypted);
    }

    /**
     * The session id, encrypted, as the request's session id.
     */
    public static void setSessionId(GlobalVariable globalVariable, String desc, TransferRequest request) {
        // Each call reads the session id again and encrypts it afresh.
        String encrypted = RsaEncryptor.getRsa_encrypt(globalVariable.getSessionId());
        Intrinsics.checkNotNullExpressionValue(encrypted, desc);
        request.setSessionId(encrypted);
    }

    /**
     * The account number, encrypted, as the request's account number.
     */
    public static void setAccountNo(String accountNo, String desc, TransferRequest request) {
        // The account number comes from the caller, not the session, so the caller decides which
        // account is encrypted.
        String encrypted = RsaEncryptor.getRsa_encrypt(accountNo);
        Intrinsics.checkNotNullExpressionValue(encrypted, desc);
        request.setAccountNo(encrypted);
    }

    /**
     * Shows the balance of the source account as balance, separator, currency, e.g.
     * "1500.00 BDT".
     */
    public static void setBalanceText(SourceAccountBalanceDto dto, StringBuilder builder, char separator, TextView view) {
        // The builder is appended in place and never reset, so a second call on one builder
        // repeats the balance; after toBuilder("Balance: ") with ' ' the view shows "Balance:
        // 1500.00 BDT".
        builder.append(dto.getAvailaleBalance());
        builder.append(separator);
        builder.append(dto.getCurrency());
        view.setText(builder.toString());
    }

    /**
     * Closes the progress dialog and tells whether the list response is empty.
     */
    public static boolean dismissAndIsEmpty(Dialog dialog, List<?> list, String desc) {
        // The dialog closes first, so it is dismissed even when the list is null and the check
        // then throws.
        dialog.dismiss();
        Intrinsics.checkNotNullExpressionValue(list, desc);
        // True for an empty list, so a screen can branch to its empty state with the progress
        // dialog already gone.
        return list.isEmpty();
    }

    public static void applyTextColor(Context context, int colorRes, TextView view) {
        // colorRes is a color resource id, resolved to a color value through context.
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * The header map the touch-id requests send.
     */
    public static Map<String, String> createParams(GlobalVariable globalVariable) {
        // Returns whatever ApiHeaderProvider builds from the session; nothing is added or removed
        // here.
        return ApiHeaderProvider.getHeaders(globalVariable);
    }

    // StringBuilder starters under their other names.
    public static StringBuilder startBuilder(String start) { return toBuilder(start); }
    /**
     * Every alias below forwards its arguments unchanged, so a change to a core helper changes all
     * of its aliases too.
     */
    public static StringBuilder newBuilder(String start) { return toBuilder(start); }
    public static StringBuilder newStringBuilder(String start) { return toBuilder(start); }
    public static StringBuilder of(String start) { return toBuilder(start); }
    public static String appendAndBuild(StringBuilder builder, Object value, char end) { return finish(builder, value, end); }
    public static void logMessage(String label, String value, String tag) { logValue(label, value, tag); }

    // Encrypted mail id under its other names.
    public static void saveMailId(GlobalVariable globalVariable, String desc, TransferRequest request) { setMailId(globalVariable, desc, request); }
    /**
     * All of these reach setMailId with the same three arguments.
     */
    public static void putMailId(GlobalVariable globalVariable, String desc, TransferRequest request) { setMailId(globalVariable, desc, request); }
    public static void applyMailId(GlobalVariable globalVariable, String desc, TransferRequest request) { setMailId(globalVariable, desc, request); }
    public static void addMailId(GlobalVariable globalVariable, String desc, TransferRequest request) { setMailId(globalVariable, desc, request); }
    public static void setEncryptedMailId(GlobalVariable globalVariable, String desc, TransferRequest request) { setMailId(globalVariable, desc, request); }
    public static void saveEncodedMailId(GlobalVariable globalVariable, String desc, TransferRequest request) { setMailId(globalVariable, desc, request); }
    /**
     * These two take a CreditCardRequest, not a TransferRequest, and go to
     * UiHelper.saveSingleValue instead of setMailId.
     */
    public static void putEncryptedMailId(GlobalVariable globalVariable, String desc, CreditCardRequest request) { UiHelper.saveSingleValue(globalVariable, desc, request); }
    public static void saveSingleValue(GlobalVariable globalVariable, String desc, CreditCardRequest request) { UiHelper.saveSingleValue(globalVariable, desc, request); }

    // Encrypted session id under its other names.
    public static void saveSessionId(GlobalVariable globalVariable, String desc, TransferRequest request) { setSessionId(globalVariable, desc, request); }
    /**
     * All six reach setSessionId, each encrypting the session id afresh per call.
     */
    public static void putSessionId(GlobalVariable globalVariable, String desc, TransferRequest request) { setSessionId(globalVariable, desc, request); }
    public static void applySessionId(GlobalVariable globalVariable, String desc, TransferRequest request) { setSessionId(globalVariable, desc, request); }
    public static void addSessionId(GlobalVariable globalVariable, String desc, TransferRequest request) { setSessionId(globalVariable, desc, request); }
    public static void setEncryptedSessionId(GlobalVariable globalVariable, String desc, TransferRequest request) { setSessionId(globalVariable, desc, request); }
    public static void saveEncodedSessionId(GlobalVariable globalVariable, String desc, TransferRequest request) { setSessionId(globalVariable, desc, request); }

    // Encrypted account number under its other names.
    public static void saveAccountNo(String accountNo, String desc, TransferRequest request) { setAccountNo(accountNo, desc, request); }
    /**
     * Seven names for setAccountNo; the caller still passes the account number itself.
     */
    public static void putAccountNo(String accountNo, String desc, TransferRequest request) { setAccountNo(accountNo, desc, request); }
    public static void applyAccountNo(String accountNo, String desc, TransferRequest request) { setAccountNo(accountNo, desc, request); }
    public static void addAccountNo(String accountNo, String desc, TransferRequest request) { setAccountNo(accountNo, desc, request); }
    public static void setEncryptedAccountNo(String accountNo, String desc, TransferRequest request) { setAccountNo(accountNo, desc, request); }
    public static void saveEncodedAccountNo(String accountNo, String desc, TransferRequest request) { setAccountNo(accountNo, desc, request); }
    public static void saveAccountNumber(String accountNo, String desc, TransferRequest request) { setAccountNo(accountNo, desc, request); }

    // Requests the card screens start from (the dialog is shown first), and the OTP fields.
    public static CreditCardRequest newRequest(SweetAlertDialog dialog) { return UiHelper.showAlert(dialog); }
    /**
     * newRequest and showAlert make the same call, so both return whatever UiHelper.showAlert
     * returns for that dialog.
     */
    public static CreditCardRequest showAlert(SweetAlertDialog dialog) { return UiHelper.showAlert(dialog); }
    /**
     * The nine arguments pass to UiHelper.saveFourValues in the same order, with the request
     * third.
     */
    public static void saveFourValues(GlobalVariable var, String v1, ActivationRequest req, String v2, String v3, String v4, String v5, String v6, String v7) { UiHelper.saveFourValues(var, v1, req, v2, v3, v4, v5, v6, v7); }

    // Balance text under its other names.
    public static void showBalance(SourceAccountBalanceDto dto, StringBuilder builder, char separator, TextView view) { setBalanceText(dto, builder, separator, view); }
    /**
     * Four names for setBalanceText, each needing a builder the caller has already started.
     */
    public static void appendBalance(SourceAccountBalanceDto dto, StringBuilder builder, char separator, TextView view) { setBalanceText(dto, builder, separator, view); }
    public static void appendDisplay(SourceAccountBalanceDto dto, StringBuilder builder, char separator, TextView view) { setBalanceText(dto, builder, separator, view); }
    public static void formatBalance(SourceAccountBalanceDto dto, StringBuilder builder, char separator, TextView view) { setBalanceText(dto, builder, separator, view); }

    // Dismiss and check the list under its other names.
    public static boolean dismissAndCheckEmpty(Dialog dialog, List<?> list, String desc) { return dismissAndIsEmpty(dialog, list, desc); }
    /**
     * Every name here also dismisses the dialog; none checks the list without closing it.
     */
    public static boolean isListEmpty(Dialog dialog, List<?> list, String desc) { return dismissAndIsEmpty(dialog, list, desc); }
    public static boolean isEmptyResponse(Dialog dialog, List<?> list, String desc) { return dismissAndIsEmpty(dialog, list, desc); }
    public static boolean isEmptyAfterDismiss(Dialog dialog, List<?> list, String desc) { return dismissAndIsEmpty(dialog, list, desc); }
    public static boolean isDialogEmpty(Dialog dialog, List<?> list, String desc) { return dismissAndIsEmpty(dialog, list, desc); }

    // View setters kept here by some screens.
    public static void setTextColor(Context context, int colorRes, TextView view) { applyTextColor(context, colorRes, view); }
    /**
     * The window helpers belong to UiHelper; only setTextColor here reaches a helper of this
     * class.
     */
    public static void copyWindowAttributes(Dialog dialog, WindowManager.LayoutParams lp) { UiHelper.copyWindowAttributes(dialog, lp); }
    public static void applyWindowAttributes(Dialog dialog, WindowManager.LayoutParams lp) { UiHelper.applyWindowAttributes(dialog, lp); }
    public static WindowManager.LayoutParams setWindowBackgroundColor(Window window, int color) { return UiHelper.setWindowBackgroundColor(window, color); }
}
