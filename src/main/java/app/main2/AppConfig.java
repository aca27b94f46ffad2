/*
 * Fixed build constants, plus two non-final static strings, the server base URL and the header
 * cipher key, which any code can reassign at run time, so readers get whichever value was set
 * last.
 */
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
    // 服务器地址（本机的后端替身；启动命令和测试会设置它）
    public static String BASE_URL = "http://127.0.0.1:8080/";
    // 请求头加密用的 AES 密钥和偏移量（"密钥:偏移量"，各16字节；开发用的占位值，发布时换成服务端约定的值）
    public static String CIPHER_KEY = "devkey-not-real!:dev-iv-not-real!";
}
