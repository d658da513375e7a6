package com.to.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.to.tosdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import app.data.model.ServerSetting;
import app.lifecycle.AdConfigHelper;
import app.lifecycle.ConfigLoader;
import app.splash2.SplashActivity;
import app.statement.AppStatementHelper;
import appserver.AppServer;
import appserver.LoopbackServer;

/**
 * On a first start the statement's privacy link opens the policy page the server's config names
 * (asked for before the user is registered), which the server serves; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToWebViewActivityTest {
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
    public void thePrivacyLinkOfTheStatementOpensThePolicyPage() throws Exception {
        // The app's start asks for the app config, with the statement's links, before it registers the user;
        // under test it asked before this server was up, so the request is made again.
        ConfigLoader.appConfig = null;
        ConfigLoader.loadConfig(RuntimeEnvironment.getApplication());
        LoopbackServer.waitFor(() -> ConfigLoader.appConfig != null);
        AdConfigHelper.getInstance().apply("{\"scenes\":{}}", true);
        AppStatementHelper.agreed = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView jump = splash.getSupportFragmentManager().findFragmentByTag("AppStatementDialog")
                .getView().findViewById(R.id.tv_statement_jump);
        Spanned text = (Spanned) jump.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(jump);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(ToWebViewActivity.class.getName(), page.getComponent().getClassName());

        ToWebViewActivity web = Robolectric.buildActivity(ToWebViewActivity.class, page).setup().get();
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals(ServerSetting.getBaseUrl(web) + "privacy.html", url);
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(new String(served.getInputStream().readAllBytes(), "UTF-8").contains("隐私政策"));
        assertEquals("《隐私政策》", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }
}
