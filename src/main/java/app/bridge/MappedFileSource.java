/*
 * Reader that maps the whole file read-only into memory when constructed and serves reads from
 * that mapping. It uses the inherited position as its cursor and falls back to
 * RandomAccessReader's reads when anything throws.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class MappedFileSource extends RandomAccessReader {
    public MappedByteBuffer buffer;
    public MappedFileSource(File file) {
        super(file);
        // If the inherited file is null or mapping fails, buffer stays null and every read goes
        // through the exception fallback.
        if(this.file != null) {
            try {
                buffer = this.file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());   // 创建并返回虚拟内存文件映射的缓冲区。
            } catch (IOException e) {
                AppBrandLogger.e("MappedByteBufferDiskSource", e);
            }
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try{
            // position is shared with the superclass, so the buffer is re-seeked whenever it has
            // drifted.
            if(buffer.position() != position){
                ((Buffer) buffer).position(position);
            }
            // Throws BufferUnderflowException when fewer than len bytes remain, so this path never
            // returns a short count; position advances only after a successful get.
            buffer.get(b, off, len);
            position += len;
            return len;
        } catch (Exception e){
            AppBrandLogger.eWithThrowable("MappedByteBufferDiskSource", "read", e);
            return super.read(b, off, len);
        }
    }

    @Override
    public void readFully(byte[] b) {
        try{
            if(buffer.position() != position){
                ((Buffer) buffer).position(position);
            }
            buffer.get(b);
            position += b.length;
        } catch (Exception e) {
            AppBrandLogger.eWithThrowable("MappedByteBufferDiskSource", "readFully", e);
            super.readFully(b);
        }
    }
}
