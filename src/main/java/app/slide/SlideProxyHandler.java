/*
 * Passes the first argument of every proxied call, read as a Boolean, to the delegate's
 * onTranslucentChanged. Null args or a non-Boolean argument instead report false. Always returns
 * null.
 */
package app.slide;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

// 动态代理处理类.
public class SlideProxyHandler implements InvocationHandler {
    public SlideDelegate delegate; // 代理目标

    public SlideProxyHandler(SlideDelegate target) {
        delegate = target;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (delegate != null) {
            try {
                boolean b = (Boolean) args[0];
                delegate.onTranslucentChanged(b);
            } catch (Exception e) {
                e.printStackTrace();
                delegate.onTranslucentChanged(false);
            }
        }
        return null;
    }
}
