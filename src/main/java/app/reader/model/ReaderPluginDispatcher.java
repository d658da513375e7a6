/*
 * Invokes ReaderPluginApi methods by name through reflection, on the api's singleton.
 */
package app.reader.model;

import android.text.TextUtils;

import com.baidu.searchbox.reader.ReaderPluginApi;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 阅读器外部接口统一调用分发器。
 * <p>
 * 通过反射调用 {@link ReaderPluginApi} 的方法，并按名称缓存解析到的方法。
 */
public final class ReaderPluginDispatcher implements Tagged {
    public static ReaderPluginDispatcher instance;

    public final Map<String,Method> methodCache;

    public ReaderPluginDispatcher() {
        // Each constructor call replaces the static instance, so it points to the last dispatcher
        // built.
        ReaderPluginDispatcher.instance = this;
        this.methodCache = new LinkedHashMap<String,Method>();
    }

    /**
     * 按名称（忽略大小写）查找接口方法并反射调用。
     * 解析到的方法会按名称缓存，避免重复反射查找。
     *
     * @param method 方法名
     * @param args 调用参数
     * @return 调用结果，找不到方法或调用失败时为 null
     */
    public Object dispatchMethod2(String method, Object...args) {
        Object result = null;
        String logMessage = "dispatchMethod():method=" + method;
        if(TextUtils.isEmpty(method)) {
            return result;
        }
        try {
            // Cache entries are keyed by the name exactly as passed, so different casings of one
            // name each trigger their own scan.
            Method target = this.methodCache.get(method);
            if(target == null) {
                Class<?> myClazz = ReaderPluginApi.class;
                Method[] methods = myClazz.getMethods();
                int i = 0;
                while(true) {
                    if (i >= methods.length) break;
                    Method eachClazz = methods[i];
                    // getMethods covers public and inherited methods in no fixed order. With
                    // overloads, or names that differ only in case, the first one met wins.
                    if (eachClazz.getName().equalsIgnoreCase(method)) {
                        this.methodCache.put(method, eachClazz);
                        target = eachClazz;
                        break;
                    }
                    i++;
                }
                if(target == null) {
                    return result;
                }
            }

            // args must fit the chosen method's parameters. A mismatch, or an exception thrown
            // inside the method, ends in the catch and gives a null result.
            result = target.invoke(ReaderPluginApi.getInstance(), args);
        } catch (Exception e) {
            String myTag = e.toString();
        }
        return result;
    }

}
