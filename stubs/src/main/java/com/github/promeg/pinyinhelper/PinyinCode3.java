// Hands on TinyPinyin's com.github.promeg.pinyinhelper.PinyinCode3 from the served jar (see PinyinData): the codes of U+84B0..U+9FA5.
package com.github.promeg.pinyinhelper;

public final class PinyinCode3 {
    /** Ninth bit of each code: bit i % 8 of byte i / 8. */
    public static final byte[] PINYIN_CODE_PADDING = (byte[]) PinyinData.served("PinyinCode3", "PINYIN_CODE_PADDING");
    /** Low eight bits of each code, an index into PinyinData.PINYIN_TABLE. */
    public static final byte[] PINYIN_CODE = (byte[]) PinyinData.served("PinyinCode3", "PINYIN_CODE");
}
