/*
 * A network request fixed to the GET method that adds a content type and a string payload, both
 * unset until their setters run.
 */
package app.net.http;

public class GetRequest    extends NetworkRequest {



    public String contentType ;

    public String payload;


    public GetRequest(String url, boolean shouldCacheResponse) {
        super(url,"GET", shouldCacheResponse);

    }

    public String getPayload() {
        return payload;
    }


    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getContentType() {
        return contentType;

    }



}
