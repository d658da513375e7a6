/*
 * Reads a file sequentially through a read-only RandomAccessFile, keeping its own read position in
 * offset. Each read seeks to offset first, then advances it by the bytes actually read.
 */
package app.bridge;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource extends BinaryReader {

    public RandomAccessFile file;
    public int offset = 0;

    public FileDataSource(File file) {
        try {
            this.file = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            // A missing file surfaces from the constructor as an unchecked exception rather than
            // FileNotFoundException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public int readBytes(byte[] buf, int start, int length) throws IOException {
        file.seek(offset);
        int read = file.read(buf, start, length);
        // A return of -1 means end of file, so offset stays put.
        if (read != -1) {
            offset += read;
        }
        return read;
    }

    @Override
    public void readFully(byte[] buf) throws IOException {
        file.seek(offset);
        file.readFully(buf);
        // readFully either fills the whole buffer or throws, so the full buffer length is added.
        offset += buf.length;
    }

    @Override
    public long length() {
        try {
            return file.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when the length lookup throws, so callers then get 0.
        return 0;
    }

    @Override
    public void close() {
        try {
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        
    }

    @Override
    public void setCallback(IntListener callback) {
        
    }
}
