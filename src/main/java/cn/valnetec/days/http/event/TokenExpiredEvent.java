package cn.valnetec.days.http.event;

/**
 * Posted by BaseCallback when the server answers that the access token has expired.
 */
public class TokenExpiredEvent {

    public String message;

    public TokenExpiredEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
