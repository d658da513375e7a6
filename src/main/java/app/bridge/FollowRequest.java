/*
 * Provider that, on each get, sends a stored network request through the shared HTTP dispatcher,
 * logs the response body and returns it as a string.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import app.net.http.NetworkRequest;
import app.preload.HttpRequestDispatcher;

public class FollowRequest implements Provider {
  public final NetworkRequest request;


  @Override
  public Object get() {
    String requestResult = HttpRequestDispatcher.getInstance().send(request).getBodyString();
    AppBrandLogger.d("FollowMethodImpl", "requestResult = ", requestResult);
    return requestResult;
  }

  /**
   * The auth flow argument is ignored; only the request is kept.
   */
  public FollowRequest(AuthFlow authFlow, NetworkRequest request) {
      this.request = request;
  }
}
