// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

/**
 * An HTTP error answer: the status and the message that {@link Reply#errorBody} puts into the JSON
 * body. Thrown by handlers and by {@link Call} (bad field, no session); the router writes it.
 */
public class ApiError extends RuntimeException {
    public final int status;
    public final int errorCode;

    public ApiError(int status, String message) {
        this(status, status, message);
    }

    public ApiError(int status, int errorCode, String message) {
        super(message);
        this.status = status;
        this.errorCode = errorCode;
    }

    public static ApiError badRequest(String message) {
        return new ApiError(400, message);
    }

    public static ApiError unauthorized(String message) {
        return new ApiError(401, message);
    }

    /**
     * An unknown or ended session: answered as {"outCode": "2", "outMessage": message}, the app's
     * session-expired exit (a list answer gets HTTP 401).
     */
    public static ApiError sessionEnded(String message) {
        return new ApiError(200, 2, message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, message);
    }
}
