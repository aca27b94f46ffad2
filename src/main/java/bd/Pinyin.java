/*
 * Maps a Chinese character to its pinyin using pinyinhelper's tables. The character's offset picks
 * one of three packed code tables, decodeIndex rebuilds a 9-bit index from it, and
 * PinyinData.PINYIN_TABLE turns that index into text. Any character that isChinese rejects is
 * returned as itself.
 */
package bd;

import com.github.promeg.pinyinhelper.PinyinCode1;
import com.github.promeg.pinyinhelper.PinyinCode2;
import com.github.promeg.pinyinhelper.PinyinCode3;
import com.github.promeg.pinyinhelper.PinyinData;

public final class Pinyin {
    public static int getPinyinCode(char ch) {
        // Offset from U+4E00, split across three tables of 7000 entries each; for example, U+4E00
        // + 7500 reads entry 500 of the PinyinCode2 tables.
        int i = ch - 0x4e00;
        // A character below U+4E00 gives a negative i. toPinyin never passes one, because
        // isChinese checks the range first.
        if (i>=0 && i<7000)
            return decodeIndex(PinyinCode1.PINYIN_CODE_PADDING, PinyinCode1.PINYIN_CODE, i);
        else if (7000<=i && i<14000)
            return decodeIndex(PinyinCode2.PINYIN_CODE_PADDING, PinyinCode2.PINYIN_CODE, i-7000);
        // Every offset from 14000 upward comes here.
        return decodeIndex(PinyinCode3.PINYIN_CODE_PADDING, PinyinCode3.PINYIN_CODE, i-14000);
    }

    public static boolean isChinese(char ch) {
        // Only U+4E00..U+9FA5 with a nonzero code, plus '〇', count as handled.
        return ('\u4e00'<=ch && ch<='\u9fa5' && getPinyinCode(ch)>0 || '〇' == ch);
    }

    public static String toPinyin(char ch) {
        if (isChinese(ch)) {
            if (ch == '〇')
                return "LING";
            // isChinese has already checked that the index for this character is above zero.
            return PinyinData.PINYIN_TABLE[getPinyinCode(ch)];
        }
        return String.valueOf(ch);
    }

    // The low eight bits come from the code table, the ninth bit from the packed flags.
    public static short decodeIndex(byte[] flags, byte[] codes, int i) {
        // Masking with 0xff reads the byte as unsigned, so -1 becomes 255.
        short s = (short) (codes[i] & 0xff);
        // Bit i of the flags is byte i / 8, masked by entry i % 8 of PinyinData.BIT_MASKS.
        if ((flags[i / 8] & PinyinData.BIT_MASKS[i %8]) != 0)
            s |= 0x100;
        return s;
    }
}
