/*
 * A single factory method builds a pipeline over DownloadTaskInfo items from a request, the plugin
 * and reader holders, the download parameters and an Android context; the interface itself keeps
 * no state.
 */
package app.plugin.loader.api;

import android.content.Context;

import app.plugin.loader.PluginContext;
import app.plugin.loader.model.DownloadParams;
import app.plugin.loader.model.DownloadTaskInfo;
import app.reader.core.bridge.wrapper.ContextHolder;
import app.reader.core.bridge.wrapper.ViewHolderFactory;
import sdk.core.lib.plugin.host.request.PipelineRequest;

/**
 * Makes the pipeline that loads a plugin's download; ServiceRegistry.getNullFactory hands out the
 * host's one.
 */
public interface FontManager {
    /**
     * The params listener may be null when no one waits for the download, so implementations have
     * to accept that case.
     */
    Pipeline<DownloadTaskInfo> createPipeline(PipelineRequest request, PluginContext pluginContext,
                                              ContextHolder contextHolder, ViewHolderFactory viewHolderFactory,
                                              DownloadParams params, Context context);
}
