/*
 * Runs the "send" and "close" socket operations by switching on the parsed operation type, passing
 * the work to the SocketTaskManager singleton and answering through the inherited callbackOk,
 * callbackFail or callbackResult. Any other operation type ends in a fail result that names
 * operationType.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import java.nio.ByteBuffer;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;


public final class SocketOperationHandler extends SocketOperationHandler2 {
   public SocketOperationHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
      super(sandboxAppApiRuntime, apiInfoEntity);
   }

   @Override
   public void handleOperation(@NotNull SocketOperationHandler2.SocketOperation paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
      HttpRequestHandler requestHandler = this.getContext().getService(HttpRequestHandler.class);
      switch (paramParser.operationType) {
      case "send": {
         int socketTaskId = paramParser.taskId;
         String data = paramParser.data;
         // Binary data is decoded only when native buffers are present, with the call's sync flag
         // passed to the decoder; otherwise bytes stays null.
         byte[] bytes = paramParser.nativeBuffers != null ? PayloadCodec.decode(paramParser.nativeBuffers, apiInvokeInfo.isSyncCall()) : null;
         // Without an HttpRequestHandler service the call ends in a NullPointerException before
         // any socket work.
         if (requestHandler == null) {
            throw new NullPointerException();
         }
         // Gathers the failure reason that is read back after a failed send.
         ApiFailCallback failCallback = new ApiFailCallback();
         boolean sent = false;
         // text data takes precedence over binary data
         if (!TextUtils.isEmpty(data)) {
            sent = SocketTaskManager.getInstance().send(socketTaskId, data, failCallback);
         } else if (bytes != null) {
            sent = SocketTaskManager.getInstance().send(socketTaskId, ByteString.of(ByteBuffer.wrap(bytes)), failCallback);
         } else {
            // With neither payload, sent stays false, so this reason goes to callbackFail.
            failCallback.setReason("data or byteData is required");
         }
         if (sent) {
            this.callbackOk();
            return;
         }
         String reason = failCallback.getReason();
         this.callbackFail(reason);
         return;
      }
      case "close": {
         int socketTaskId = paramParser.taskId;
         Integer code = paramParser.code;
         String reason = paramParser.reason;
         if (requestHandler == null) {
            throw new NullPointerException();
         }
         // A missing close code is passed as 0.
         SocketTaskManager.getInstance().close(socketTaskId, code != null ? code.intValue() : 0, reason);
         this.callbackOk();
         return;
      }
      }

      // Reached only when operationType matches neither case.
      String apiName = this.getApiName();
      String message = String.format("param:%s illegal", "operationType");
      this.callbackResult(ApiResult.Builder.Companion.createFail(apiName, message, 0).build());
   }
}
