/*
 * Static helpers for app file paths, reading and writing files, saving bitmaps, copying, and
 * recursive size and delete. Path helpers build strings under the app's external files folders or
 * the public DCIM folder. Writers create missing parent folders before opening. Most I/O methods
 * catch their exceptions and report failure by returning false or null, and several close streams
 * through closeQuietly, which logs close errors through Logger.logWarnArgs.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public class FileUtils {
    public static final String TAG = "UserTag";

    public static String getPicturePath(Context context, String fileName) {
        // fileName may contain subfolders, e.g. "video/" gives ".../Pictures/video/", which
        // saveBitmapToVideoDir extends with a file name.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + fileName;
    }

    public static String getDownloadsPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    public static String getWaterMarkPath(Context context) {
        return getDownloadsPath(context) + "/waterMark.png"; // 拼接文件名字
    }

    public static String getDownloadVideoPath(Context context) {
        return getDownloadsPath(context) + "/download.mp4"; // 拼接文件名字
    }

    public static String getCompressResultPath(Context context) {
        return getDownloadsPath(context) + "/CompressResult.mp4"; // 拼接文件名字
    }

    public static String getCameraPath(String fileName) {
        return getDcimPath() + "/Camera/" + fileName;
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Reads the whole file and decodes it with the platform default charset; any failure,
     * including a missing file, returns null instead of throwing.
     */
    public static String readFileToString(String filePath) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(filePath));
            byte[] buffer = new byte[1024];
            int len = 0;
            // collect all bytes first so multi-byte characters are not split at buffer boundaries
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // read returns -1 at end of stream, and only the first len bytes of buffer are valid
            // on each pass.
            while ((len = fis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray());
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(fis);
        }
    }

    /**
     * If the platform gives no DCIM folder or an empty path, falls back to a sampleapp folder at
     * the external storage root.
     */
    public static String getDcimPath() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (file == null || TextUtils.isEmpty(file.getPath())) {
            return Environment.getExternalStorageDirectory() + "/sampleapp";
        }

        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
    }

    /**
     * 递归的方式计算文件的大小
     */
    public static long getFileSize(File file) {
        long temp = 0;
        if (file.isFile()) {
            temp = file.length();
        } else {
            // listFiles returns null for a path that is not a readable directory, so a missing
            // path counts as size 0.
            File[] tempList = file.listFiles();
            if (tempList != null) {
                for (File item : tempList) {
                    temp = temp + getFileSize(item);
                }
            }
        }
        return temp;
    }

    public static String saveBitmapToVideoDir(Context context, Bitmap bitmap) {
        // Example: ".../Pictures/video/" plus a random UUID gives ".../Pictures/video/<uuid>.png".
        // saveBitmap creates the video folder. The path is returned whether or not the save
        // succeeded.
        String path = FileUtils.getPicturePath(context, "video/") + UUID.randomUUID() + ".png";
        saveBitmap(bitmap, path, true);
        return path;
    }

    /**
     * Save bitmap to file.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle) {
        // A null bitmap or empty path returns false at once, and the bitmap is not recycled in
        // that case.
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        boolean result = false;
        File target = new File(path);
        BufferedOutputStream bos = null;
        try {
            // Creates missing parent folders so FileOutputStream can open the target.
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            bos = new BufferedOutputStream(new FileOutputStream(path));
            // PNG is lossless, so Bitmap.compress ignores the quality value 80; result is whatever
            // compress reports.
            result = bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
        } catch (FileNotFoundException e) {
            result = false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    result = false;
                }
            }
            // Recycling sits in finally, so with recycle true the bitmap can't be used afterwards
            // whether the save worked or not.
            if (recycle) {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * Returns true if the directory already exists; otherwise returns mkdirs, which is false when
     * a plain file already has that name or creation fails.
     */
    public static boolean createDirectory(String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }


    /**
     * Creates or overwrites dst. The streams are closed in finally even after the true return, and
     * a close failure is only printed, so it doesn't change the result.
     */
    public static boolean copyFile(File src, File dst) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            int len = 0;
            byte[] buffer = new byte[1024];
            // With a non-empty buffer read never returns 0, so stopping at len <= 0 ends at the
            // same point as checking for -1.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * With overwrite false an existing file is left untouched and false is returned; a null stream
     * also gives false. The finally block closes is on every path, so callers must not reuse it.
     */
    public static boolean writeStreamToFile(InputStream is, String path, boolean overwrite) {
        FileOutputStream fos = null;
        File file = new File(path);
        try {
            if (overwrite && file.exists()) {
                file.delete();
            }
            if (file.exists()) {
                return false;
            }

            if (is == null) {
                return false;
            } else {
                new File(file.getParent()).mkdirs();
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int readSize = 0;
                while ((readSize = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, readSize);
                }
                return true;
            }
        } catch (Exception e) {
            Logger.logWarnArgs(e.getMessage());
            return false;
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
        }
    }

    /**
     * With append false an existing file is deleted and recreated empty; with append true the
     * bytes land after the old contents, because the write seeks to raf.length() first. A missing
     * file is created in either mode.
     */
    @SuppressWarnings("resource")
    public static boolean writeBytesToFile(byte[] data, String path, boolean append) {
        boolean success = false;
        RandomAccessFile raf = null;
        File f = new File(path);
        try {
            if(f.exists()){
                if (!append){
                    f.delete();

                    f.createNewFile();
                }
            }else{
                f.createNewFile();
            }

            // A file that exists but can't be written makes this return false before any data is
            // written.
            if (!f.canWrite()) {
                return false;
            } else {
                raf = new RandomAccessFile(f, "rw");
                long pos = raf.length();
                raf.seek(pos);
                raf.write(data);
            }
            success = true;
        } catch (Exception e) {
            Logger.logWarnArgs(e.getMessage());
            return false;
        } finally {
            closeQuietly(raf);
        }

        return success;
    }

    /**
     * Encodes with the platform default charset before writing.
     */
    public static boolean writeStringToFile(String str, String path, boolean append) {
        return writeBytesToFile(str.getBytes(), path, append);
    }

    /**
     * FileWriter without append replaces the whole file, using the default charset; IOExceptions
     * are only printed, so the caller gets no failure signal.
     */
    public static void writeTextToFile(String str, String path){
        FileWriter fileWriter = null;
        try{
            fileWriter = new FileWriter(path);
            fileWriter.write(str);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileWriter);
        }
    }

    /**
     * Results of delete are not checked, and a path that is neither a file nor a directory, such
     * as a missing one, is left alone.
     */
    public static void deleteFileOrDirectory(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        // Entries are deleted depth first, then the directory itself.
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles != null && childFiles.length != 0) {
                for (int i = 0; i < childFiles.length; i++) {
                    deleteFileOrDirectory(childFiles[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Returns true on every path, even when close throws; the IOException is only logged.
     */
    public static boolean closeQuietly(Closeable resource) {
        try {
            if (resource != null) {
                resource.close();
            }
            return true;
        } catch (IOException e) {
            Logger.logWarnArgs(e.getMessage());
        }
        return true;
    }

}
