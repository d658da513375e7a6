/*
 * Checks that the application Robolectric builds from the manifest is a BaseApplication, and that
 * BaseApplication, ActivityStack and AppGlobals all hand out that same instance.
 */
package com.lib.common.base;

import static org.junit.Assert.assertSame;

import app.base2.ActivityStack;
import shell.common.kit.app.AppGlobals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void manifestApplicationStartsAndIsHandedOut() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, ActivityStack.getApplication());
        assertSame(app, AppGlobals.appContext);
    }
}
