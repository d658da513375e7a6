/*
 * Resources lookup whose getResources always returns null.
 */
package app.theme.skin;

import android.content.res.Resources;

public class ResourcesProvider {

    public Resources getResources(){
        return null;
    }
}
