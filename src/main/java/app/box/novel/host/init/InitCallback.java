/*
 * Handler that init registers on the bus for InitEvent; onEvent casts each payload to InitEvent,
 * so any other type throws ClassCastException.
 */
package app.box.novel.host.init;

import app.box.novel.event.data.InitEvent;
import app.novel.delegate.TypedBridgeApi;

public class InitCallback implements TypedBridgeApi {

    public InitCallback(AppInitializer initializer){}

    @Override
    public void onEvent(Object o) {
        InitEvent data = (InitEvent) o;
    }
}
