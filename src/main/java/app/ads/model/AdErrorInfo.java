/*
 * Mutable pair of an integer code and a message, handed to event listeners when an ad fails. Three
 * predefined code and message pairs cover setup problems.
 */
package app.ads.model;

public class AdErrorInfo {
    /**
     * These codes are separate from the -1 that adapters here use for their own failures. Each one
     * pairs with the MSG_ constant that has the same suffix.
     */
    public static final int CODE_SETTING_ERROR = 1000;
    public static final int CODE_NO_POSID = 1001;
    public static final int CODE_LISTENER_MISMATCH = 1002;

    public static final String MSG_SETTING_ERROR = "fetch ad setting error";
    public static final String MSG_NO_POSID = "fetch ad has no posid";
    public static final String MSG_LISTENER_MISMATCH = "fetch ad listener is not match";

    private int code;
    private String message;
    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
