package unnamed;

/**
 * 上报地址来源
 */
public interface HostSource {
}
