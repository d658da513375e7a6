package app.bridge;

public class BitFlags {
    public static int flags = 112;

    // Clears the bit at offset, then ORs in the given value shifted to that offset.
    public static final void setBit(int offset, int bit) {
        // For example, setBit(4, 0) turns 112 into 96, and setBit(0, 1) then gives 97.
        flags = ~(1 << offset) & flags;
        flags |= (bit << offset);
    }
}
