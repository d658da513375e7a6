/*
 * Runs one network request through the host facade when execute3 is called and reports the outcome
 * to the NetCallback as success, failure or error.
 */
package app.api;

import android.text.TextUtils;

import org.json.JSONObject;

import app.bridge.Action;
import app.host.bridge.MiniAppHostFacade;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;

/**
 * Sends the request and passes the "data" object of a successful response to the callback.
 */
public class NetRequestTask implements Action {
  public final NetCallback callback;
  public final NetworkRequest request;

  public NetRequestTask(NetCallback callback, NetworkRequest request) {
    this.callback = callback;
    this.request = request;
  }

  @Override public void execute3() {
    try {
      HttpResponse2 response = MiniAppHostFacade.getInstance().fetch(request);
      String responseStr = response.getBodyString();
      // A null or empty body counts as a transport failure; the message carries the status code
      // and the request URL, not any body text.
      if (TextUtils.isEmpty(responseStr)) {
        callback.onFail(String.format("net request fail code:%s message:%s",
                response.getStatusCode(), response.getUrl()));
        return;
      }

      JSONObject data = new JSONObject(responseStr);
      // A missing err_no defaults to -1, so it counts as failure: {"err_no":0,"data":{}} succeeds,
      // while {"data":{}} fails with errorNo -1, as does err_no 0 without a "data" object.
      int errorNo = data.optInt("err_no", -1);
      JSONObject result = data.optJSONObject("data");
      if (errorNo == 0 && result != null) {
        callback.onSuccess(result);
      } else {
        callback.onFail(String.format("net request result error errorNo:%s", String.valueOf(errorNo)));
      }
    } catch (Throwable throwable) {
      callback.onError(throwable);
    }
  }
}
