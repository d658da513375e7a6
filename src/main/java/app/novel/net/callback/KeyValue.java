/*
 * Holds a fixed key and value; toString gives "key=value" with a null value printed as empty, and
 * throws NullPointerException for a null key.
 */
package app.novel.net.callback;

/**
 * 支持泛型的 kv 数据结构
 */
public final class KeyValue<V> {
    public final String key;
    public final V value;

    @Override
    public String toString() {
        return new StringBuilder(key).append('=').append(value == null ? "" : value.toString()).toString();
    }

    public KeyValue(String key, V value) {
        this.key = key;
        this.value = value;
    }
}
