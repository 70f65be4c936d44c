package app.config;

/** 应用配置类 */
public final class AppConfig {

    /**
     * 是否为调试模式
     */
    public static final boolean DEBUG = false;
    /**
     * 应用包名
     */
    public static final String APPLICATION_ID = "com.jalletia.movi";
    /**
     * 应用构建类型
     */
    public static final String BUILD_TYPE = "release";
    /**
     * 应用版本号
     */
    public static final int VERSION_CODE = 1;
    /**
     * 应用版本名
     */
    public static final String VERSION_NAME = "1.0";
}
