package unnamed;

/**
 * 统计配置中的扩展点类型
 */
public interface Encryptor {
}
