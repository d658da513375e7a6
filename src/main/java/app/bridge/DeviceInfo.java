package app.bridge;

/**
 * What DeviceService tells a program of the device it runs on.
 */
public class DeviceInfo {
}
