/*
 * One-argument ParameterizedType built from two classes, argument first: new
 * ParameterizedTypeImpl(String.class, List.class) describes List<String>, with no owner type.
 */
package app.novel.net.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Class typeArgument;
    public final Class rawClass;

    public ParameterizedTypeImpl(Class typeArg, Class rawType) {
        typeArgument = typeArg;
        rawClass = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A new array is returned on each call.
        return new Type[] {typeArgument};
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return rawClass;
    }
}
