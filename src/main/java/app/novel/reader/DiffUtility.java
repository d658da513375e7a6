/*
 * Turns a downloaded byte-range response into one text file per chapter under the book's offline
 * data directory, and supplies the path and cleanup helpers around those files. decodeMultipart
 * finds each part by its boundary with indexOfBoundary, checks the part's Content-Range against
 * its ChapterBlock, and hands the part body to segmentWithoutBoundary; decodeRangeData does the
 * same write for a single-range body. Both writers cut the body into consecutive slices whose
 * lengths come from the index's entry maps, and place each slice at the path built by
 * getChapterFilePath through createChapterFile. Results are integer codes: 100 for success and
 * negative values for failures.
 */
package app.novel.reader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.Paths;

import app.base.util.log.Logger;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.ui.NovelCommonUtils;
import app.promo.model.CatalogItem;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.reader.util.storage.TitleUtils;

public abstract class DiffUtility {
    public static final boolean debugEnabled = NovelRuntime.debugEnabled;
    /**
     * Matches a space followed by start-end digits; in "bytes 0-499/1234" it yields start 0 and
     * end 499. Either group may be empty, and Integer.valueOf then throws.
     */
    public static final Pattern rangePattern = Pattern.compile("[ ]([0-9]*)[-]([0-9]*)", Pattern.CASE_INSENSITIVE);
    /**
     * Group 2 holds everything after the colon of a Content-Range header line, matched
     * case-insensitively; contentTypePattern below does the same for Content-Type.
     */
    public static final Pattern contentRangePattern = Pattern.compile("([ |\t]*Content-Range[ |\t]*:)(.*)", Pattern.CASE_INSENSITIVE);
    public static final Pattern contentTypePattern = Pattern.compile("([ |\t]*Content-Type[ |\t]*:)(.*)", Pattern.CASE_INSENSITIVE);

    /**
     * Expects body at position 0, because the offsets from indexOfBoundary count from the position
     * at the call and are then used as absolute positions. contentType is used as the boundary
     * string itself. Codes: 100 when every part is written, -103 when a part does not begin with
     * the boundary, and -102 for a count mismatch, a range mismatch, an oversized header or a
     * failed part. A caught exception returns whatever ret holds at that point.
     */
    public static int decodeMultipart(String contentType,String charset,java.nio.ByteBuffer body,ChapterIndex index,long gid){
        int ret=-102;
        LinkedList<ChapterBlock> blocks=index.blocks;
        try{
            int[] indices = indexOfBoundary(body, contentType.getBytes());
            // N blocks need N+1 boundaries: one before each part and the closing one after the
            // last.
            if (indices.length != blocks.size() + 1) {
                logDiff("NovelDiffUtility", " decodeMultipartRangeData ", "BAD REQUEST: Content type is multipart/byteRanges but contains less than two boundary strings");
                if (NovelRuntime.debugEnabled)
                    throw new Exception("BAD REQUEST: Content type is multipart/byteRanges but contains less than two boundary strings.");
                new RuntimeException("BAD REQUEST: Content type is multipart/byteRanges but contains less than two boundary strings.");
                return -102;
            }

            // Only the first 1024 bytes of each part are decoded to read its headers.
            byte[] buf = new byte[1024];
            String boundary = contentType;
            String contentRange = null;
            boolean isSuccess=true;
            for (int i = 0; i < indices.length - 1; i++) {
                body.position(indices[i]);
                int length = body.remaining() < 1024 ? body.remaining() : 1024;
                body.get(buf, 0, length);

                // The charset affects only the header text; byte offsets are found later by
                // counting raw '\n' bytes in buf.
                BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buf, 0, length), java.nio.charset.Charset.forName(charset)), length);

                String line = in.readLine();

