/*
 * Wraps an int so it can serve as a hash key compared by value.
 */
package app.bridge;

public class IdKey {
    /**
     * Changing value while the key sits in a hash collection would leave it filed under its old
     * hash.
     */
    public int value;

    public IdKey(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact class must match, so a subclass instance never equals an IdKey.
        if (obj == null || IdKey.class != obj.getClass()) {
            return false;
        }

        IdKey idkey = (IdKey) obj;
        return (this.value == idkey.value);
    }

    @Override
    public int hashCode() {
        // The int itself is the hash, so equal keys always hash equally.
        return value;
    }
}
