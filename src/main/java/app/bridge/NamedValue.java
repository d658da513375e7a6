/*
 * Holds a BridgeValue under a string name. Both fields are set by the constructor but stay public
 * and reassignable.
 */
package app.bridge;

public class NamedValue {
    public BridgeValue value;
    public String name;

    public NamedValue(String name, BridgeValue value) {
        this.name = name;
        this.value = value;
    }

    public BridgeValue getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
