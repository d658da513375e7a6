/*
 * Holds one HTTP response: status, URL, headers, error and a body kept as raw bytes, text or both.
 * getBodyBytes favours the bytes and getBodyString favours the text, each converting from the
 * other with the platform default charset.
 */
package app.net.http;

import android.util.Log;

import androidx.annotation.NonNull;

import com.tt.miniapphost.AppBrandLogger;

import java.util.ArrayList;

import app.core.bridge.MonitorReporter;

public class HttpResponse2 {

    public Throwable error ;

    public String url;

    public ArrayList<HttpHeader> headers;

    /**
     * -1 until a status is set.
     */
    public int  statusCode = -1;

    public byte[]  body ;
    public String   text;
    public String message;

    public HttpResponse2(){

    }



    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public byte[] getBodyBytes() {

        // Raw bytes take precedence over text when both are set.
        if (this.body !=null ) return body;

        if(text !=null) return text.getBytes();

        return null;
    }

    @NonNull
    public String getBodyString() {
        if(text !=null) return text;

        String result = "";

        // A missing or empty body yields the empty string, keeping the @NonNull contract.
        if(body !=null && body.length!=0){
            try {
                result = new String(body);
            } catch (Throwable e) {
                // Conversion failures are logged and reported, then the empty string is returned.
                AppBrandLogger.e("TmaResponse",e);
                MonitorReporter.report("TmaResponse_convert_string",
                        Log.getStackTraceString(e), "");


            }
        }

        return result;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public  ArrayList<HttpHeader> getHeaders() {

        // Created on first access, so callers get a non-null list that they can add to and that
        // stays on this response.
        if(this.headers ==null){
                this.headers = new ArrayList<>();
        }

        return  this.headers;

    }



    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }


    public void setText(@NonNull String text) {
        this.text = text;
    }



}
