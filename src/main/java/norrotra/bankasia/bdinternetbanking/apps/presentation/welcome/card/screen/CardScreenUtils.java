/*
 * Bundles stateless static helpers: measuring field text, reading limits from a Value, building
 * and logging strings, showing a dialog before handing back a new request object, and writing
 * RSA-encrypted keys into an ActivationRequest. It also turns small integer codes into fixed
 * labels. No state is shared, so the helpers can be called in any order.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.util.Log;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import cn.pedant.SweetAlert.SweetAlertDialog;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import app.core.util.AmountFormatter;

import app.di2.RetrofitBuilder;

import app.request.ActivationRequest;
import app.request.TransferRequest;

import java.util.HashSet;

import crypto.RsaEncryptor;

import kotlin.jvm.internal.Intrinsics;

public final class CardScreenUtils {
    /**
     * String.valueOf turns a null Editable into the four characters "null" instead of throwing;
     * text "1234" gives 4.
     */
    public static int getTextLength(TextInputEditText field) {
        return String.valueOf(field.getText()).length();
    }

    /**
     * Same String.valueOf rule: "1234" with offset 2 gives 6, and a null value gives 4 plus the
     * offset.
     */
    public static int getLengthWithOffset(String value, int offset) {
        return String.valueOf(value).length() + offset;
    }

    /**
     * Logs the message and the raw minimum before parsing; "500" gives 500, while a non-numeric
     * minimum throws NumberFormatException after both logs.
     */
    public static int parseMinValue(String tag, String message, Value valueObj, String minTag) {
        Log.d(tag, message);
        Log.d(minTag, valueObj.get_min_value());
        return Integer.parseInt(valueObj.get_min_value());
    }

    /**
     * Retrofit builds the implementation of the given interface, and the Kotlin check throws with
     * the supplied message if create returns null.
     */
    public static Object createApi(RetrofitBuilder container, Class type, String message) {
        Object component = container.getRetrofit().create(type);
        Intrinsics.checkNotNullExpressionValue(component, message);
        return component;
    }

    /**
     * initialLength only sets the builder's starting capacity, not its content, so ("Card", 7)
     * gives "Card7".
     */
    public static String buildString(int initialLength, String prefix, int number) {
        return new StringBuilder(initialLength).append(prefix).append(number).toString();
    }

    public static String concatWithInt(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    /**
     * The score comes back as the raw string, without parsing.
     */
    public static String logAndGetValueScore(String logMessage, int logValue, String logTag, Value valueObj) {
        Log.d(logTag, logMessage + logValue);
        return valueObj.get_value_score();
    }

    public static String logAndGetMaxValue(String message1, int value1, String tag1, String message2, int value2, String tag2, Value valueObj) {
        Log.d(tag1, message1 + value1);
        Log.d(tag2, message2 + value2);
        return valueObj.get_max_value();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder buildFourStrings(int initialLength, String a, String b, String c, String d) {
        return new StringBuilder(initialLength).append(a).append(b).append(c).append(d);
    }

    /**
     * The log joins message1, value, text1 and text2 in that order; the returned builder holds
     * only suffix, ready for further appends.
     */
    public static StringBuilder logAndBuild(String message1, int value, String text1, int text2, String tag, String suffix) {
        Log.d(tag, message1 + value + text1 + text2);
        return new StringBuilder().append(suffix);
    }

    public static StringBuilder logPairsAndBuild(String s1, String s2, String tag1, String s3, int i, String tag2, String suffix) {
        Log.d(tag1, s1 + s2);
        Log.d(tag2, s3 + i);
        return new StringBuilder().append(suffix);
    }

    public static StringBuilder joinStrings(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5);
    }

    /**
     * Shows the dialog first, then returns an empty TransferRequest for the caller to fill.
     */
    public static TransferRequest showAlertPresenter(SweetAlertDialog dialog) {
        dialog.show();
        return new TransferRequest();
    }

    public static ActivationRequest showDialogHolder(SweetAlertDialog dialog) {
        dialog.show();
        return new ActivationRequest();
    }

    public static void setFormattedText(TextInputEditText source, AmountFormatter.AmountFormatterImpl formatter, TextView target) {
        target.setText(formatter.format(String.valueOf(source.getText())));
    }

    /**
     * Stores the encrypted first key as the customer code. If encryption yields null, the Kotlin
     * check throws with message and the request is left untouched.
     */
    public static void saveEncodedFirst(GlobalVariable variable, String message, ActivationRequest request) {
        String encoded = RsaEncryptor.encrypt(variable.getFirstKey());
        Intrinsics.checkNotNullExpressionValue(encoded, message);
        request.setCustomerCode(encoded);
    }

    public static void logConcat(String a, String b, String c, String d, String tag) {
        Log.d(tag, a + b + c + d);
    }

    /**
     * Appends to the caller's builder in place; message1 serves as the tag of the first log line.
     */
    public static void appendAndLog(StringBuilder builder, int value1, String message1, String message2, String message3, String tag) {
        builder.append(value1);
        Log.d(message1, builder.toString());
        Log.d(tag, message2 + message3);
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * Duplicates are kept once, so the set grows by zero to four entries.
     */
    public static void addAllToSet(HashSet set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }

    /**
     * A case-sensitive substring test on the raw maximum; a null maximum throws
     * NullPointerException.
     */
    public static boolean maxValueContains(String tag, String message, Value valueObj, String text) {
        Log.d(tag, message);
        return valueObj.get_max_value().contains(text);
    }

    /**
     * Counterpart of saveEncodedFirst for getSecondKey, writing into the mail id.
     */
    public static void saveEncodedSecond(GlobalVariable variable, String message, ActivationRequest request) {
        String encoded = RsaEncryptor.encrypt(variable.getSecondKey());
        Intrinsics.checkNotNullExpressionValue(encoded, message);
        request.setMailId(encoded);
    }

    /**
     * Codes 1 to 4 come back unchanged, so normalizeCode(3) returns 3.
     */
    public static int normalizeCode(int code) {
        if (code == 1) {
            return 1;
        }
        if (code == 2) {
            return 2;
        }
        if (code == 3) {
            return 3;
        }
        if (code == 4) {
            return 4;
        }
        // any other code is rejected with a NullPointerException
        throw null;
    }

    /**
     * Unknown codes, including 0 and negatives, yield the four-letter string "null", not a null
     * reference.
     */
    public static String describeAction(int action) {
        if (action == 1) {
            return "INITIALIZE";
        }
        if (action == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (action == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    /**
     * "a" hashes to 97, so ("a", 3, 31) gives 100 * 31 = 3100; large products wrap around in int
     * arithmetic.
     */
    public static int hashCombine(String s, int i, int j) {
        return (s.hashCode() + i) * j;
    }

    /**
     * Stages 1 through 6 map to labels in order; any other stage gives the string "null".
     */
    public static String describeStage(int stage) {
        if (stage == 1) {
            return "INITIALIZE";
        }
        if (stage == 2) {
            return "RESOURCE_CACHE";
        }
        if (stage == 3) {
            return "DATA_CACHE";
        }
        if (stage == 4) {
            return "SOURCE";
        }
        if (stage == 5) {
            return "ENCODE";
        }
        if (stage == 6) {
            return "FINISHED";
        }
        return "null";
    }

    public static String describeState(int state) {
        if (state == 1) {
            return "IDLE";
        }
        if (state == 2) {
            return "QUEUING";
        }
        if (state == 3) {
            return "QUEUED";
        }
        if (state == 4) {
            return "RUNNING";
        }
        return "null";
    }

    /**
     * Codes 1 through 5 map to labels, and anything else to the string "null".
     */
    public static String describeParseError(int code) {
        if (code == 1) {
            return "INVALID_COUNTRY_CODE";
        }
        if (code == 2) {
            return "NOT_A_NUMBER";
        }
        if (code == 3) {
            return "TOO_SHORT_AFTER_IDD";
        }
        if (code == 4) {
            return "TOO_SHORT_NSN";
        }
        if (code == 5) {
            return "TOO_LONG";
        }
        return "null";
    }

    public static String describeSource(int value) {
        if (value == 1) {
            return "FROM_NUMBER_WITH_PLUS_SIGN";
        }
        if (value == 2) {
            return "FROM_NUMBER_WITH_IDD";
        }
        if (value == 3) {
            return "FROM_NUMBER_WITHOUT_PLUS_SIGN";
        }
        if (value == 4) {
            return "FROM_DEFAULT_COUNTRY";
        }
        if (value == 5) {
            return "UNSPECIFIED";
        }
        return "null";
    }
}
