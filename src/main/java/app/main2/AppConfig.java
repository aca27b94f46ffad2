package app.main2;

public final class AppConfig {
    // 是否调试版本
    public static final boolean IS_DEBUG = false;
    public static final String APPLICATION_ID = "biz.fenrorel.xiaozhu";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "VSex";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.0.0";
    public static final String CHANNEL = "xiaozhu";
}
