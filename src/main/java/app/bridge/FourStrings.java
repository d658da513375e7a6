/*
 * Immutable holder of four nullable strings. They are set once in the constructor and read back
 * through getters, and no value is checked.
 */
package app.bridge;

import org.jetbrains.annotations.Nullable;

public final class FourStrings {
    @Nullable
    public final String first;
    @Nullable
    public final String fourth;
    @Nullable
    public final String second;
    @Nullable
    public final String third;

    /**
     * The arguments are in the order first, second, third, fourth, although the fourth field is
     * declared before the second.
     */
    public FourStrings(@Nullable String first, @Nullable String second, @Nullable String third, @Nullable String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Nullable
    public final String getFirst() {
        return this.first;
    }

    @Nullable
    public final String getSecond() {
        return this.second;
    }

    @Nullable
    public final String getThird() {
        return this.third;
    }

    @Nullable
    public final String getFourth() {
        return this.fourth;
    }
}
