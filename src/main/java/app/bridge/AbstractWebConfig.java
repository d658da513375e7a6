/*
 * Declares an abstract synchronous API handler that only forwards the runtime and API info to its
 * parent. It also nests a fluent builder that gathers three web rendering switches and turns them
 * into a SandboxJson.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

import app.core.base.runtime.feature.json.SandboxJson;

public abstract class AbstractWebConfig extends AbsSyncApiHandler {
    public AbstractWebConfig(@NotNull SandboxAppApiRuntime context, @NotNull ApiInfoEntity apiInfo) {
        super(context, apiInfo);
    }


    /**
     * 构建web渲染相关的开关选项
     */
    public static final class WebOptionsBuilder {
        /**
         * Each switch stays unset until its setter runs, and build() copies whatever value is
         * present at that moment.
         */
        @NotNull
        public Boolean useTTWebviewRender;
        @NotNull
        public Boolean useWebVideo;
        @NotNull
        public Boolean useWebLivePlayer;

        @NotNull
        public static WebOptionsBuilder create() {
            return new WebOptionsBuilder();
        }

        @NotNull
        public WebOptionsBuilder setUseWebLivePlayer(@NotNull Boolean useWebLivePlayer) {
            this.useWebLivePlayer = useWebLivePlayer;
            return this;
        }

        @NotNull
        public WebOptionsBuilder setUseTTWebviewRender(@NotNull Boolean useTTWebviewRender) {
            this.useTTWebviewRender = useTTWebviewRender;
            return this;
        }

        @NotNull
        public SandboxJson build() {
            SandboxJson settings = new SandboxJson();
            settings.put("useWebVideo", useWebVideo);
            settings.put("useTTWebviewRender", useTTWebviewRender);
            settings.put("useWebLivePlayer", useWebLivePlayer);
            return settings;
        }

        @NotNull
        public WebOptionsBuilder setUseWebVideo(@NotNull Boolean useWebVideo) {
            this.useWebVideo = useWebVideo;
            return this;
        }
    }
}
