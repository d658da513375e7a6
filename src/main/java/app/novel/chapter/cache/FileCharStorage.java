/*
 * Serves text from numbered chunk files in one directory, each UTF-16LE and named by its index
 * plus an extension. getChunk loads a chunk on first request and keeps it only behind a weak
 * reference, so the garbage collector may drop it and a later call rereads the file. Every read
 * failure surfaces as a CachedCharStorageException.
 */
package app.novel.chapter.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.base.util.log.Logger;

public final class FileCharStorage implements CharStorage {
    /**
     * One slot per chunk; the size is fixed at construction and serves as the chunk count.
     */
    public final ArrayList<WeakReference<char[]>> chunks = new ArrayList<>();
    public final String directory;
    public final String extension;

    public FileCharStorage(String directory, String extension, int blocksNumber) {
        this.directory = directory + "/";
        this.extension = "." + extension;
        // Fills the list with blocksNumber copies of one empty weak reference, so get and set work
        // for each chunk from 0 to blocksNumber-1.
        this.chunks.addAll(Collections.nCopies(blocksNumber, new WeakReference<>(null)));
    }

    public String getFilePath(int chunkIndex) {
        // Example: directory cache and extension txt give cache/3.txt for chunk 3.
        return this.directory + chunkIndex + this.extension;
    }

    public char[] getChunk(int chunkIndex) {
        // A negative index passes this check and fails in the list lookup instead.
        if (chunkIndex >= this.getChunkCount()) {
            throw new CachedCharStorageException(Logger.builder("Error during reading ").append(this.getFilePath(chunkIndex)).toString());
        } else {
            char[] chunkData = this.chunks.get(chunkIndex).get();
            if (chunkData == null) {
                try {
                    File file = new File(this.getFilePath(chunkIndex));
                    int length = (int)file.length();
                    if (length < 0) {
                        throw new CachedCharStorageException("Error during reading " + this.getFilePath(chunkIndex));
                    } else {
                        // Each UTF-16LE char takes two bytes, so a 10-byte file gets a 5-char
                        // buffer.
                        chunkData = new char[length / 2];
                        InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-16LE");
                        // One read call must fill the whole buffer; a shorter count is treated as
                        // an error and not retried.
                        if (reader.read(chunkData) != length / 2) {
                            reader.close();
                            throw new CachedCharStorageException("Error during reading " + this.getFilePath(chunkIndex));
                        } else {
                            reader.close();
                            // A fresh weak reference lets later calls skip the file while memory
                            // allows.
                            this.chunks.set(chunkIndex, new WeakReference<>(chunkData));
                            return chunkData;
                        }
                    }
                } catch (IOException e) {
                    throw new CachedCharStorageException(Logger.builder("Error during reading ").append(this.getFilePath(chunkIndex)).toString());
                }
            } else {
                return chunkData;
            }
        }
    }

    public int getChunkCount() {
        return this.chunks.size();
    }
}