                // The first line must contain the boundary, otherwise the whole decode stops with
                // -103.
                if (line != null && line.contains(boundary)) {
                    ChapterBlock block = blocks.get(i);
                    contentRange = null;

                    line = in.readLine();
                    // Lines to skip before the part body. It starts at 2 and grows by one per
                    // line read up to the blank line. For boundary, Content-Type and a blank line
                    // it ends at 3, skipping all three.
                    int headerLines = 2;


                    while (line != null && line.trim().length() > 0) {
                        Matcher matcher = contentRangePattern.matcher(line);
                        if (matcher.matches()) {
                            contentRange = matcher.group(2);
                            Matcher rangeMatcher = rangePattern.matcher(contentRange);

                            // Every start-end pair in the header must equal the block's own range;
                            // for example "bytes 100-199/5000" passes only for a block with start
                            // 100 and end 199.
                            while (rangeMatcher.find()) {
                                int start = Integer.valueOf(rangeMatcher.group(1));
                                int end = Integer.valueOf(rangeMatcher.group(2));
                                if (start != block.start || end != block.end) {
                                    return -102;
                                }
                            }
                        } else {
                            Matcher contentTypeMatcher = contentTypePattern.matcher(line);
                            if (contentTypeMatcher.matches()) {
                                String contentTypeValue = contentTypeMatcher.group(2);
                                contentTypeValue = contentTypeValue.trim();
                            }
                        }

                        line = in.readLine();
                        headerLines++;
                    }

                    // Walks past headerLines newline-terminated lines in the raw bytes. With
                    // boundary, Content-Type, Content-Range and a blank line, headerLines is 4,
                    // and bodyStart lands on the first body byte.
                    int bodyStart = 0;
                    while (headerLines > 0) {
                        byte b;
                        do {
                            b = buf[bodyStart++];
                        } while (b != '\n');
                        headerLines--;
                    }

                    // More than four bytes must follow the headers inside the window; with a full
                    // 1024-byte window, bodyStart must stay below 1020, otherwise the result is
                    // -102.
                    if (bodyStart >= length - 4) {
                        if (NovelRuntime.debugEnabled)
                            throw new Exception("Multipart header size exceeds MAX_HEADER_SIZE.");
                        new RuntimeException("Multipart header size exceeds MAX_HEADER_SIZE.");
                        return -102;
                    }

                    // Points the shared buffer at the part body, so segmentWithoutBoundary reads
                    // the block's chapters from there in order.
                    body.position(indices[i] + bodyStart);

                    // The non-short-circuit & still calls segmentWithoutBoundary for the remaining
                    // parts after one fails, so they are still written, while the overall result
                    // becomes -102.
                    isSuccess=isSuccess&(segmentWithoutBoundary(body, index, block, gid)>=0);
                    continue;
                } else {
                    ret = -103;
                    if (NovelRuntime.debugEnabled)
                        throw new Exception("BAD REQUEST: Content type is multipart/form-data but chunk does not start with boundary.");
                    new RuntimeException("BAD REQUEST: Content type is multipart/form-data but chunk does not start with boundary.");
                    return -103;
                }
            }
            if(isSuccess)
                ret=100;
        }catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Writes each chapter named in the block to its own file, reading the slices back to back from
     * body's current position. A slice's length is end - start + 1 taken from entriesByName, else
     * from pendingByName, else 0, which writes an empty file; start 100 and end 199 give 100
     * bytes. Returns 100 after all names, -104 if a file cannot be created or opened, -101 if
     * storage is unavailable, -100 if free space is below the slice length, and -102 for other I/O
     * errors.
     */
    public static int segmentWithoutBoundary(java.nio.ByteBuffer body, ChapterIndex index, ChapterBlock block, long gid) {
        int result=-102;
        FileOutputStream fos = null;
        int length = 0;

        int i = 0;
        for (; i < block.names.size(); i++) {
            File fileName = createChapterFile(gid, block.names.get(i));
            if (fileName == null)
                return -104;
            try {
                fos = new FileOutputStream(fileName);
                logSegment(" segmentFileWithoutBoundary "," gid " + gid + " cid "+block.names.get(i)+" name "+fileName.getAbsolutePath());
                if(index.entriesByName.containsKey(block.names.get(i)))
                    length=index.entriesByName.get(block.names.get(i)).end-index.entriesByName.get(block.names.get(i)).start+1;
                else if(index.pendingByName.containsKey(block.names.get(i)))
                    length=index.pendingByName.get(block.names.get(i)).end-index.pendingByName.get(block.names.get(i)).start+1;
                else
                    length=0;
                byte[] b = new byte[length];
                // Consumes exactly length bytes, which moves body on to the next chapter's slice;
                // ByteBuffer.get throws BufferUnderflowException if fewer remain, and this method
                // does not catch it.
                body.get(b, 0, length);
                fos.write(b);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                logDiff("NovelDiffUtility", "segmentFileWithoutBoundary", "" + e.getMessage());
                e.printStackTrace();
                return -104;
            } catch (IOException e) {
                // Storage is checked only after a write fails, to pick the code: -101 for no
                // storage and -100 for too little space.
                if (!TitleUtils.isStorageAvailable()) {
                    result=-101;
                } else if (TitleUtils.getAvailableBytes(TitleUtils.createStat(fileName.getPath())) < length) {
                    result=-100;
                } else {
                    logDiff("NovelDiffUtility", "segmentFileWithoutBoundary", "" + e.getMessage());
                    e.printStackTrace();
                }
                return result;
            }finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if(block.names.size()==i)
            result= 100;
        return result;
    }

    /**
     * Handles a single-range body. Only the first block's names are used, and their slices are
     * read one after another from body's current position, with the same lengths and error codes
     * as segmentWithoutBoundary. An empty block list gives -106.
     */
    public static int decodeRangeData(java.nio.ByteBuffer body, ChapterIndex index,long gid) {
        FileOutputStream fos = null;
        LinkedList<ChapterBlock> blocks=index.blocks;
        if(blocks.size()<=0){
            return -106;
        }
        ArrayList<String> cids= blocks.get(0).names;
        int i = 0;
        for(String cid:cids) {
            ++i;
            File fileName = createChapterFile(gid,cid);
            if(fileName==null)
                return -104;
            int length=0;
            try {
                fos = new FileOutputStream(fileName);
                logSegment(" decodeRangeData "," gid " + gid + " cid "+cid+" name "+fileName.getAbsolutePath());
                if(index.entriesByName.containsKey(cid))
                    length=index.entriesByName.get(cid).end-index.entriesByName.get(cid).start+1;
                else if(index.pendingByName.containsKey(cid))
                    length=index.pendingByName.get(cid).end-index.pendingByName.get(cid).start+1;
                else
                    length=0;
                byte[] b = new byte[length];
                body.get(b, 0, length);
                fos.write(b);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return -104;
            } catch (IOException e) {
                if (!TitleUtils.isStorageAvailable()) {
                    return -101;
                } else if (TitleUtils.getAvailableBytes(TitleUtils.createStat(fileName.getPath())) < length) {
                    return -100;
                } else {
                    logDiff("NovelDiffUtility", "segmentFileWithoutBoundary", "" + e.getMessage());
                    e.printStackTrace();
                }
                return -102;
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // i counts the iterations begun, so a loop that runs to the end returns 100.
        return i==cids.size()?100:-102;
    }

    /**
     * Deletion runs on another thread through GidDeleteRunnable, so this call returns before
     * anything is removed.
     */
    public static void deleteGidDir(final long gid) {
        NovelShelfUtil.runOnThread(new GidDeleteRunnable(gid), "DeleteGidDir", 3);
    }
    /**
     * Deletes children before their directory, since File.delete fails on a non-empty directory.
     * If listFiles returns null, the directory itself is left in place; a path that does not exist
     * only prints a notice.
     */
    public static void deleteRecursive(File file) {
        if (null != file && file.exists()) {
            if (!file.isFile()) {
                if (!file.isDirectory())
                    return;
                File[] files = file.listFiles();
                if (null != files) {
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursive(files[i]);
                    }
                } else
                    return;
            }
            file.delete();
        } else {
            System.out.println("所删除的文件不存在");
        }
    }

    /**
     * Writes nothing unless debugEnabled; every entry uses the NovelDiffUtility tag, whatever
     * className is passed.
     */
    public static void logDiff(String className,String functionName,String content){
        if(debugEnabled)
            Log.d("NovelDiffUtility", Logger.concat("[ ", className, " ]   < ", functionName, " >  -- ").append(content).append(" --").toString());
    }

    public static void logSegment(String functionName,String content){
        if(debugEnabled)
            Log.d("NovelSegment", "[  ]   < "+functionName+" >  -- "+content+" --");
    }

    /**
     * Returns the offset of every match of boundary in src, counted from src's position at the
     * call, and leaves src consumed. It reads in windows of 4096 + boundary.length bytes; after a
     * full window, the last boundary.length bytes move to the front and new data is appended
     * behind them, so a match split across two reads is still found. For a 5000-byte source and a
     * 10-byte boundary, the first window holds 4106 bytes and scans starts 0 to 4095; the kept 10
     * bytes plus the remaining 894 are then scanned as offsets 4096 onward.
     */
    public static int[] indexOfBoundary(java.nio.ByteBuffer src, byte[] boundary) {
        int[] indices = new int[0];
        if (src.remaining() < boundary.length)
            return indices;
        int index = 0;
        byte[] bs = new byte[4096 + boundary.length];
        int len = src.remaining() < bs.length ? src
                .remaining() : bs.length;

        src.get(bs, 0, len);
        int max = len - boundary.length;

        while (true) {
            for (int i = 0; i < max; i++) {
                for (int j = 0; j < boundary.length && bs[i + j] == boundary[j]; j++) {
                    if (j == boundary.length - 1) {
                        // Grows the result by one slot per match; index + i turns the window
                        // offset into a source offset.
                        int[] newIndices = new int[indices.length + 1];
                        System.arraycopy(indices, 0, newIndices, 0, indices.length);
                        newIndices[indices.length] = index + i;
                        indices = newIndices;
                    }
                }
            }
            index += max;

            System.arraycopy(bs, bs.length - boundary.length, bs, 0, boundary.length);

            max = bs.length - boundary.length;

            if (src.remaining() < max)
                max = src.remaining();

            src.get(bs, boundary.length, max);

            if (max <= 0)
                break;
        }

        return indices;
    }

    /**
     * Joins the offline data path from NovelCommonUtils with the gid; chapter files use
     * getOfflineDataDir instead.
     */
    public static String getCacheDir(long gid) {
        return NovelCommonUtils.getOfflineDataPath() + File.separator + gid;
    }

    public static String getOfflineDataDir(long gid){
        StringBuffer downloadDir = new StringBuffer();
        downloadDir.append(Paths.mainBookDirectory());
        downloadDir.append(File.separator);
        downloadDir.append("offlinedata");
        downloadDir.append(File.separator);
        downloadDir.append(gid);
        return downloadDir.toString();
    }

    /**
     * Keeps only the second pipe-separated field of cid, so a cid without a pipe throws
     * ArrayIndexOutOfBoundsException. For example, cid "3|1234567" gives bucket 7 and the file
     * 1234567.txt under offlinedata/<gid>/7.
     */
    public static String getChapterFilePath(long gid, String cid){

        String downloadDir=getOfflineDataDir(gid);
        cid=cid.split("\\u007C")[1];
        String bucketName = getBucketName(cid);

        StringBuffer cidPath = new StringBuffer();
        cidPath.append(downloadDir);
        cidPath.append(File.separator);
        cidPath.append(bucketName);
        cidPath.append(File.separator);
        cidPath.append(cid);
        cidPath.append(".txt");

        return cidPath.toString();
    }

    /**
     * Only prepares the bucket directory: a plain file in its place is deleted, then mkdirs
     * creates the directory. Returns the chapter File without creating the file itself, or null if
     * mkdirs fails.
     */
    public static File createChapterFile(long gid, String cid) {
        logSegment( " createChapterFile "," gid " + gid + " cid "+cid);
        String cidPath =getChapterFilePath(gid,cid);
        String dirPath = cidPath.substring(0, cidPath.lastIndexOf(File.separator));
        File dir = new File(dirPath);
        boolean isSuccess=true;
        if (!dir.isDirectory()) {
            logSegment( " createChapterFile "," dir "+ dir+"  is not a directory ");
            if (dir.exists()) {
                dir.delete();
            }
            isSuccess=dir.mkdirs();
        } else {
            logSegment( " createChapterFile "," directory has exist");
        }
        if(isSuccess){
            return new File(cidPath);
        }
        return null;
    }

    /**
     * Uses the last six digits when the id has at least six, otherwise the whole id, and keeps the
     * low five bits, so buckets run from 0 to 31; "1234567" gives 234567 & 31 = 7. Returns null
     * for null or empty input; a non-numeric id throws NumberFormatException.
     */
    public static String getBucketName(String cid) {
        int newCid = 0;
        int maxLength = 6;

        if (cid != null && !cid.isEmpty()) {
            newCid = cid.length() >= maxLength ? Integer.valueOf(cid.substring(cid.length() - maxLength)) : Integer.valueOf(cid);
            return String.valueOf(newCid & 31);
        }
        return null;
    }
    /**
     * An item counts unless both its start and end offsets are 0; a null list gives 0.
     */
    public static int countNonEmpty(List<CatalogItem> catalogs) {
        if (catalogs == null) {
            return 0;
        }
        int count = 0;
        for (CatalogItem catalog: catalogs) {
            if (catalog.getContentOffsetStart() == 0 && catalog.getContentOffsetEnd() == 0) {
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Each target goes through getChapterFilePath, so it needs the same pipe-separated form;
     * existing chapter files are only marked for removal when the JVM exits.
     */
    public static void deleteOnExit(ArrayList<String> targets,long gid){
        for(String s:targets){
            File f=new File(getChapterFilePath(gid,s));
            if(f.exists()&&f.isFile()){
                f.deleteOnExit();
            }
        }
    }
}
