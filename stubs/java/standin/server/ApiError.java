package standin.server;

/** An error reply of the stand-in server: {"code":code,"message":message,"data":null}. */
public class ApiError extends RuntimeException {

    /** The app shows the message in a dialog and calls connectNetFailed. */
    public static final String FAILED = "E9999";
    /** The app shows the message, then sends the user back to the role choice. */
    public static final String LOGIN_EXPIRED = "D0005";

    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError failed(String message) {
        return new ApiError(FAILED, message);
    }

    public static ApiError loginExpired() {
        return new ApiError(LOGIN_EXPIRED, "登录已失效，请重新登录");
    }
}
