/*
 * An HTTP response that also carries a File, with a plain getter and setter.
 */
package app.net.http;

import java.io.File;

public class FileResponse extends HttpResponse2 {


    public File  file;


    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public FileResponse() {

    }




}
