package bd;

public final class a_2 {
    public static int a(char ch) {
        // Offset from U+4E00, split across three tables of 7000 entries each; for example, U+4E00
        // + 7500 reads entry 500 of the c_2 tables.
        int i = ch - 0x4e00;
        if (i>=0 && i<7000)
            return a(b_2.a, b_2.b, i);
        else if (7000<=i && i<14000)
            return a(c_2.a, c_2.b, i-7000);
        return a(d_2.a, d_2.b, i-14000);
    }

    public static boolean b(char ch) {
        // Only U+4E00..U+9FA5 with a nonzero code, plus '〇', count as handled.
        return ('\u4e00'<=ch && ch<='\u9fa5' && a(ch)>0 || '〇' == ch);
    }

    public static String c(char ch) {
        if (b(ch)) {
            if (ch == '〇')
                return "LING";
            return e_2.i[a(ch)];
        }
        return String.valueOf(ch);
    }

    // The low eight bits come from the code table, the ninth bit from the packed flags.
    public static short a(byte[] flags, byte[] codes, int i) {
        short s = (short) (codes[i] & 0xff);
        // Bit i of the flags is byte i / 8, masked by entry i % 8 of e_2.g.
        if ((flags[i / 8] & e_2.g[i %8]) != 0)
            s |= 0x100;
        return s;
    }
}
