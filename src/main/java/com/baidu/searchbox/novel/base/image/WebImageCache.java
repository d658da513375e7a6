/*
 * Two-level bitmap cache keyed by a normalized form of the URL. loadBitmap checks the memory
 * LruCache first, then decodes a file with the same key under cacheDir with downsampling, and
 * stores any decoded bitmap back in memory. putBitmap fills only memory, while removeBitmap clears
 * both memory and the disk file. The constructor sizes the memory cache and picks cacheDir from
 * the external storage state before any of these methods are used.
 */
package com.baidu.searchbox.novel.base.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;


import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import novel.sdk.core.base.storage.impl.files.NovelStorage;
import app.base.util.log.Logger;

public class WebImageCache {

    /**
     * True only if the cache directory exists after the constructor's mkdirs; when it is false,
     * loadBitmap skips the disk step.
     */
    public boolean diskCacheAvailable = false;
    public LruCache<String, Bitmap> memoryCache;
    public String cacheDir;

    public WebImageCache(Context context) {

        final int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Caps the budget at one eighth of memoryClass, and at most 64 MB, in bytes. For example, a
        // memory class of 128 gives 128 * 1024 * 1024 / 8 = 16,777,216. sizeOf also counts bytes,
        // so the units match.
        final int cacheSize = Math.min(1024 * 1024 * memClass / 8, 1024 * 1024 * 64);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (evicted && oldValue != null) {
                    oldValue.isRecycled();
                }
            }

            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };

        // When external storage is mounted, the directory comes from the host storage path
        // provider; otherwise it comes from the app's internal cache directory. Both paths end in
        // /webimage_cache/, so getCachePath can append the key directly.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            NovelStorage.PathProvider sdkApp = NovelStorage.getInstance().pathProvider;
            String dir = sdkApp != null ? sdkApp.getPath("") : null;
            cacheDir = Logger.concat(new StringBuilder(), dir, "/webimage_cache/");
        } else {
            cacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath() + "/webimage_cache/";
        }
        File dirF = new File(cacheDir);
        dirF.mkdirs();
        diskCacheAvailable = dirF.exists();

        Executors.newFixedThreadPool(5);
    }

    public Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Bitmap bfile = memoryCache.get(toCacheKey(url));
        // 从缓存中获取图片
        if (bfile == null) {

            try {
                if (diskCacheAvailable) {
                    String targetPath = getCachePath(url);
                    File targetFile = new File(targetPath);
                    if (targetFile.exists()) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // The first decode only reads outWidth and outHeight, without allocating
                        // pixels.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(targetPath, opts);
                        int height = opts.outHeight;
                        int width = opts.outWidth;

                        int maxHeight = 600;
                        int maxWidth = 800;

                        int sideByHeight = 1;
                        if (height > maxHeight) {
                            sideByHeight = (int) Math.ceil(height / (float) maxHeight);
                        }

                        int sideByWidth = 1;
                        if (width > maxWidth) {
                            sideByWidth = (int) Math.ceil(width / (float) maxWidth);
                        }

                        // Takes the larger of the two rounded-up ratios against 800 by 600. A 2000
                        // by 1300 image gives ceil(2.17)=3 and ceil(2.5)=3, so side is 3, and
                        // BitmapFactory rounds that down to the power of two, 2.
                        int side = sideByHeight > sideByWidth ? sideByHeight : sideByWidth;

                        opts.inSampleSize = side < 1 ? 1 : side;
                        opts.inJustDecodeBounds = false;
                        bfile = BitmapFactory.decodeFile(targetPath, opts);
                    }
                }
            } catch (Throwable th) {
                System.gc();

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                th.printStackTrace(pw);
                String errorStack = sw.getBuffer().toString();
                Log.e("novel",errorStack);

                try {
                    JSONObject data = new JSONObject();
                    data.put("errorMsg", errorStack);
                    data.put("url", url);
                    data.toString();
                    NovelStorage.PathProvider callback = NovelStorage.getInstance().pathProvider;
                    if (callback != null) {
                        // the error report is built but not handed to the host
                    }
                } catch (Exception er) {
                    er.printStackTrace();
                }
            }

            if (null != bfile) {
                memoryCache.put(toCacheKey(url), bfile);
            }
        }
        return bfile;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        // Fills only memory, so a bitmap added here is lost on eviction unless a file already
        // exists under getCachePath.
        memoryCache.put(toCacheKey(url), bitmap);
    }

    /**
     * 将url编码生成缓存的key，会有一定的碰撞可能
     */
    public static String toCacheKey(String url) {
        if (url == null) {
            throw new RuntimeException("Null url passed in");
        } else {
            return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
        }
    }

    /**
     * 获取url缓存到磁盘中文件名
     */
    public String getCachePath(String url) {
        return cacheDir + toCacheKey(url);
    }

    /**
     * 移除缓存的image
     */
    public void removeBitmap(String url) {
        // A null url returns early here, unlike putBitmap, where toCacheKey throws on null.
        if (url == null) {
            return;
        }

        memoryCache.remove(toCacheKey(url));
        File targetFile = new File(getCachePath(url));
        if (targetFile.exists() && targetFile.isFile()) {
            targetFile.delete();
        }
    }
}
