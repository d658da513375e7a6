/*
 * Told when a setting's selected position or its numeric value changes.
 */
package app.reader.core.api;

public interface ReaderSettingListener {

    void onIndexChanged(int pos);

    void onValueChanged(int newValue);
}
