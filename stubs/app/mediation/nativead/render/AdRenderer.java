// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: the app's layout for a native ad.
package app.mediation.nativead.render;

import android.content.Context;
import android.view.View;

public interface AdRenderer<T> {
    View createView(Context context, int networkType);

    void renderAd(View view, T ad);
}
