/*
 * Implements FontManager with a pipeline factory that returns null for every request and ignores
 * all its arguments. Callers that get this default from ServiceRegistry.getNullFactory therefore
 * receive no download pipeline.
 */
package app.host.runtime;

import android.content.Context;

import app.plugin.loader.PluginContext;
import app.plugin.loader.api.FontManager;
import app.plugin.loader.api.Pipeline;
import app.plugin.loader.model.DownloadParams;
import app.plugin.loader.model.DownloadTaskInfo;
import app.reader.core.bridge.wrapper.ContextHolder;
import app.reader.core.bridge.wrapper.ViewHolderFactory;
import sdk.core.lib.plugin.host.request.PipelineRequest;

public class NullPipelineFactory implements FontManager {
	@Override public Pipeline<DownloadTaskInfo> createPipeline(
			PipelineRequest request, PluginContext pluginContext,
			ContextHolder contextHolder, ViewHolderFactory viewHolderFactory,
			DownloadParams params, Context context) {
		return null;
	}
}
