package bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinTest {
    @Test
    public void onlyHanCharsWithACodeGetPinyin() {
        assertTrue(a_2.b('中'));
        assertEquals("YU", a_2.c('语'));
        // just outside U+4E00..U+9FA5: not Chinese, and no table is read past its end
        assertFalse(a_2.b('\u9fa6'));
        assertFalse(a_2.b('\u4dff'));
        assertEquals("LING", a_2.c('〇'));
        assertEquals("A", a_2.c('A'));
        // the ninth code bit comes from bit i % 8 of flag byte i / 8
        assertEquals(0x105, a_2.a(new byte[] {4}, new byte[] {0, 0, 5}, 2));
    }
}
