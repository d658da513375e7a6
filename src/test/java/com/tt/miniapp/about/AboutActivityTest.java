/*
 * Fills the mini-program about page from a local MiniAppServer that reads the stubs data folder,
 * and follows the corp name through to the subject page. Setup starts the server, publishes its
 * address in a system property, and gives the host facade an AppContext proxy whose every method
 * returns null. open starts the page for one app id and polls until the name view has text. The
 * two app ids cover a company's program, with a category and a single avatar, and an individual's
 * program, shown with the personal label and with the avatar and category sections hidden.
 */
package com.tt.miniapp.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tt.miniapp.R;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.host.bridge.MiniAppHostFacade;
import app.miniapp.host.ComponentRegistry;
import app.miniapp.loader.AppContext;
import miniappserver.MiniAppServer;

/** A program's about page, filled from the platform server stand-in, and its subject page. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Started before each test and stopped after it.
     */
    private MiniAppServer server;

    @Before
    public void setUp() throws Exception {
        server = new MiniAppServer(new File("stubs/miniappserver/data"));
        // start returns the server's address, which is published under miniapp.server.url for the
        // page to read.
        System.setProperty("miniapp.server.url", server.start());
        MiniAppHostFacade.getInstance().init((AppContext) Proxy.newProxyInstance(AppContext.class.getClassLoader(),
                new Class<?>[]{AppContext.class}, (proxy, method, args) -> null), new ComponentRegistry());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps any later test from reaching a stopped server's address.
        System.clearProperty("miniapp.server.url");
    }

    // The about page as the title menu opens it, once the server's answer is shown.
    private AboutActivity open(String appId) throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class).putExtra("appid", appId)).setup().get();
        // Polls up to 1000 times, 10 ms apart, which is about ten seconds; the loop stops early
        // once the name has text, and returns the page even if it never does, leaving the
        // assertions to fail.
        for (int i = 0; i < 1000 && AboutActivity.getNameView(activity).getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void aboutPageShowsTheProgramAndOpensItsSubject() throws Exception {
        AboutActivity activity = open("tt55");

        assertEquals("Weather Quiz", AboutActivity.getNameView(activity).getText().toString());
        assertEquals("Board Games Ltd", AboutActivity.getCorpNameView(activity).getText().toString());
        assertEquals("Games > Puzzle", AboutActivity.getServiceCategoryView(activity).getText().toString());
        assertEquals(View.VISIBLE, AboutActivity.getAvatarsContainer(activity).getVisibility());
        assertEquals("Weather Quiz", AboutActivity.getSingleAvatarNameView(activity).getText().toString());

        // The corp name view is clickable and opens the subject page.
        AboutActivity.getCorpNameView(activity).performClick();
        Intent subject = shadowOf(activity).getNextStartedActivity();
        assertEquals(MicroAppSubjectInfoActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("Board Games Ltd", subject.getStringExtra("corp_name"));
        // The first listed domain is carried to the subject page in its intent.
        assertEquals("https://quiz.example", subject.getStringArrayListExtra("domains").get(0));
        MicroAppSubjectInfoActivity page = Robolectric.buildActivity(MicroAppSubjectInfoActivity.class, subject).setup().get();
        // isShown holds only when the content view and all its parents are visible and attached.
        assertTrue(page.findViewById(android.R.id.content).isShown());
    }

    @Test
    public void anIndividualsProgramShowsThePersonalLabelAndNoCategory() throws Exception {
        AboutActivity activity = open("tt56");

        TextView corp = AboutActivity.getCorpNameView(activity);
        // For an individual's program, the corp name view shows the personal string instead of a
        // company name.
        assertEquals(activity.getString(R.string.microapp_m_personal), corp.getText().toString());
        assertEquals(View.GONE, AboutActivity.getAvatarsContainer(activity).getVisibility());
        assertEquals(View.GONE, AboutActivity.getServiceCategoryContainer(activity).getVisibility());
    }
}
