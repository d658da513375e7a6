/*
 * Mutable pair of ints: the constructor stores code as first and adState as second, and the
 * getters return those fields.
 */
package app.coin;

/**
 * @ClassName:     IntPair
 */
public class IntPair {

    public int first;
    public int second;

    public IntPair(int code, int adState) {
        first = code;
        second = adState;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
