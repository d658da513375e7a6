/*
 * Supplies data as successive ReadBuffer chunks; callers hand each buffer back through recycle and
 * close when finished.
 */
package download.stream;

import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.IOException;

import app.download.sdk.internal.core.buffer.ReadBuffer;

public interface ChunkSource {
	ReadBuffer read() throws IOException, BaseException, InterruptedException;

	void close();

	void recycle(ReadBuffer buffer);
}
