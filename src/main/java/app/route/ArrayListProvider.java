/*
 * Factory whose get call returns a new, empty raw ArrayList each time.
 */
package app.route;

import java.util.ArrayList;

import app.core.common.factory.ObjectFactory;

public class ArrayListProvider implements ObjectFactory {
    @Override
    public Object get() {
        return new ArrayList();
    }
}
