/*
 * Output stream that gunzips whatever is written to it. Written bytes go into a pipe, and a
 * GunzipTask on a shared thread pool reads the other end and inflates it into the target stream.
 * close() first closes the pipe so the task sees the end of input. It then waits for the task and
 * rethrows any failure of the task unchecked.
 */
package app.bridge;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

/**
 * gzip写入流，<b>写入即解压</b>
 */
public class GzipWriteStream extends FilterOutputStream {

    /**
     * Shared by every stream from gunzipTo; the cached pool gives each task its own thread, so the
     * writer and the decompressing reader never share one, which piped streams need.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public final Future<Void> writeTask;

    /**
     * @param out       要封装的写入流，{@link FilterOutputStream#out}
     * @param writeTask 解压写出任务，{@link GzipWriteStream#writeTask}
     */
    public GzipWriteStream(OutputStream out, Future<Void> writeTask) {

        super(out);

        this.writeTask = writeTask;
    }

    @Override
    public void close() {

        try {

            try {

                super.close();
            } finally {

                // Interrupts are swallowed and the wait retried, so close returns only after the
                // task has ended.
                while (true) {

                    try {

                        writeTask.get();

                        break;
                    } catch (InterruptedException e) {

                        // keep waiting until the gunzip task has finished
                    } catch (ExecutionException e) {

                        // Unwraps the task's own exception, for example a ZipException when the
                        // input is not gzip data, and hands it to the outer catch.
                        throw e.getCause();
                    }
                }
            }
        } catch (Throwable e) {

            // Lets a checked IOException escape close() without it being declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * 写入{@link GzipWriteStream}进行<b>写即解压</b>
     *
     * @param output output 解压写入目标流，<b>{@link GzipWriteStream#close()}的时候会被关闭</b>
     * @return 写入流
     */
    public static GzipWriteStream gunzipTo(OutputStream output) throws IOException {

        // The pipe's default buffer is 1024 bytes, so writes larger than that block until the task
        // has read enough.
        PipedInputStream inputStream = new PipedInputStream();

        PipedOutputStream outputStream = new PipedOutputStream(inputStream);

        return new GzipWriteStream(outputStream, executor.submit(new GunzipTask(inputStream, output)));
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
     * return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public static class GunzipTask implements Callable {

        public final InputStream input;
        public final OutputStream output;

        public GunzipTask(InputStream input, OutputStream output) {

            this.input = input;

            this.output = output;
        }

        /**
         * Copies in 1024-byte chunks until the gzip stream ends; the finally closes both streams
         * even on error.
         */
        @Override
        public Object call() throws IOException {

            GZIPInputStream inputStream = new GZIPInputStream(input);

            try {

                OutputStream outputStream = output;

                byte[] buffer = new byte[1024];

                int read;

                while ((read = inputStream.read(buffer)) != -1) {

                    outputStream.write(buffer, 0, read);
                }
            } finally {

                inputStream.close();

                output.close();
            }

            return null;
        }
    }
}
