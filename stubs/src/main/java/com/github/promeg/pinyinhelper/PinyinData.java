// Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.PinyinData (com.github.promeg:tinypinyin is not served here and its generated data can't be had): the bit masks and a short pinyin table covering only the few characters PinyinCode1..3 set by hand.
package com.github.promeg.pinyinhelper;

public final class PinyinData {
    /** Mask of bit n within a byte of a PINYIN_CODE_PADDING table. */
    public static final byte[] BIT_MASKS = {1, 2, 4, 8, 16, 32, 64, (byte) 128};

    /** Pinyin by code; code 0 means "no pinyin". */
    public static final String[] PINYIN_TABLE = {"", "DE", "GUO", "HAN", "REN", "YI", "YIN", "YU", "ZHONG", "ZI"};
}
