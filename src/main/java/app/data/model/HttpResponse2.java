package app.data.model;

/**
 * One POST's outcome: the HTTP code and message, then the server's status, msg and decrypted data.
 */
public class HttpResponse2 {
    public int httpCode;
    public String httpMessage;
    public int status;
    public String message;
    public String data;

    public HttpResponse2(int httpCode, String httpMessage, int status, String message, String data) {
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
        this.status = status;
        this.message = message;
        this.data = data;
    }

    /**
     * True when the server answered at all (HTTP 200); the server status is judged apart.
     */
    public boolean isSuccess() {
        return httpCode == 200;
    }
}
