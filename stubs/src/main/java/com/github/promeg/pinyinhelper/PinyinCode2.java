// Hands on TinyPinyin's com.github.promeg.pinyinhelper.PinyinCode2 from the served jar (see PinyinData): the codes of U+6958..U+84AF.
package com.github.promeg.pinyinhelper;

public final class PinyinCode2 {
    /** Ninth bit of each code: bit i % 8 of byte i / 8. */
    public static final byte[] PINYIN_CODE_PADDING = (byte[]) PinyinData.served("PinyinCode2", "PINYIN_CODE_PADDING");
    /** Low eight bits of each code, an index into PinyinData.PINYIN_TABLE. */
    public static final byte[] PINYIN_CODE = (byte[]) PinyinData.served("PinyinCode2", "PINYIN_CODE");
}
