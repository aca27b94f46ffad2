/*
 * Gathers the app's internal cache directory, and the external one when storage is available, once
 * at construction. getCacheSize sums their sizes through FileUtils and formats the total in MB.
 * clearCache deletes the contents of each directory, depth first.
 */
package app.util;

import android.content.Context;

import app.main2.AppContextHolder;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's cache folders (internal and external cache, Glide's disk cache among them): their
 * size for the settings row and clearing them.
 */
public class CacheManager {

    /**
     * The list is fixed at construction, so an external cache that becomes available later is not
     * included.
     */
    public final List<File> cacheDirs = new ArrayList<>();

    public CacheManager() {
        Context context = AppContextHolder.getAppContext();
        cacheDirs.add(context.getCacheDir());
        // getExternalCacheDir returns null when shared storage is unavailable, so the directory is
        // added only when it is present.
        if (context.getExternalCacheDir() != null) {
            cacheDirs.add(context.getExternalCacheDir());
        }
    }

    /**
     * The total in MB with up to two decimals, e.g. "12.35MB"; an empty cache gives "0MB".
     */
    public String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs) {
            size += FileUtils.getFileSize(dir);
        }
        // Divides the byte count by 1048576 and rounds half up to two places. For example,
        // 12950000 bytes gives 12.35 before trailing zeros are trimmed.
        BigDecimal mb = new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, RoundingMode.HALF_UP);
        return NumberUtils.trimTrailingZeros(mb.toPlainString()) + "MB";
    }

    /**
     * Deletes everything inside the cache folders; the folders themselves stay.
     */
    public void clearCache() {
        for (File dir : cacheDirs) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private void delete(File file) {
        // Children are deleted before their folder because File.delete fails on a non-empty
        // directory. listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
