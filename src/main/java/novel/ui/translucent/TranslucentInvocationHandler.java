/*
 * Proxy handler that passes the end of a translucent conversion to the listener when it is also a
 * TranslucentCallback; any other call is ignored and answered with null.
 */
package novel.ui.translucent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import novel.ad.util.TranslucentCallback;

/** Stands for Activity's hidden TranslucentConversionListener and passes its result on to the listener. */
public class TranslucentInvocationHandler implements InvocationHandler {
    public final TranslucentConversionListener listener;

    public TranslucentInvocationHandler(TranslucentConversionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if ("onTranslucentConversionComplete".equals(method.getName()) && listener instanceof TranslucentCallback) {
            // A missing, empty or non-Boolean first argument counts as false, so such a call
            // reports the drawing as not complete.
            boolean drawComplete = args != null && args.length > 0 && args[0] instanceof Boolean && (Boolean) args[0];
            ((TranslucentCallback) listener).onTranslucentConversionComplete(drawComplete);
        }
        return null;
    }
}
