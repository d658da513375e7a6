/*
 * Builds a PathService for program tt42 at version 7 over a host context that supplies only the
 * application context. It then checks the mapping between protocol paths and real paths in both
 * directions, along with the read and write checks. The expected folders are worked out here from
 * the files dir as canonical paths, so the service's strings must match them exactly.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.activity.proxy.AppBrandApplication;
import com.tt.miniapphost.entity.AppInfoEntity;
import service.context.BaseService;
import service.context.HostContext;

/** A mini program's ttfile://user and ttfile://temp paths and its code package, mapped to its sandbox folders. */
@RunWith(RobolectricTestRunner.class)
public class PathServiceTest {
    private PathService paths;
    private String user;
    private String temp;
    private String pkg;

    @Before
    public void setUp() throws Exception {
        AppInfoEntity appInfo = new AppInfoEntity();
        appInfo.appId = "tt42";
        appInfo.versionCode = 7;
        AppBrandApplication.getInstance().setAppInfo(appInfo);
        Context context = RuntimeEnvironment.getApplication();
        // Only getAppContext gives a real answer; getService throws, so the mapping must not need
        // other services.
        paths = new PathService(new HostContext() {
            @Override public Context getAppContext() { return context; }
            @Override public Activity getCurrentActivity() { return null; }
            @Override public <T extends BaseService<?>> T getService(Class<T> c) { throw new UnsupportedOperationException(); }
        });
        // For tt42 at version 7, temp is appbrand/launchcache/tt42/7_normal/temp, while user and
        // pkg are appbrand/tt42/user and appbrand/tt42/pkg.
        File storage = new File(context.getFilesDir(), "appbrand");
        user = new File(storage, "tt42/user").getCanonicalPath();
        temp = new File(storage, "launchcache/tt42/7_normal/temp").getCanonicalPath();
        pkg = new File(storage, "tt42/pkg").getCanonicalPath();
    }

    @Test
    public void userAndTempPathsMapToTheSandboxAndBack() {
        assertEquals(user + "/notes/a.txt", paths.getCachePath("ttfile://user/notes/a.txt"));
        assertEquals("ttfile://user/notes/a.txt", paths.getTempPath(user + "/notes/a.txt"));
        assertEquals(temp + "/shot.png", paths.getCachePath("ttfile://temp/shot.png"));
        assertEquals("ttfile://temp/shot.png", paths.getTempPath(temp + "/shot.png"));
        // The user folder exists after the mapping above, although the test never creates it.
        assertTrue(new File(user).isDirectory());
        assertTrue(paths.canWritePath("ttfile://user/notes/a.txt"));
        assertTrue(paths.canReadPath("ttfile://temp/shot.png"));
        // temp paths can be read but not written.
        assertFalse(paths.canWritePath("ttfile://temp/shot.png"));
    }

    @Test
    public void codePathsAndPathsOutsideTheSandbox() {
        // A path with no ttfile scheme is taken as relative to the code package folder.
        assertEquals(pkg + "/pages/index.js", paths.getCachePath("pages/index.js"));
        assertEquals("pages/index.js", paths.getTempPath(pkg + "/pages/index.js"));
        // A real path outside every sandbox folder comes back unchanged.
        assertEquals("/sdcard/x", paths.getTempPath("/sdcard/x"));
        assertFalse(paths.canReadPath("ttfile://user/../../../x"));
        // A sibling folder whose path merely begins with the user folder's path, user2, counts as
        // outside it.
        assertFalse(paths.isReadable(new File(user + "2/a.txt")));
        // A write that climbs from user into pkg with .. is refused.
        assertFalse(paths.canWritePath("ttfile://user/../pkg/app.js"));
    }

    @Test
    public void withoutARunningProgramNoPathIsGiven() {
        // With no app info set, both mappings give an empty string instead of a path.
        AppBrandApplication.getInstance().setAppInfo(null);
        assertEquals("", paths.getCachePath("ttfile://user/a.txt"));
        assertEquals("", paths.getTempPath("/data/a.txt"));
    }
}
