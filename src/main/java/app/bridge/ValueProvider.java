/*
 * Lazily creates a DefaultStringTransformer and passes transform calls to it. It returns an empty
 * string if loading fails.
 */
package app.bridge;

import app.miniapp.host.LazyValue;
import app.miniapp.ipc.annotation.process.AnyProcess;

public class ValueProvider extends LazyValue implements StringTransformer {

    @Override
    public Object createValue() {
        return new DefaultStringTransformer();
    }

    @Override
    @AnyProcess
    public String transform(String text){
        if(ensureLoaded()){
            return ((StringTransformer) value).transform(text);
        }else{
            return "";
        }
    }
}
