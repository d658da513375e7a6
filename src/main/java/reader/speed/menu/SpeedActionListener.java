/*
 * Callback carrying an action code with a value, and step notifications.
 */
package reader.speed.menu;

public interface SpeedActionListener {
    void onAction(int action, int value);
    void onStep(int step);
}
