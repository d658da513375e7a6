package fenrozo.login;

import org.json.JSONObject;

/**
 * The parameters the platform server hands out for one facial verification ("param" of its
 * answer), passed as they are to the face verification.
 */
public class FenroZoParams {
    public final JSONObject params;

    public FenroZoParams(JSONObject params) {
        this.params = params;
    }
}
