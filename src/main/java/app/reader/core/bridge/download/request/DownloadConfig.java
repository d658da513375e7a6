/*
 * Holds the URL, target file, resume flag and file name that DownloadStarter reads to build a
 * transfer task.
 */
package app.reader.core.bridge.download.request;

import java.io.File;

import app.novel.core.BaseBrowserInterface;

public class DownloadConfig implements BaseBrowserInterface {

    public String url;
    public boolean resumable;
    public String fileName;
    public File file;

    /**
     * fileName and resumable stay null and false until they are set directly.
     */
    public DownloadConfig(String url1, File file1) {
        url = url1;
        file = file1;
    }
}
