/*
 * Checks what the application's start leaves in place for the mini app runtime. AppbrandContext
 * holds the application, the HTTP client service is a TTNetNetworkService, and
 * EPManager.checkInstall passes. The InfoHost's user provider reports signed out until the
 * WeChatSignIn rule signs a user in. A second test calls init again with an app log config naming
 * another app id and expects checkInstall to fail.
 */
package com.bytedance.pangolin.empower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pribeza.board.wxapi.WeChatSignIn;
import com.tt.miniapphost.AppbrandContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.base.locator.impl.ServiceLocator;
import app.data.model.ApiClient;
import app.net.http2.HttpClient2;
import app.network.impl.TTNetNetworkService;
import app.sdk.info.InfoHost;
import app.sdk.info.UserInfoProvider;
import ub6b8.ub6b8.ucdcc.InitConfig;

@RunWith(RobolectricTestRunner.class)
public class EPManagerTest {

    /**
     * Every field but the app log InitConfig's id is fixed, so configs built here differ only in
     * that id.
     */
    private static EPConfig config(String applogAppId) {
        return new EPConfig.Builder().appId("1001").appName("board").channel("local")
                .gameScheme("boardgame").excitingVideoId("9001")
                .applogInitConfig(new InitConfig(applogAppId, "local")).build();
    }

    @Rule
    public final WeChatSignIn weChat = new WeChatSignIn();

    @Test
    public void theAppsStartRunsTheRuntimeWithTheHostsServicesSignedOutUntilTheWeChatSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppbrandContext.getInst().getApplicationContext());
        assertTrue(ServiceLocator.getInstance().getService(HttpClient2.class) instanceof TTNetNetworkService);
        // No init call precedes this check, so it passes on what the application's start set up.
        assertTrue(EPManager.checkInstall());

        UserInfoProvider provider = ServiceLocator.getInstance().getService(InfoHost.class).getUserInfoProvider();
        assertNull(provider.getUserId());
        // isLoggedIn answers with the strings "false" and "true", not a boolean.
        assertEquals("false", provider.isLoggedIn());
        weChat.signIn("o1", "reader");
        // After signIn, the user id is the sysUserId the rule's server holds for the app user, and
        // the nickname is the one given.
        assertEquals(weChat.server.user(ApiClient.getAppUserId()).sysUserId, provider.getUserId());
        assertEquals("reader", provider.getNickName());
        assertEquals("true", provider.isLoggedIn());
    }

    @Test
    public void anAppLogStartedForAnotherAppFailsTheInstallCheck() {
        // Calling init again with app log id "2002", after the application's start has already
        // run, makes checkInstall return false.
        EPManager.init(RuntimeEnvironment.getApplication(), config("2002"));
        assertFalse(EPManager.checkInstall());
    }
}
