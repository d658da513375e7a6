/*
 * Adapts an InputStream to ChunkSource by refilling one owned buffer on each read, so recycle has
 * nothing to do.
 */
package download.stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import app.download.sdk.internal.core.util.IoUtils;
import app.download.sdk.internal.core.buffer.ReadBuffer;

public class InputStreamSource implements ChunkSource {
	public final InputStream stream;
	public final ReadBuffer buffer;

	public InputStreamSource(InputStream stream, int bufferSize) {
		this.stream = stream;
		this.buffer = new ReadBuffer(bufferSize);
	}

	@Override
	public ReadBuffer read() throws IOException {
		// The same buffer comes back each call, so the previous chunk is overwritten; length is
		// the raw read count, -1 at end of stream.
		buffer.length = stream.read(buffer.data);
		return buffer;
	}

	@Override
	public void recycle(ReadBuffer buffer) {}

	@Override
	public void close() {
		IoUtils.closeAll(new Closeable[]{stream});
	}
}
