/*
 * Looks up the file service and the path service in the service context of program tt77, then runs
 * file operations end to end on real files in the sandbox folders. The first test saves a temp
 * file into the user folder, checks access, lists the user folder and deletes the file. The second
 * runs refusals in turn, reusing the folders it creates along the way. Saving, listing and
 * deleting go through the service's createReader, createWriter and createResponse methods. Access
 * needs a cast to FileServiceImpl, and rmdir goes through DeleteDirHandler.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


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
import service.context.HostContext;

/** The sandbox file service behind access, saveFile, getFileInfo, unlink and rmdir, found through the program's service context. */
@RunWith(RobolectricTestRunner.class)
public class FileServiceImplTest {
    /**
     * The same object also answers getAccess once it is cast to FileServiceImpl.
     */
    private RequestHandlerBase files;
    private UserFileManager paths;

    @Before
    public void setUp() {
        AppInfoEntity appInfo = new AppInfoEntity();
        appInfo.appId = "tt77";
        appInfo.versionCode = 3;
        AppBrandApplication.getInstance().setAppInfo(appInfo);
        HostContext services = AppBrandApplication.getInstance().getServiceContext();
        files = services.getService(RequestHandlerBase.class);
        paths = services.getService(UserFileManager.class);
        ((PathService) paths).dirCache.clear();
    }

    private File tempFile(String name, String text) throws Exception {
        File file = new File(paths.getCachePath("ttfile://temp/" + name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void savedTempFileIsAccessibleListedAndUnlinked() throws Exception {
        tempFile("shot.png", "png bytes");

        // The destination comes first and the temp source second, the reverse of CopyRequest's
        // order; the result echoes the destination as savedFilePath.
        SaveFileResult saved = files.createReader(new SaveFileRequest("ttfile://user/shot.png", "ttfile://temp/shot.png"));
        assertEquals(ResultType.SUCCESS, saved.type);
        assertEquals("ttfile://user/shot.png", saved.savedFilePath);
        File userFile = new File(paths.getCachePath("ttfile://user/shot.png"));
        assertEquals(ResultType.SUCCESS, ((FileServiceImpl) files).getAccess(new AccessFileRequest("ttfile://user/shot.png")).type);
        assertEquals("png bytes", new String(Files.readAllBytes(userFile.toPath()), "UTF-8"));

        FileInfoResult listed = files.createWriter(new FileInfoRequest("ttfile://user", FileType.DIR));
        assertEquals(ResultType.SUCCESS, listed.type);
        assertEquals(1, listed.getFileInfos().size());
        assertEquals("ttfile://user/shot.png", listed.getFileInfos().get(0).path);
        // 9 is the UTF-8 byte length of "png bytes", so the listing reports the saved file's real
        // size.
        assertEquals(9, listed.getFileInfos().get(0).size);

        assertEquals(ResultType.SUCCESS, files.createResponse(new DeleteFileRequest("ttfile://user/shot.png")).type);
        assertFalse(userFile.exists());
        // After the delete, access gives NO_SUCH_FILE rather than a permission error: the path is
        // still allowed, and only the file is gone.
        assertEquals(ResultType.NO_SUCH_FILE, ((FileServiceImpl) files).getAccess(new AccessFileRequest("ttfile://user/shot.png")).type);
    }

    @Test
    public void sandboxRulesRefuseOutsideWritesMissingFilesAndWrongTypes() throws Exception {
        tempFile("a.txt", "a");
        // The source exists, but a destination inside temp is refused.
        assertEquals(ResultType.WRITE_PERMISSION_DENIED,
                files.createReader(new SaveFileRequest("ttfile://temp/b.txt", "ttfile://temp/a.txt")).type);
        assertEquals(ResultType.NO_SUCH_FILE,
                files.createReader(new SaveFileRequest("ttfile://user/b.txt", "ttfile://temp/none.txt")).type);
        SaveFileResult noParent = files.createReader(new SaveFileRequest("ttfile://user/sub/b.txt", "ttfile://temp/a.txt"));
        assertEquals(ResultType.PARENT_FILE_NOT_EXIST, noParent.type);
        assertEquals("ttfile://user/sub", noParent.getSourcePath());

        // mkdir returns false if the folder is already there, so this also checks that nothing
        // earlier made it.
        assertTrue(new File(paths.getCachePath("ttfile://user/dir")).mkdir());
        // Unlinking a directory gives NOT_FILE, and listing a plain file as a DIR gives
        // NOT_DIRECTORY.
        assertEquals(ResultType.NOT_FILE, files.createResponse(new DeleteFileRequest("ttfile://user/dir")).type);
        assertEquals(ResultType.NOT_DIRECTORY, files.createWriter(new FileInfoRequest("ttfile://temp/a.txt", FileType.DIR)).type);

        assertTrue(new File(paths.getCachePath("ttfile://user/dir/x.txt")).createNewFile());
        // With x.txt inside, a non-recursive rmdir gives DIR_NOT_EMPTY, and even a recursive one
        // may not remove the user folder itself.
        assertEquals(ResultType.DIR_NOT_EMPTY, DeleteDirHandler.handle(new DeleteDirRequest("ttfile://user/dir", false)).type);
        assertEquals(ResultType.WRITE_PERMISSION_DENIED, DeleteDirHandler.handle(new DeleteDirRequest("ttfile://user", true)).type);
        // A recursive rmdir of a subfolder removes it together with x.txt.
        assertEquals(ResultType.SUCCESS, DeleteDirHandler.handle(new DeleteDirRequest("ttfile://user/dir", true)).type);
        assertFalse(new File(paths.getCachePath("ttfile://user/dir")).exists());
    }
}
