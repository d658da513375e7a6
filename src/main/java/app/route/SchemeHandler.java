/*
 * Single-method contract for handling a request; SchemeDispatcher implements it.
 */
package app.route;

import android.content.Context;

public interface SchemeHandler {
    boolean handle(Context context, SchemeRequest schemeRequest, PageHost pageHost);
}
