/*
 * Holds an error code and a non-null message, comparing and hashing by both fields.
 */
package app.response;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResponse {

    private int errorCode;

    private String message;

    public ErrorResponse(int errorCode, String message) {
        // A null message raises NullPointerException through throw null, so hashCode can call
        // message.hashCode without a null check.
        if (message == null) {
            throw null;
        } else {
            this.errorCode = errorCode;
            this.message = message;
        }
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // The text form names the type AndroidErrorResponse, not ErrorResponse.
        return "AndroidErrorResponse(errorCode=" + errorCode + ", message=" + message + ')';
    }

    @Override
    public int hashCode() {
        // For code 2 and a message hash of 100 the result is 2 * 31 + 100 = 162.
        int result = errorCode;
        result *= 31;
        result += message.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ErrorResponse)) {
            return false;
        }

        ErrorResponse other = (ErrorResponse) o;

        if (errorCode != ((ErrorResponse) o).errorCode) {
            return false;
        } else if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        return true;
    }
}
