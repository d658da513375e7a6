/*
 * Base for synchronous API handlers that read an optional protocolPath parameter. invokeSync wraps
 * each call in a ProtocolState and, unless that state already holds a result, delegates to the
 * subclass's createResult. ParamsBuilder assembles a SandboxJson that carries an absPath value.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import app.core.base.runtime.feature.json.SandboxJson;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ProtocolHandler extends AbsSyncApiHandler {
   @Override
   public final ApiResult invokeSync(@NotNull ApiInvokeInfo invokeInfo) {
      ProtocolHandler.ProtocolState state = new ProtocolHandler.ProtocolState(invokeInfo);
      // The state is built just above and its constructor leaves result null, so at this point
      // createResult supplies the value.
      Object result = ProtocolState.getResult(state) != null ? ProtocolState.getResult(state) : this.createResult(state, invokeInfo);
      return (ApiResult)result;
   }

   /**
    * Subclasses build the ApiResult from the parsed state, with the raw invokeInfo passed
    * alongside it.
    */
   public abstract ApiResult createResult(@NotNull ProtocolHandler.ProtocolState state, @NotNull ApiInvokeInfo invokeInfo);

   public ProtocolHandler(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfo) {
      super(apiRuntime, apiInfo);
   }

   public final class ProtocolState {
      @Nullable
      public final String protocolPath;
      @Nullable
      public ApiResult result;

      public static ApiResult getResult(ProtocolState state) {
         return state.result;
      }

      public ProtocolState(@NotNull ApiInvokeInfo invokeInfo) {
         invokeInfo.getParams();
         Object pathParam = invokeInfo.getParam("protocolPath", String.class);
         // A missing parameter or any non-String value leaves protocolPath null.
         this.protocolPath = pathParam instanceof String ? (String)pathParam : null;
      }
   }

   public static final class ParamsBuilder {
      @Nullable
      public String absPath;

      @NotNull
      public ProtocolHandler.ParamsBuilder setAbsPath(@Nullable String absPath) {
         this.absPath = absPath;
         return this;
      }

      @NotNull
      public SandboxJson build() {
         SandboxJson json = new SandboxJson();
         // absPath is put into the JSON even when it is null, because the builder does no
         // checking.
         json.put("absPath", this.absPath);
         return json;
      }

      @NotNull
      public static ProtocolHandler.ParamsBuilder create() {
         return new ProtocolHandler.ParamsBuilder();
      }
   }
}
