/*
 * Declares blocking reads of raw bytes, ints and strings from a source of known length, with
 * reset, close and an IntListener callback.
 */
package app.bridge;

import java.io.IOException;

public interface BinaryReader2 {
	public int readBytes(byte[] buffer, int offset, int count) throws IOException;

	public void close();

	public long length();

	public void readFully(byte[] buffer) throws IOException;

	public int readInt() throws IOException;

	public String readString(long minLength) throws IOException;

	public void reset();

	public void setCallback(IntListener callback);
}
