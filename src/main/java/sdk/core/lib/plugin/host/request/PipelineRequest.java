package sdk.core.lib.plugin.host.request;

/**
 * A request to load a plugin through a pipeline.
 */
public interface PipelineRequest {
}
