// Hands on TinyPinyin's com.github.promeg.pinyinhelper.PinyinCode1 from the served jar (see PinyinData): the codes of U+4E00..U+6957.
package com.github.promeg.pinyinhelper;

public final class PinyinCode1 {
    /** Ninth bit of each code: bit i % 8 of byte i / 8. */
    public static final byte[] PINYIN_CODE_PADDING = (byte[]) PinyinData.served("PinyinCode1", "PINYIN_CODE_PADDING");
    /** Low eight bits of each code, an index into PinyinData.PINYIN_TABLE. */
    public static final byte[] PINYIN_CODE = (byte[]) PinyinData.served("PinyinCode1", "PINYIN_CODE");
}
