package app.stats.flow;

/**
 * A statistics flow the device-info provider may open (DeviceInfoProvider opens none).
 */
public interface StatisticsFlow {
}
