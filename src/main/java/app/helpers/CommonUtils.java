/*
 * Static helpers in one class. They include lookup tables that turn small integer codes, numbered
 * from 1, into names, letters or other codes. They also hold glue for Android and Dagger calls:
 * reading a binder from a Parcel, building cached providers, logging, and posting a loading flag.
 * The rest are one-line aliases that forward to these helpers and to UiHelper, AmountFormatter and
 * ImageHelper. The only state is the SLOT_ORDER constant, so calls need no order. Some lookups
 * throw on an unknown code while others return the text "null".
 */
package app.helpers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import cn.pedant.SweetAlert.SweetAlertDialog;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import app.observers.UiHelper;
import app.request.ActivationRequest;
import binder.BinderInterface;
import imaging.ImageHelper;
import app.core.util.AmountFormatter;
import app.core.util.SmartAppComponent;
import resource.Resource2;
import state.LoadingState;
import crypto.RsaEncryptor;
import dagger.internal.DoubleCheck;
import app.request.BillPaymentRequest2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonUtils {

    /**
     * Maps the codes 1 to 4 onto 1, 0, 3, 2, so only 1 and 3 keep their value. For example,
     * errorLevelFromName("M") gives 2, and 2 here gives 0. Any other input, 0 included, reaches
     * `throw null`, which throws a NullPointerException.
     */
    public static int toCorrectionIndex(final int value) {
        switch (value) {
            case 1: {
                return 1;
            }
            case 2: {
                return 0;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 2;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * True only for codes 4 and 5 and false for 1 to 3; any value outside 1 to 5 throws a
     * NullPointerException through `throw null`.
     */
    public static boolean isAdvancedCode(final int value) {
        switch (value) {
            case 1: {
                return false;
            }
            case 2: {
                return false;
            }
            case 3: {
                return false;
            }
            case 4: {
                return true;
            }
            case 5: {
                return true;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * Accepts only the codes 1 and 2; every other value throws a NullPointerException.
     */
    public static String bandName(final int value) {
        switch (value) {
            case 1: {
                return "BASE";
            }
            case 2: {
                return "REALTIME";
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * Inverse of errorLevelLetter: "L", "M", "Q" and "H" give 1 to 4. Matching is exact and
     * case-sensitive, so "h" throws IllegalArgumentException with a message shaped like a failed
     * enum lookup on the ZXing error correction level. A null name throws NullPointerException
     * first.
     */
    public static int errorLevelFromName(final String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("L")) {
            return 1;
        }
        if (name.equals("M")) {
            return 2;
        }
        if (name.equals("Q")) {
            return 3;
        }
        // The last letter is tested by negation, so every unmatched string throws here and only
        // "H" reaches the return of 4.
        if (!name.equals("H")) {
            throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel." + name);
        }
        return 4;
    }

    public static String errorLevelLetter(final int value) {
        switch (value) {
            case 1: {
                return "L";
            }
            case 2: {
                return "M";
            }
            case 3: {
                return "Q";
            }
            case 4: {
                return "H";
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * From here through streamStateName the lookups never throw. An unknown code, such as 0 or 5
     * here, returns the four-character string "null", which is not a Java null.
     */
    public static String statusName(final int value) {
        switch (value) {
            case 1: {
                return "OK";
            }
            case 2: {
                return "TRANSIENT_ERROR";
            }
            case 3: {
                return "FATAL_ERROR";
            }
            case 4: {
                return "INVALID_PAYLOAD";
            }
            default: {
                return "null";
            }
        }
    }

    public static String registrationStateName(final int value) {
        switch (value) {
            case 1: {
                return "ATTEMPT_MIGRATION";
            }
            case 2: {
                return "NOT_GENERATED";
            }
            case 3: {
                return "UNREGISTERED";
            }
            case 4: {
                return "REGISTERED";
            }
            case 5: {
                return "REGISTER_ERROR";
            }
            default: {
                return "null";
            }
        }
    }

    public static String configStatusName(final int value) {
        switch (value) {
            case 1: {
                return "OK";
            }
            case 2: {
                return "BAD_CONFIG";
            }
            default: {
                return "null";
            }
        }
    }

    public static String authStatusName(final int value) {
        switch (value) {
            case 1: {
                return "OK";
            }
            case 2: {
                return "BAD_CONFIG";
            }
            case 3: {
                return "AUTH_ERROR";
            }
            default: {
                return "null";
            }
        }
    }

    /**
     * Codes 1 to 10 follow the order of the names: header parts first, then inflater setup and
     * inflating, then the trailer.
     */
    public static String inflaterStateName(final int value) {
        switch (value) {
            case 1: {
                return "HEADER";
            }
            case 2: {
                return "HEADER_EXTRA_LEN";
            }
            case 3: {
                return "HEADER_EXTRA";
            }
            case 4: {
                return "HEADER_NAME";
            }
            case 5: {
                return "HEADER_COMMENT";
            }
            case 6: {
                return "HEADER_CRC";
            }
            case 7: {
                return "INITIALIZE_INFLATER";
            }
            case 8: {
                return "INFLATING";
            }
            case 9: {
                return "INFLATER_NEEDS_INPUT";
            }
            case 10: {
                return "TRAILER";
            }
            default: {
                return "null";
            }
        }
    }

    public static String streamStateName(final int value) {
        switch (value) {
            case 1: {
                return "HEADER";
            }
            case 2: {
                return "BODY";
            }
            default: {
                return "null";
            }
        }
    }

    /**
     * Holds the codes 1 to 4 in the order 2, 1, 4, 3, so SLOT_ORDER[0] is 2. Final fixes only the
     * reference, so writing an element changes it for every reader.
     */
    public static final int[] SLOT_ORDER = {2, 1, 4, 3};

    /**
     * Reads the strong binder and wraps it through the AIDL Stub, then recycles the parcel. The
     * caller therefore gives up the parcel and must not read or recycle it afterwards.
     */
    public static BinderInterface readBinder(final Parcel parcel) {
        final BinderInterface result = BinderInterface.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * Appends the decimal form of value, so ("id", 42L) gives "id42".
     */
    public static String concatWithLong(final String base, final long value) {
        return base + value;
    }

    /**
     * The SwitchingProvider picks the binding by id. DoubleCheck makes the returned provider build
     * it on the first get() and return that same instance afterwards. Two calls with the same id
     * give two separate caches.
     */
    public static Provider providerOf(final SmartAppComponent component, final int id) {
        return DoubleCheck.provider(new SmartAppComponent.SwitchingProvider<>(component, id));
    }

    /**
     * Shows the dialog, then returns a new request that has no link to the dialog.
     */
    public static BillPaymentRequest2 showDialog(final SweetAlertDialog dialog) {
        dialog.show();
        return new BillPaymentRequest2();
    }

    public static void applyTextColor(final Context screen, final int colorRes, final TextView view) {
        view.setTextColor(ContextCompat.getColor(screen.getApplicationContext(), colorRes));
    }

    /**
     * Encrypts the global mail id and stores it on the request; nothing is shown. destinationJson
     * only serves as the message of the NullPointerException thrown when encryption yields null.
     * In that case the request is left unchanged.
     */
    public static void saveAndShow(final GlobalVariable globalVariable, final String destinationJson, final BillPaymentRequest2 request) {
        final String encrypted = RsaEncryptor.encrypt(globalVariable.getMailId());
        Intrinsics.checkNotNull(encrypted, destinationJson);
        request.setMailId(encrypted);
    }

    public static void logDebug(final String base, final int suffix, final String tag) {
        Log.d(tag, base + suffix);
    }

    /**
     * Appends to the caller's builder before logging, so repeated calls on one builder log ever
     * longer text.
     */
    public static void logAppend(final StringBuilder builder, final String segment, final String tag) {
        builder.append(segment);
        Log.d(tag, builder.toString());
    }

    /**
     * String.valueOf turns null data into the text "null" instead of failing.
     */
    public static void logError(final Resource2 response, final String tag) {
        Log.e(tag, String.valueOf(response.getData()));
    }

    /**
     * postValue may be called from any thread. If several posts arrive before main-thread
     * delivery, observers see only the last LoadingState.
     */
    public static void postBoolean(final boolean value, final MutableLiveData mutableLiveData) {
        mutableLiveData.postValue(new LoadingState(value));
    }

    /**
     * String.valueOf turns a null Editable into the text "null", so the validator always gets a
     * non-null string.
     */
    public static boolean textIsValid(final TextInputEditText field, final AmountFormatter.AmountFormatterImpl companion) {
        return companion.isValid(String.valueOf(field.getText()));
    }

    // The members above, and the UiHelper, AmountFormatter and ImageHelper ones, under the names
    // some screens call them by here.
    public static void copyAttributes(final Dialog dialog, final WindowManager.LayoutParams lp) { UiHelper.copyWindowAttributes(dialog, lp); }
    public static void applyAttributes(final Dialog dialog, final WindowManager.LayoutParams lp) { UiHelper.applyWindowAttributes(dialog, lp); }
    /**
     * Forwards to UiHelper.setWindowBackgroundColor, so the call also changes the window's
     * background colour.
     */
    public static WindowManager.LayoutParams createLayoutParams(final Window window, final int color) { return UiHelper.setWindowBackgroundColor(window, color); }
    public static boolean textEquals(final TextView textView, final String expected) { return UiHelper.textEquals(textView, expected); }
    /**
     * hasText and isFieldValid both run textIsValid and give the same answer.
     */
    public static boolean hasText(final TextInputEditText field, final AmountFormatter.AmountFormatterImpl companion) { return textIsValid(field, companion); }
    public static boolean isFieldValid(final TextInputEditText field, final AmountFormatter.AmountFormatterImpl companion) { return textIsValid(field, companion); }
    public static boolean hasValue(final String value) { return AmountFormatter.hasValue(value); }
    public static boolean isValid(final String value) { return AmountFormatter.hasValue(value); }
    public static String formatAmount(final String amount) { return AmountFormatter.formatAmount(amount); }
    public static void shareBitmap(final Bitmap bitmap, final Context context) { ImageHelper.shareBitmap(bitmap, context); }
    public static void shareImage(final Bitmap bitmap, final Context context) { ImageHelper.shareBitmap(bitmap, context); }
    public static void printLog(final Resource2 response, final String tag) { logError(response, tag); }
    public static void updateLoading(final boolean value, final MutableLiveData mutableLiveData) { postBoolean(value, mutableLiveData); }
    /**
     * All three names show the dialog and return a fresh empty request.
     */
    public static BillPaymentRequest2 createBillRequest(final SweetAlertDialog dialog) { return showDialog(dialog); }
    public static BillPaymentRequest2 showAndCreateRequest(final SweetAlertDialog dialog) { return showDialog(dialog); }
    public static BillPaymentRequest2 newDeleteRequest(final SweetAlertDialog dialog) { return showDialog(dialog); }
    /**
     * desc only becomes the null-check message inside saveAndShow.
     */
    public static void setEncryptedMailId(final GlobalVariable globalVariable, final String desc, final BillPaymentRequest2 request) { saveAndShow(globalVariable, desc, request); }
    /**
     * Passes all nine arguments, in the same order, to UiHelper.saveFourValues.
     */
    public static void setEncryptedSessionAndBlanks(final GlobalVariable var, final String v1, final ActivationRequest req, final String v2, final String v3, final String v4, final String v5, final String v6, final String v7) { UiHelper.saveFourValues(var, v1, req, v2, v3, v4, v5, v6, v7); }
}
