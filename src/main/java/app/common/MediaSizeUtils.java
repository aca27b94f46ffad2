/*
 * Classifies media orientation from the size strings the server sends.
 */
package app.common;

import app.util.NumberUtils;

public class MediaSizeUtils {

    /**
     * Height first, then width (the server's strings). Taller than wide is portrait; a missing or
     * malformed size counts as not portrait.
     */
    public static boolean isPortrait(String height, String width) {
        // Both default to 0, so missing sizes give 0 > 0, which is false. "1920" against "1080"
        // gives true; equal sizes give false.
        return NumberUtils.parseFloatOrDefault(height, 0) > NumberUtils.parseFloatOrDefault(width, 0);
    }
}
