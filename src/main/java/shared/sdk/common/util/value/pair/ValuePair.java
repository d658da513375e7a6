/*
 * Holds two ints as a pair; both fields are final, so a pair never changes after construction.
 */
package shared.sdk.common.util.value.pair;

/**
 * Two int values kept together.
 */
public class ValuePair {
    public final int first;
    public final int second;

    public ValuePair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
