package com.tt.miniapp.feedback.entrance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;

import com.tt.miniapp.about.AboutActivity;
import com.tt.miniapphost.MiniAppContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The container's menu opens the program's FAQ and feedback page, and its about page, through the host's dialog builder. */
@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @Test
    public void feedbackFromTheMenuOpensTheProgramsFaqPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MiniAppContainerActivity.class).putExtra(MiniAppContainerActivity.EXTRA_SCHEMA,
                "sslocal://microgame?app_id=tt66&name=Tide%20Quiz&start_page=pages/index");
        MiniAppContainerActivity page = Robolectric.buildActivity(MiniAppContainerActivity.class, intent).setup().get();
        findButton((ViewGroup) page.findViewById(android.R.id.content), "More").performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        Intent started = shadowOf(app).getNextStartedActivity();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, started).setup().get();
        assertEquals("tt66", faq.getFeedbackParam().appId);
        assertEquals("microgame-android", faq.getFeedbackParam().productName);
        assertEquals("tt66", faq.getAppInfo().appId);

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tt66", started.getStringExtra("appid"));
    }

    private static Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup && findButton((ViewGroup) child, text) != null) {
                return findButton((ViewGroup) child, text);
            }
        }
        return null;
    }
}
