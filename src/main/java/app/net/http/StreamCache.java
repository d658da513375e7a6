/*
 * Contract for a cache that streamed response bytes are written to, with header recording,
 * flushing and a closed check.
 */
package app.net.http;

import java.util.List;
import java.util.Map;

public  interface StreamCache {

    boolean  isClosed();


    boolean write(byte[] data, int len);


    void  flush();


    void  writeHeaders(Map<String, String>  headers, Map<String, String> Headers, List<String> list, boolean enabled, boolean force);

    public interface StreamCacheMarker{

    }
}
