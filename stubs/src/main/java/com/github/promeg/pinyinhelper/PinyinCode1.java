// Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.PinyinCode1 (com.github.promeg:tinypinyin is not served here and its generated data can't be had): codes of U+4E00..U+6957, all 0 (no pinyin) except the few characters set below.
package com.github.promeg.pinyinhelper;

public final class PinyinCode1 {
    /** Ninth bit of each code: bit i % 8 of byte i / 8. */
    public static final byte[] PINYIN_CODE_PADDING = new byte[875];
    /** Low eight bits of each code, an index into PinyinData.PINYIN_TABLE. */
    public static final byte[] PINYIN_CODE = new byte[7000];

    static {
        PINYIN_CODE['一' - 0x4E00] = 5;
        PINYIN_CODE['中' - 0x4E00] = 8;
        PINYIN_CODE['人' - 0x4E00] = 4;
        PINYIN_CODE['国' - 0x4E00] = 2;
        PINYIN_CODE['字' - 0x4E00] = 9;
    }
}
