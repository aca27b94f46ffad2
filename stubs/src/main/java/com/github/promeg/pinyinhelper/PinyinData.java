// Hands on TinyPinyin's com.github.promeg.pinyinhelper.PinyinData from the served io.github.biezhi:TinyPinyin jar. The jar's classes of
// these names are package-private, and on the class path these come first (target/classes before the jars), so each table is read once,
// by reflection, from the jar's own class loaded apart.
package com.github.promeg.pinyinhelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;

public final class PinyinData {
    private static ClassLoader jar;

    /** Mask of bit n within a byte of a PINYIN_CODE_PADDING table. */
    public static final int[] BIT_MASKS = (int[]) served("PinyinData", "BIT_MASKS");

    /** Pinyin by code; code 0 means "no pinyin". */
    public static final String[] PINYIN_TABLE = (String[]) served("PinyinData", "PINYIN_TABLE");

    /** A static field of the served jar's class of that name. */
    static synchronized Object served(String className, String field) {
        try {
            if (jar == null) {
                String path = "com/github/promeg/pinyinhelper/Pinyin.class"; // only the jar has it
                String url = PinyinData.class.getClassLoader().getResource(path).toString();
                jar = new URLClassLoader(new URL[] {new URL(url.substring(0, url.length() - path.length()))}, null);
            }
            Field f = jar.loadClass("com.github.promeg.pinyinhelper." + className).getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("TinyPinyin's " + className + "." + field, e);
        }
    }
}
