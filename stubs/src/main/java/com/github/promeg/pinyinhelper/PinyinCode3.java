// Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.PinyinCode3 (com.github.promeg:tinypinyin is not served here and its generated data can't be had): codes of U+84B0..U+9FA5, all 0 (no pinyin) except the few characters set below.
package com.github.promeg.pinyinhelper;

public final class PinyinCode3 {
    /** Ninth bit of each code: bit i % 8 of byte i / 8. */
    public static final byte[] PINYIN_CODE_PADDING = new byte[863];
    /** Low eight bits of each code, an index into PinyinData.PINYIN_TABLE. */
    public static final byte[] PINYIN_CODE = new byte[6902];

    static {
        PINYIN_CODE['语' - 0x4E00 - 14000] = 7;
        PINYIN_CODE['音' - 0x4E00 - 14000] = 6;
        PINYIN_CODE['龥' - 0x4E00 - 14000] = 7;
    }
}
