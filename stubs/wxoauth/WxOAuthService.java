// Stands in for WeChat's sign-in web service (sns/oauth2/access_token, then sns/userinfo): it turns
// the one-time code the WeChat app hands back into the signed-in account's profile. It invents no
// user: it knows only the accounts a test signs in with, and refuses any other code.
package wxoauth;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class WxOAuthService {
    private static final Map<String, JSONObject> codes = new HashMap<>();

    private WxOAuthService() {
    }

    /** The account behind a code the WeChat app would hand back after the user signed in. */
    public static synchronized void signIn(String code, JSONObject profile) {
        codes.put(code, profile);
    }

    /**
     * The profile (openid, unionid, nickname, headimgurl, sex) for a code, or null when the app's
     * id or secret is missing or the code is unknown; a code is good for one exchange only.
     */
    public static synchronized JSONObject userInfo(String appId, String secret, String code) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret) || code == null) {
            return null;
        }
        return codes.remove(code);
    }
}
