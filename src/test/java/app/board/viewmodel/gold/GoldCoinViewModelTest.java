/*
 * Fetches gold config detail 1 through GoldApi from a LoopbackServer and builds a
 * GoldCoinViewModel for that config on a bare activity. It then lets main-looper time pass so
 * online coins accumulate, exchanges them, and checks both the model and the server's record for
 * the user. The server is started before and stopped after the test.
 */
package app.board.viewmodel.gold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.pribeza.board.function.network.money.AppGoldConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.gold.GoldApi;
import appserver.AppServer;
import appserver.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class GoldCoinViewModelTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void onlineGoldTicksAndIsExchangedIntoTheUsersCoins() throws Exception {
        // A one-slot array lets the anonymous callback store the parsed config, since a captured
        // local must be effectively final.
        final AppGoldConfig.ConfigBean[] config = new AppGoldConfig.ConfigBean[1];
        GoldApi.getConfigDetail(1, new Callback2<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    config[0] = AppGoldConfig.ConfigBean.fromJson(new JSONObject(data));
                } catch (Exception e) {
                    // A parse failure is rethrown as AssertionError; onFailure does nothing, so a
                    // failed fetch shows up only as the waitFor below never being met.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        LoopbackServer.waitFor(() -> config[0] != null);

        ComponentActivity owner = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        GoldCoinViewModel model = new GoldCoinViewModel.GoldCoinViewModelProvider(owner).obtain(config[0]);
        // The limit and coin counts are read only once the model has published its coins.
        LoopbackServer.waitFor(() -> model.getCoinsLive().getValue() != null);
        assertEquals(300, model.getDailyLimit());

        // One coin a second while the tab is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // idleFor advances the main looper's clock by 5 seconds, giving 5 ticks of one coin each.
        assertEquals(5, model.getGoldCoins());

        // addTemporaryGold(true) sends the collected coins to the server; success comes back
        // through exchangeResultLive.
        model.addTemporaryGold(true);
        LoopbackServer.waitFor(() -> Boolean.TRUE.equals(model.getExchangeResultLive().getValue()));
        assertEquals(Integer.valueOf(5), model.getEarnedLive().getValue());
        assertEquals(0, model.getGoldCoins());
        // The 5 coins move out of the model's running count, now 0, into earnedLive and the user's
        // gold on the server.
        assertEquals(5, server.user(ApiClient.getAppUserId()).gold);
    }
}
