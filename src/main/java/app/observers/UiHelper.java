/*
 * Gathers static helpers for text matching, string and collection building, dialog window setup
 * and filling request objects with RSA-encrypted values. The encrypting helpers pass a
 * GlobalVariable field or a parameter through RsaEncryptor.encrypt and null-check the result with
 * Kotlin's Intrinsics before each setter. A null result therefore throws, and any setters already
 * called stay applied. The window helpers chain: setWindowBackgroundColor yields fresh
 * LayoutParams, copyWindowAttributes fills them from a dialog's window, and applyWindowAttributes
 * writes them back. The last block repeats many helpers under further names and delegates without
 * change.
 */
package app.observers;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

import cn.pedant.SweetAlert.SweetAlertDialog;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import crypto.RsaEncryptor;

import app.core.util.DialogHelper2;
import app.helpers.CommonUtils;
import app.request.ActivationRequest;
import app.request.CreditCardRequest;
import app.request.FundTransferRequest;
import app.request.TransferRequest;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import resource.Resource2;

public final class UiHelper {
    /**
     * Lowercases charSequence in the given locale and reports whether keyword contains that
     * lowered text, case-sensitively because ignoreCase is false; keyword itself is not lowered.
     * For example, "Dha" becomes "dha", which is found in "dhaka" but not in "Dhaka". str is
     * null-checked first with sourceName as its label, and text labels the check on the lowered
     * string.
     */
    public static boolean containsIgnoreCase(String str, String sourceName, CharSequence charSequence, Locale locale, String text, String keyword) {
        Intrinsics.checkNotNullExpressionValue(str, sourceName);
        String lowerCase = String.valueOf(charSequence).toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, text);
        return StringsKt.contains(keyword, lowerCase, false);
    }

    /**
     * Fills lp from the dialog window's current attributes and throws if getWindow returns null;
     * doing this before editing lp lets applyWindowAttributes keep the window's other settings.
     */
    public static void copyWindowAttributes(Dialog dialog, WindowManager.LayoutParams lp) {
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        lp.copyFrom(window.getAttributes());
    }

    /**
     * Encrypts the company code from pref into companyCode, then moduleName into currentDate.
     * encryptedUserId and encryptedDate only label the null checks, so a null second result throws
     * after companyCode is already set.
     */
    public static void saveAccountInfo(GlobalVariable pref, String encryptedUserId, TransferRequest request, String moduleName, String encryptedDate) {
        String encrypt = RsaEncryptor.encrypt(pref.getCompanyCode());
        Intrinsics.checkNotNullExpressionValue(encrypt, encryptedUserId);
        request.setCompanyCode(encrypt);
        String encryptedModule = RsaEncryptor.encrypt(moduleName);
        Intrinsics.checkNotNullExpressionValue(encryptedModule, encryptedDate);
        request.setCurrentDate(encryptedModule);
    }

    /**
     * Uses viewGroup only for its context and parents the new view to viewGroup2. When
     * attachToRoot is true, LayoutInflater attaches it and returns that root instead of the new
     * view. desc labels the null check on viewGroup.
     */
    public static View inflateLayout(ViewGroup viewGroup, String desc, int layoutId, ViewGroup viewGroup2, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(viewGroup, desc);
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup2, attachToRoot);
    }

    /**
     * ColorDrawable reads the int as a packed ARGB color, so 0 gives a fully transparent
     * background; the returned LayoutParams are new defaults, not this window's.
     */
    public static WindowManager.LayoutParams setWindowBackgroundColor(Window window, int colorResId) {
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(colorResId));
        return new WindowManager.LayoutParams();
    }

    /**
     * capacity only sizes the initial buffer and never limits the result; e.g. (4, "ab", "cdef")
     * still returns "abcdef".
     */
    public static String concatTwo(int capacity, String s1, String s2) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static String concatThree(int capacity, String s1, String s2, String s3) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    /**
     * Concatenation writes the ints as decimal text; e.g. ("page ", 2, " of ", 5) gives "page 2 of
     * 5".
     */
    public static String concatMixed(String s1, int i, String s2, int i2) {
        return s1 + i + s2 + i2;
    }

    public static String concatStrings(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    /**
     * Appends to the caller's builder, so the additions stay in it; e.g. a builder holding "x"
     * with (3, "y") returns "x3y" and still holds "x3y".
     */
    public static String appendAndGet(StringBuilder stringBuilder, int i, String desc) {
        stringBuilder.append(i);
        stringBuilder.append(desc);
        return stringBuilder.toString();
    }

    public static StringBuilder charToBuilder(char c) {
        StringBuilder sb = new StringBuilder();
        sb.append(c);
        return sb;
    }

    /**
     * Stores arrayList under the boxed key, replacing any list already there, then returns a new
     * list whose first element is item. For example, key 2 with item "b" leaves {2=arrayList} and
     * returns ["b"], closing one group and opening the next.
     */
    public static ArrayList putAndCreateList(int key, HashMap hashMap, ArrayList arrayList, int capacity, String item) {
        hashMap.put(Integer.valueOf(key), arrayList);
        ArrayList arrayList2 = new ArrayList(capacity);
        arrayList2.add(item);
        return arrayList2;
    }

    /**
     * item goes into arrayList before arrayList2 is stored under key, and then an empty list is
     * returned for the next group. If both arguments are the same list, the stored list already
     * holds item.
     */
    public static ArrayList addPutAndCreate(ArrayList arrayList, String item, int key, HashMap hashMap, ArrayList arrayList2, int capacity) {
        arrayList.add(item);
        hashMap.put(Integer.valueOf(key), arrayList2);
        return new ArrayList(capacity);
    }

    /**
     * Returns a mutable HashMap with the one entry, so callers can still add entries, unlike
     * Collections.singletonMap.
     */
    public static HashMap singletonMap(Class cls, Object valueHolder) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, valueHolder);
        return hashMap;
    }

    /**
     * Copies before wrapping, so later changes to typeHierarchy do not show through; the copy is
     * shallow, and put or remove on the result throws UnsupportedOperationException.
     */
    public static Map unmodifiableCopy(HashMap typeHierarchy) {
        return Collections.unmodifiableMap(new HashMap(typeHierarchy));
    }

    /**
     * Shows the dialog and returns a new, empty request that has no link to the dialog.
     */
    public static CreditCardRequest showAlert(SweetAlertDialog dialog) {
        dialog.show();
        return new CreditCardRequest();
    }

    /**
     * Writes lp to the dialog's window and throws if getWindow returns null.
     */
    public static void applyWindowAttributes(Dialog dialog, WindowManager.LayoutParams lp) {
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.setAttributes(lp);
    }

    /**
     * Sets the field to the toString of the adapter item at position; filter goes to
     * AutoCompleteTextView.setText, where false sets the text without filtering the dropdown.
     */
    public static void setDropdownItemText(MaterialAutoCompleteTextView dropDowEditText, int position, boolean filter) {
        dropDowEditText.setText(dropDowEditText.getAdapter().getItem(position).toString(), filter);
    }

    /**
     * String.valueOf turns a null Editable into the text "null" rather than failing.
     */
    public static void copyInputText(TextInputEditText editText, TextView textView) {
        textView.setText(String.valueOf(editText.getText()));
    }

    /**
     * Looks colorResId up in the activity's resources; an unknown id throws
     * Resources.NotFoundException.
     */
    public static void setButtonTextColor(Activity activity, int colorResId, Button button) {
        button.setTextColor(activity.getResources().getColor(colorResId));
    }

    /**
     * Encrypts the mail id into mailId and otp into hardCode; enc1 and enc2 only label the null
     * checks that run before each setter.
     */
    public static void saveContactInfo(GlobalVariable var, String enc1, TransferRequest request, String otp, String enc2) {
        String encrypt1 = RsaEncryptor.encrypt(var.getMailId());
        Intrinsics.checkNotNullExpressionValue(encrypt1, enc1);
        request.setMailId(encrypt1);
        String encrypt2 = RsaEncryptor.encrypt(otp);
        Intrinsics.checkNotNullExpressionValue(encrypt2, enc2);
        request.setHardCode(encrypt2);
    }

    public static void saveSingleValue(GlobalVariable var, String desc, CreditCardRequest cardRequest) {
        String encryptedValue = RsaEncryptor.encrypt(var.getMailId());
        Intrinsics.checkNotNullExpressionValue(encryptedValue, desc);
        cardRequest.setMailId(encryptedValue);
    }

    /**
     * Sets userId from the login id, then accountNumber from v2, mobileNumber from v4 and
     * cardNumber from v6. v1, v3, v5 and v7 label the checks, so a null third result throws with
     * userId and accountNumber already set.
     */
    public static void saveFourValues(GlobalVariable var, String v1, ActivationRequest req, String v2, String v3, String v4, String v5, String v6, String v7) {
        String enc1 = RsaEncryptor.encrypt(var.getLoginId());
        Intrinsics.checkNotNullExpressionValue(enc1, v1);
        req.setUserId(enc1);
        String enc2 = RsaEncryptor.encrypt(v2);
        Intrinsics.checkNotNullExpressionValue(enc2, v3);
        req.setAccountNumber(enc2);
        String enc3 = RsaEncryptor.encrypt(v4);
        Intrinsics.checkNotNullExpressionValue(enc3, v5);
        req.setMobileNumber(enc3);
        String enc4 = RsaEncryptor.encrypt(v6);
        Intrinsics.checkNotNullExpressionValue(enc4, v7);
        req.setCardNumber(enc4);
    }

    public static void saveOneValue(GlobalVariable var, String v1, FundTransferRequest req) {
        String enc = RsaEncryptor.encrypt(var.getMailId());
        Intrinsics.checkNotNullExpressionValue(enc, v1);
        req.setMailId(enc);
    }

    public static void addCodeOption(String code, String name, ArrayList list) {
        list.add(new CodeDesOptions(code, name));
    }

    /**
     * Logs at error level, and String.valueOf prints "null" when the resource holds no error.
     */
    public static void logError(Resource2 resource, String tag) {
        Log.e(tag, String.valueOf(resource.getError()));
    }

    /**
     * Exact, case-sensitive comparison; areEqual is null-safe, so a null expected returns false.
     */
    public static boolean textEquals(TextView textView, String expected) {
        return Intrinsics.areEqual(expected, textView.getText().toString());
    }

    /**
     * Same test as containsIgnoreCase without its first check; e.g. "ATM" in Locale.ENGLISH
     * becomes "atm", which must appear as written in desc2.
     */
    public static boolean matchesLowercase(CharSequence charSequence, Locale locale, String desc, String desc2) {
        String lowerCase = String.valueOf(charSequence).toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, desc);
        return StringsKt.contains(desc2, lowerCase, false);
    }

    /**
     * Codes 1 to 8 get names; any other int, 0 and negatives included, yields the string "null",
     * not a null reference. For example, 4 gives "LEFT" and 9 gives "null".
     */
    public static String constraintSideName(int side) {
        if (side == 1) {
            return "UNKNOWN";
        }
        if (side == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (side == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (side == 4) {
            return "LEFT";
        }
        if (side == 5) {
            return "RIGHT";
        }
        if (side == 6) {
            return "TOP";
        }
        if (side == 7) {
            return "BOTTOM";
        }
        return side == 8 ? "BASELINE" : "null";
    }

    /**
     * Shifts by a, scales by b and shifts by c; e.g. (5, 1, 2, 3) gives (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleAndOffset(float result, float a, float b, float c) {
        return (result - a) * b + c;
    }

    // The members above under the other names the screens call them by.
    public static void addOption(String code, String name, ArrayList list) { addCodeOption(code, name, list); }
    public static void addPlaceholder(String code, String name, ArrayList list) { addCodeOption(code, name, list); }
    public static void copyAttributes(Dialog dialog, WindowManager.LayoutParams lp) { copyWindowAttributes(dialog, lp); }
    public static void applyAttributes(Dialog dialog, WindowManager.LayoutParams lp) { applyWindowAttributes(dialog, lp); }
    /**
     * All three names run setWindowBackgroundColor, reading the int as an ARGB color and returning
     * fresh default params.
     */
    public static WindowManager.LayoutParams createLayoutParams(Window window, int color) { return setWindowBackgroundColor(window, color); }
    public static WindowManager.LayoutParams newLayoutParams(Window window, int color) { return setWindowBackgroundColor(window, color); }
    public static WindowManager.LayoutParams transparentParams(Window window, int color) { return setWindowBackgroundColor(window, color); }
    public static void copyText(TextInputEditText editText, TextView textView) { copyInputText(editText, textView); }
    public static void selectItem(MaterialAutoCompleteTextView view, int position, boolean filter) { setDropdownItemText(view, position, filter); }
    public static void setDropdownSelection(MaterialAutoCompleteTextView view, int position, boolean filter) { setDropdownItemText(view, position, filter); }
    public static void setSelectedItem(MaterialAutoCompleteTextView view, int position, boolean filter) { setDropdownItemText(view, position, filter); }
    public static void logValue(Resource2 resource, String tag) { logError(resource, tag); }
    public static void logData(Resource2 resource, String tag) { logError(resource, tag); }
    public static void printLog(Resource2 resource, String tag) { logError(resource, tag); }
    /**
     * Both names forward unchanged to CommonUtils.postBoolean.
     */
    public static void postBoolean(boolean value, MutableLiveData mutableLiveData) { CommonUtils.postBoolean(value, mutableLiveData); }
    public static void updateLoading(boolean value, MutableLiveData mutableLiveData) { CommonUtils.postBoolean(value, mutableLiveData); }
    public static void performLogout(Activity activity) { DialogHelper2.logout(activity, ""); }
    /**
     * Shows the dialog before returning the new request, exactly as showAlert does.
     */
    public static CreditCardRequest createCreditCardRequest(SweetAlertDialog dialog) { return showAlert(dialog); }
    public static void setMailId(GlobalVariable var, String desc, CreditCardRequest cardRequest) { saveSingleValue(var, desc, cardRequest); }
    /**
     * Whatever their names, these five all run saveContactInfo and set only mailId and hardCode.
     */
    public static void setMailIdAndCategory(GlobalVariable var, String enc1, TransferRequest request, String value, String enc2) { saveContactInfo(var, enc1, request, value, enc2); }
    public static void saveMailIdAndValue(GlobalVariable var, String enc1, TransferRequest request, String value, String enc2) { saveContactInfo(var, enc1, request, value, enc2); }
    public static void setEncryptedMailIdAndMenuType(GlobalVariable var, String enc1, TransferRequest request, String value, String enc2) { saveContactInfo(var, enc1, request, value, enc2); }
    public static void setEncryptedMenuParams(GlobalVariable var, String enc1, TransferRequest request, String value, String enc2) { saveContactInfo(var, enc1, request, value, enc2); }
    public static void setMailIdAndCode(GlobalVariable var, String enc1, TransferRequest request, String value, String enc2) { saveContactInfo(var, enc1, request, value, enc2); }
    /**
     * These four all run saveAccountInfo, so value lands in currentDate beside the encrypted
     * company code.
     */
    public static void setCompanyCodeAndValue(GlobalVariable pref, String enc1, TransferRequest request, String value, String enc2) { saveAccountInfo(pref, enc1, request, value, enc2); }
    public static void putCompanyCodeAndValue(GlobalVariable pref, String enc1, TransferRequest request, String value, String enc2) { saveAccountInfo(pref, enc1, request, value, enc2); }
    public static void saveEncodedCompany(GlobalVariable pref, String enc1, TransferRequest request, String value, String enc2) { saveAccountInfo(pref, enc1, request, value, enc2); }
    public static void applyCompanyCodeAndEmptyField(GlobalVariable pref, String enc1, TransferRequest request, String value, String enc2) { saveAccountInfo(pref, enc1, request, value, enc2); }
    /**
     * Both names run saveFourValues, setting userId, accountNumber, mobileNumber and cardNumber.
     */
    public static void applySessionIdAndEmptyFields(GlobalVariable var, String v1, ActivationRequest req, String v2, String v3, String v4, String v5, String v6, String v7) { saveFourValues(var, v1, req, v2, v3, v4, v5, v6, v7); }
    public static void setEncryptedSessionIdAndBlanks(GlobalVariable var, String v1, ActivationRequest req, String v2, String v3, String v4, String v5, String v6, String v7) { saveFourValues(var, v1, req, v2, v3, v4, v5, v6, v7); }
}
