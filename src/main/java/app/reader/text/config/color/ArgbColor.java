/*
 * Keeps a colour as four channels, each masked to 0 to 255, and packs them into one ARGB int that
 * equality and hashing compare.
 */
package app.reader.text.config.color;

/**
 * A colour as alpha, red, green and blue, 0 to 255 each.
 */
public final class ArgbColor {
    public final int alpha;
    public final int red;
    public final int green;
    public final int blue;

    public ArgbColor(int alpha, int red, int green, int blue) {
        this.alpha = alpha & 0xFF;
        this.red = red & 0xFF;
        this.green = green & 0xFF;
        this.blue = blue & 0xFF;
    }

    public ArgbColor(int argb) {
        // The constructor's masks keep each shift's low byte: 0x80FF0000 gives alpha 128, red 255,
        // green 0, blue 0.
        this(argb >>> 24, argb >> 16, argb >> 8, argb);
    }

    public int toColor() {
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ArgbColor && ((ArgbColor) o).toColor() == toColor();
    }

    @Override
    public int hashCode() {
        return toColor();
    }
}
