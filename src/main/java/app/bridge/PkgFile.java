/*
 * Describes one named entry with an offset and size, and can write it out under a directory.
 * extractTo copies a whole given stream into the entry's file and refuses names that resolve
 * outside the directory. extractTo itself never reads offset or size.
 */
package app.bridge;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import okio.BufferedSink;
import okio.Okio;

public class PkgFile
{
    public final String fileName;

    public int offset;
    public int size;

    public PkgFile(String fileName, int offset, int size) {
        this.fileName = fileName;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public String toString() {
        return "TTAPkgFile{" +
                "fileName='" + fileName + '\'' +
                ", offset=" + offset +
                ", size=" + size +
                '}';
    }

    public int getOffset() {
        return offset;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Does nothing if the directory is missing. Reads the stream to its end, so the stream must
     * stop at this entry's last byte.
     */
    public void extractTo(File path, InputStream inputStream) {
        if (!path.exists()) {
            return;
        }

        File file = new File(path, this.fileName);

        BufferedSink outputStream = null;
        try {
            String basePath = path.getCanonicalPath();
            // The trailing separator stops a sibling like /data/out2 from passing the prefix check
            // for /data/out.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            // A name such as ../x canonicalizes outside basePath and is rejected; the IOException
            // is caught below and only printed.
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Entry is outside of the target dir: " + this.fileName);
            }

            file.getParentFile().mkdirs();
            // Deleting first lets createNewFile succeed for an existing file, replacing its
            // contents; if it returns false, nothing is written.
            file.delete();

            if (file.createNewFile()) {
                outputStream = Okio.buffer(Okio.sink(file));

                byte[] buffer = new byte[8192];
                int num;
                while ((num = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    outputStream.write(buffer, 0, num);
                }
                outputStream.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the sink closes the file, while the input stream stays open for the caller.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getSize() {
        return size;
    }
}
