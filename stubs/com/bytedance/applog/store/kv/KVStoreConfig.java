// Stand-in for the analytics SDK's KVStoreConfig: the default that AppConfig starts with.
package com.bytedance.applog.store.kv;

public class KVStoreConfig {
    public static final KVStoreConfig DEFAULT_CONFIG = new KVStoreConfig();
}
