/*
 * Checks the MD5 helpers in HashUtils, the count formatting and string counters in NumberUtils,
 * and the path and read/write helpers in FileUtils. It runs under Robolectric so that a Context
 * and the app's external files directories exist. Each test stands alone, and the file tests write
 * into the app's own directories.
 */
package app.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The Robolectric application, used as the Context for the path helpers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void md5OfStringAndFileIsPaddedLowercaseHex() throws Exception {
        // The digest is 32 lowercase hex digits with leading zeros kept.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.stringMd5("abc"));
        String path = FileUtils.getPicturePath(context, "abc.txt");
        // Writing without append gives the same digest as the string, so fileMd5 hashes the file's
        // raw bytes.
        assertTrue(FileUtils.writeStringToFile("abc", path, false));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.fileMd5(path));
        // the file is closed again
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // Compares the canonical target of every descriptor in /proc/self/fd with the hashed
            // file.
            assertNotEquals(new File(path).getCanonicalPath(), fd.getCanonicalPath());
        }
    }

    @Test
    public void countTextAbbreviatesAboveTenThousandAndSteps() {
        // 15678 is 1.5678 wan, rounded to one decimal as 1.6w. 10000 is not above the threshold
        // and stays as it is, and text that is not a number is returned unchanged.
        assertEquals("1.6w", NumberUtils.formatCountWan("15678"));
        assertEquals("10000", NumberUtils.formatCountWan("10000"));
        assertEquals("abc", NumberUtils.formatCountWan("abc"));
        assertEquals("10", NumberUtils.incrementString("9"));
        assertEquals("0", NumberUtils.decrementString("1"));
        // An empty string is returned as it is, with no exception.
        assertEquals("", NumberUtils.incrementString(""));
    }

    @Test
    public void downloadPathsLiveInTheAppsDownloadsDirAndFilesWrite() throws Exception {
        String downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        assertEquals(downloads + "/download.mp4", FileUtils.getDownloadVideoPath(context));
        assertEquals(downloads + "/CompressResult.mp4", FileUtils.getCompressResultPath(context));

        String path = FileUtils.getDownloadVideoPath(context);
        assertTrue(FileUtils.writeStringToFile("ab", path, false));
        // The append flag adds "cd" after "ab"; the plain write on the next lines replaces the
        // content with "x".
        assertTrue(FileUtils.writeStringToFile("cd", path, true));
        assertEquals("abcd", FileUtils.readFileToString(path));
        assertTrue(FileUtils.writeStringToFile("x", path, false));
        assertEquals("x", FileUtils.readFileToString(path));
        // an existing file is kept unless overwrite is asked for
        assertFalse(FileUtils.writeStreamToFile(new ByteArrayInputStream("y".getBytes()), path, false));
        assertTrue(FileUtils.writeStreamToFile(new ByteArrayInputStream("yz".getBytes()), path, true));
        // With "yz" written over the file, the downloads directory totals 2 bytes, so getFileSize
        // on a directory sums the bytes of its files.
        assertEquals(2, FileUtils.getFileSize(new File(downloads)));
    }
}
