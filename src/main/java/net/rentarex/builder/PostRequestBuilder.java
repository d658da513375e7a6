/*
 * POST task for a PostBuilder configuration. buildRequest posts whatever body the RequestTask
 * constructor passes in onto the shared requestBuilder. PostBuilder adds nothing beyond
 * BodyBuilder's body field.
 */
package net.rentarex.builder;

import app.network2.HttpClientBase;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequestBuilder extends BodyRequestBuilder<PostRequestBuilder.PostBuilder> {


    public PostRequestBuilder(PostBuilder builder) {
        super(builder);
    }

    public static class PostBuilder extends BodyBuilder<PostBuilder> {
        public PostBuilder(HttpClientBase context) {
            super(context);
        }
    }

    @Override
    public Request buildRequest(RequestBody body) {

        return requestBuilder.post(body).build();
    }
}
