package app.bridge;

import org.jetbrains.annotations.Nullable;

/**
 * Holds four nullable strings. The constructor takes them in the order first, second, third,
 * fourth. The fields are declared in a different order.
 */
public final class FourStrings {
    @Nullable
    public final String first;
    @Nullable
    public final String fourth;
    @Nullable
    public final String second;
    @Nullable
    public final String third;

    public FourStrings(@Nullable String str, @Nullable String str2, @Nullable String str3, @Nullable String str4) {
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = str4;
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
