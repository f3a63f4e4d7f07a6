/*
 * Holds a host source and a bom string exactly as they are given, null included; both fields are
 * final.
 */
package unnamed;

/**
 * 上报地址配置：地址来源与附加标记
 */
public class HostConfig {
    private final HostSource source;
    private final String bom;

    public HostConfig(HostSource source, String bom) {
        this.source = source;
        this.bom = bom;
    }
}
