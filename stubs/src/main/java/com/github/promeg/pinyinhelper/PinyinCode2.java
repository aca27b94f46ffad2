// Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.PinyinCode2 (com.github.promeg:tinypinyin is not served here and its generated data can't be had): codes of U+6958..U+84AF, all 0 (no pinyin) except the few characters set below.
package com.github.promeg.pinyinhelper;

public final class PinyinCode2 {
    /** Ninth bit of each code: bit i % 8 of byte i / 8. */
    public static final byte[] PINYIN_CODE_PADDING = new byte[875];
    /** Low eight bits of each code, an index into PinyinData.PINYIN_TABLE. */
    public static final byte[] PINYIN_CODE = new byte[7000];

    static {
        PINYIN_CODE['汉' - 0x4E00 - 7000] = 3;
        PINYIN_CODE['的' - 0x4E00 - 7000] = 1;
    }
}
