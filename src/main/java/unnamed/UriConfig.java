/*
 * Holds a type number that is set once; the private constructor forces callers through
 * createUriConfig, which returns a new object each time.
 */
package unnamed;

/**
 * 按类型生成的上报地址配置
 */
public class UriConfig {
    private final int type;

    private UriConfig(int type) {
        this.type = type;
    }

    public static UriConfig createUriConfig(int type) {
        return new UriConfig(type);
    }
}
