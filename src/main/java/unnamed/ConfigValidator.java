/*
 * Static checks on an AppConfig: TextUtils.isEmpty treats null and "" alike, and instanceName is
 * checked before appLabel, so the first empty one ends the check with IllegalStateException.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 校验配置是否满足 AppConfig 的声明：instanceName 与 appLabel 不能为空
 */
public final class ConfigValidator {
    private ConfigValidator() {
    }

    public static void validate(AppConfig config) {
        if (TextUtils.isEmpty(config.getInstanceName())) {
            throw new IllegalStateException("instanceName must not be empty");
        }
        if (TextUtils.isEmpty(config.getAppLabel())) {
            throw new IllegalStateException("appLabel must not be empty");
        }
    }
}
