package app.stats.flow;

/**
 * A statistics flow the host may open for the SDK.
 */
public interface StatisticsFlow {
}
