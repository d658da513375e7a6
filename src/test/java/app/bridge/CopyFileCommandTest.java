/*
 * Marks program tt88 at version 2 as running, takes its path service from the service context and
 * writes a five-byte temp file, then calls CopyFileCommand.handle directly and checks the result
 * type. One test checks that a copy from temp into user keeps the bytes. The other gives one
 * refused request per result type, each against the same temp file.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;


import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.activity.proxy.AppBrandApplication;
import com.bytedance.miniapp.ResultType;
import com.tt.miniapphost.entity.AppInfoEntity;

/** copyFile's step: a program file copied inside its sandbox, and the cases it refuses. */
@RunWith(RobolectricTestRunner.class)
public class CopyFileCommandTest {
    private UserFileManager paths;

    @Before
    public void setUp() throws Exception {
        AppInfoEntity appInfo = new AppInfoEntity();
        // Path mapping needs this app info; without it the path service gives empty paths, as
        // PathServiceTest shows.
        appInfo.appId = "tt88";
        appInfo.versionCode = 2;
        AppBrandApplication.getInstance().setAppInfo(appInfo);
        paths = AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class);
        ((PathService) paths).dirCache.clear();
        // FileOutputStream creates no parent folders, so this write only works if the temp folder
        // is already there.
        try (FileOutputStream out = new FileOutputStream(paths.getCachePath("ttfile://temp/a.txt"))) {
            out.write("hello".getBytes("UTF-8"));
        }
    }

    @Test
    public void tempFileIsCopiedToTheUserFolder() throws Exception {
        BaseResult result = CopyFileCommand.handle(new CopyRequest("ttfile://temp/a.txt", "ttfile://user/b.txt"));
        assertEquals(ResultType.SUCCESS, result.type);
        File copy = new File(paths.getCachePath("ttfile://user/b.txt"));
        assertEquals("hello", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
    }

    @Test
    public void refusedCopies() {
        assertEquals(ResultType.PARAM_ERROR, CopyFileCommand.handle(new CopyRequest("", "ttfile://user/b.txt")).type);
        assertEquals(ResultType.WRITE_PERMISSION_DENIED,
                CopyFileCommand.handle(new CopyRequest("ttfile://temp/a.txt", "ttfile://temp/b.txt")).type);
        // A source that climbs out of the user folder with .. segments is reported as unreadable,
        // not as missing.
        assertEquals(ResultType.READ_PERMISSION_DENIED,
                CopyFileCommand.handle(new CopyRequest("ttfile://user/../../x", "ttfile://user/b.txt")).type);
        // A source inside the sandbox that does not exist gives NO_SUCH_FILE.
        assertEquals(ResultType.NO_SUCH_FILE,
                CopyFileCommand.handle(new CopyRequest("ttfile://temp/none.txt", "ttfile://user/b.txt")).type);
        assertEquals(ResultType.PARENT_FILE_NOT_EXIST,
                CopyFileCommand.handle(new CopyRequest("ttfile://temp/a.txt", "ttfile://user/no/b.txt")).type);
    }
}
