/*
 * Keeps downloaded video files in a disk LRU cache held by a process-wide singleton. Entries are
 * keyed by the MD5 hex of their URL. getOutPutStream hands out a stream whose close commits the
 * entry, and getValueUrl then resolves the URL to the cached file's path. If the cache could not
 * be opened, or close has been called, both lookups return null. The singleton is never rebuilt,
 * so the cache stays closed after close.
 */
package cn.weltedex.app.ui.cloud.control;

import android.util.LruCache;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyTextUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.android.commons.codec.digest.DigestUtils;

public class FileCache {
    private LruCache<String, FileOutputStream> mCache;
    private final int MAX_NUMBER = 5;

    private DiskLruCache mDiskCache;
    /**
     * The on-disk size limit passed to DiskLruCache is 100 MiB. Least recently used entries are
     * evicted beyond it.
     */
    private final int MAX_MEMORY_SIZE = 100 * 1024 * 1024;

    private static volatile FileCache mInstance;

    public static FileCache getInstance() {
        if (mInstance == null) {
            synchronized (FileCache.class) {
                if (mInstance == null) {
                    mInstance = new FileCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the cache with app version 1 and one file per entry. If opening fails, mDiskCache
     * stays null.
     */
    FileCache() {
        String path = FileUtils.getVideoCacheFile(IOVApplication.getInstance());
        try {
            mDiskCache = DiskLruCache.open(new File(path), 1, 1, MAX_MEMORY_SIZE);
        } catch (IOException e) {
            Log.i("FileCache", "DiskLruCache create error");
        }
    }


    /**
     * Returns "" for a blank URL, a cache miss or an IOException, and returns null when the cache
     * is unavailable. Callers can tell those two cases apart.
     */
    public String getValueUrl(String url) {

        if (MyTextUtils.isBlank(url)) {
            return "";
        }
        if (mDiskCache == null || mDiskCache.isClosed()) {
            return null;
        }
        String key = DigestUtils.md5Hex(url);
        try {
            DiskLruCache.Value value = mDiskCache.get(key);
            if (value == null) {
                return "";
            }
            File file = value.getFile(0);
            if (file == null) {
                return "";
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.i("FileCache", "getOutPutStream failed");
        }
        return "";
    }

    public FileOutputStream getOutPutStream(String url) {

        if (MyTextUtils.isBlank(url)) {
            return null;
        }
        String key = DigestUtils.md5Hex(url);
        if (mDiskCache == null || mDiskCache.isClosed()) {
            return null;
        }
        FileOutputStream outputStream = null;
        try {
            // DiskLruCache returns no editor while another edit on the same key is open. In that
            // case this method returns null.
            final DiskLruCache.Editor edit = mDiskCache.edit(key);
            if (edit != null) {
                outputStream = new FileOutputStream(edit.getFile(0)) {
                    private boolean mCommitted;

                    @Override
                    public void close() throws IOException {
                        super.close();
                        // The flag makes repeated close calls commit and flush the entry only
                        // once.
                        synchronized (this) {
                            if (mCommitted) {
                                return;
                            }
                            mCommitted = true;
                        }
                        edit.commit();
                        mDiskCache.flush();
                    }
                };
            }
        } catch (IOException e) {
            Log.i("FileCache", "getOutPutStream failed");
        } finally {
            // Returning from finally makes the method return null after a logged IOException,
            // instead of throwing.
            return outputStream;
        }
    }

    public void close() {
        try {
            if (mDiskCache != null) {
                mDiskCache.close();
            }
        } catch (IOException e) {
            Log.i("FileCache", "close failed");
        }
    }

}
