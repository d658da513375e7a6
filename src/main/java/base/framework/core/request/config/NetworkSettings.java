package base.framework.core.request.config;

/**
 * Network settings as HttpClientBase.getSettings hands them out.
 */
public interface NetworkSettings {
}
