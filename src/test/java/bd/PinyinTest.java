/*
 * Checks Pinyin.toPinyin and Pinyin.isChinese on single characters, including the ends of the
 * U+4E00..U+9FA5 range. The local helper converts text one character at a time and joins the
 * syllables with spaces.
 */
package bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinTest {
    static String pinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            // A space goes in only once something has been appended, so "北京" gives "BEI JING" with
            // no leading space.
            sb.append(sb.length() == 0 ? "" : " ").append(Pinyin.toPinyin(ch));
        }
        return sb.toString();
    }

    @Test
    public void chineseConvertsAsTinyPinyinsTablesSay() {
        assertEquals("BEI JING", pinyin("北京"));
        assertEquals("XIAO ZHU", pinyin("小猪"));
        assertTrue(Pinyin.isChinese('北'));
        // '龥' is U+9FA5, the last character in the range.
        assertEquals("YUE", Pinyin.toPinyin('龥'));
        // just outside U+4E00..U+9FA5: not Chinese, and no table is read past its end
        assertFalse(Pinyin.isChinese('\u9fa6'));
        assertFalse(Pinyin.isChinese('\u4dff'));
        // '〇' lies outside the range, yet still converts; a Latin letter comes back as itself.
        assertEquals("LING", Pinyin.toPinyin('〇'));
        assertEquals("A", Pinyin.toPinyin('A'));
    }
}
