/*
 * Null-tolerant string helper, so callers get text without checking for null first.
 */
package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * 对象的文本，null 时为 ""
     */
    public static String safeToString(Object object) {
        return object == null ? "" : object.toString();
    }
}
