/*
 * Carries an error code, a message, a status code and a date, with equality, hashing and text form
 * built from all four fields in that order.
 */
package app.response;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseDetails {

    private int errorCode;

    private String message;

    private int statusCode;

    private Date date;

    public ResponseDetails(int errorCode, String message, int statusCode, Date date) {

        // A null message or date makes throw null raise NullPointerException, so hashCode never
        // dereferences null.
        if (message == null) {
            throw null;
        } else if (date == null) {
            throw null;
        } else {
            this.errorCode = errorCode;
            this.message = message;
            this.statusCode = statusCode;
            this.date = date;
        }
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field: with errorCode 1, message hash 2,
        // statusCode 3 and date hash 4 the result is ((1*31+2)*31+3)*31+4 = 31810.
        int result = errorCode * 31 + message.hashCode();
        result = result * 31 + statusCode;
        result = result * 31 + date.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ResponseDetails(errorCode=" + errorCode + ", message=" + message + ", statusCode=" + statusCode + ", date=" + date + ')';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ResponseDetails)) {
            return false;
        }

        ResponseDetails other = (ResponseDetails) o;

        // Fields are compared in declaration order and the first mismatch returns false.
        if (errorCode != ((ResponseDetails) o).errorCode) {
            return false;
        } else if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        } else if (statusCode != other.statusCode) {
            return false;
        } else if (!Intrinsics.areEqual(date, other.date)) {
            return false;
        }
        return true;
    }
}
