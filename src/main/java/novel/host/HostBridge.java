package novel.host;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands a scheme (a link the novel pages carry) to the app that opens it. */
public final class HostBridge {

    public static void invokeScheme(Context context, String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
