/*
 * Mutable state for one cached file, with public fields that callers read and write directly.
 */
package app.bridge;

import com.tt.miniapphost.util.TimeMeter;

import java.io.File;

public class CacheEntry
{
    public File file;
    public boolean dirty;
    public long size;
    public boolean loaded;
    public CacheLoader.Listener listener;
    public TimeMeter timer;

}
