/*
 * Mutable box for one int, set at construction and writable afterward.
 */
package app.promo.model;

public class ValueHolder {

    public int value;

    public ValueHolder(int v) {
        value = v;
    }

}
