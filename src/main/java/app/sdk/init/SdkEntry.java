/*
 * Checks the arguments and starts the SDK in two stages. SdkInitializer.preInit runs at once,
 * while SdkInitializer.initModules waits until the user agrees in the statement flow set up by
 * AppStatementHelper.init. A wrapper listener forwards each statement event to the caller's
 * optional listener.
 */
package app.sdk.init;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.statement.AppStatementHelper;
import app.statement.StatementListener;

public class SdkEntry {
    public static void init(@NonNull final Application application, @NonNull final InitConfig config) {
       // Same as initWithCallback with no listener, so the caller gets no statement events.
       initWithCallback(application,config,null);
    }

    public static void initWithCallback(@NonNull final Application application, @NonNull final InitConfig config,final  StatementListener listener) {
        // The @NonNull hints are not enforced at run time, so these checks are explicit; each
        // failure only logs and returns, and no callback fires.
        if (application == null) {
            Log.e("ToSdk", "ToSdk init failed application不能为空");
            return;
        }
        if (config == null) {
            Log.e("ToSdk", "ToSdk init failed config不能为空");
            return;
        }
        if (TextUtils.isEmpty(config.appKey)) {
            Log.e("ToSdk", "ToSdk init failed appKey不能为空");
            return;
        }
        SdkInitializer.preInit(application, config);
        // Only the channel and the two agreement URLs from config are passed on to the statement
        // helper.
        AppStatementHelper.init(application, config.channel,
                config.userAgreementUrl, config.privacyUrl, new StatementListener() {
                    @Override
                    public void onStatementShown() {
                        Log.d("bobo","onStatementShown");
                        if (listener != null)
                            listener.onStatementShown();
                    }

                    @Override
                    public void onDisagreedAgain() {
                        Log.d("bobo","onDisagreedAgain");
                        if (listener != null)
                            listener.onDisagreedAgain();
                    }

                    @Override
                    public void onAgreed(boolean confirmed) {
                        Log.d("bobo","onAgreed");
                        // Set before initModules, so anything initModules reads of this flag is
                        // already true.
                        AppStatementHelper.enabled = true;
                        SdkInitializer.initModules(application, config);
                        // The caller hears of agreement only after the modules have been started.
                        if (listener != null)
                            listener.onAgreed(confirmed);
                    }

                    @Override
                    public void onDisagreed() {
                        Log.d("bobo","onDisagreed");
                        if (listener != null)
                            listener.onDisagreed();
                    }

                    @Override
                    public void onStatementClosed() {
                        Log.d("bobo","onStatementClosed");
                        if (listener != null)
                            listener.onStatementClosed();
                    }
                });
    }

}
