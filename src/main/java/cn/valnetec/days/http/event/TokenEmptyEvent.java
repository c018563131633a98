package cn.valnetec.days.http.event;

/**
 * Posted by BaseCallback when a request went out without an access token (status 403).
 */
public class TokenEmptyEvent {

    public String message;

    public TokenEmptyEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
