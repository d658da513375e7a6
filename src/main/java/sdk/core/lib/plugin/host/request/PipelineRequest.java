package sdk.core.lib.plugin.host.request;

/**
 * A request for a plugin download pipeline.
 */
public class PipelineRequest {
}
