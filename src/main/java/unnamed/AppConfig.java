/*
 * Holds the settings for one named instance: the instance name is fixed at construction, and every
 * other value is a public mutable field with constructor defaults. Callers change values either
 * through void setters or through fluent setters that return this for chaining. Readers use the
 * getters. Most getters return the field as is; getDbName derives a database name from the
 * instance name when none was set. Because the fields are public, direct writes bypass the
 * setters' extra logic, such as the empty-string guards in setDeviceId and setDbName and the
 * hasCustomUuid marker set by setCustomUuid.
 */
package unnamed;

import android.accounts.Account;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.DynamicValueCallback;
import com.bytedance.applog.store.kv.KVStoreConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

/**
 * 配置类
 */
public class AppConfig {
    /**
     * Written only by setEnableEncrypt and read by isEnableEncrypt. It is a separate field from
     * encryptEnabled, which has its own fluent setter and getter, so setting one leaves the other
     * unchanged.
     */
    public boolean enableEncrypt;
    public String appName;
    public String appTag;
    public String appKey;
    // 是否手动设置过 uuid
    public boolean hasCustomUuid;
    public String versionName;
    public Account account;
    /**
     * Replaced with a new HostConfig on each setHostConfig call, whichever overload is used. It
     * stays null until one is called.
     */
    public HostConfig hostConfig;
    public HttpClient httpClient;
    public HeaderProvider headerProvider;
    public List<String> filterList;
    /**
     * Stored by reference like filterList; null unless setExtraParams is called.
     */
    public Map<String, Object> extraParams;
    public SSLSocketFactory sslSocketFactory;
    public Encryptor encryptor;
    public Uploader uploader;
    /**
     * Set either from a ready UriConfig or from UriConfig.createUriConfig; whichever setter runs
     * last wins.
     */
    public UriConfig uriConfig;
    /**
     * Not assigned in the constructor, so it reads 0 until setVersionCode is called.
     */
    public int versionCode;
    public String sdkName;
    /**
     * Independent of enableEncrypt; it has its own fluent setter setEncryptEnabled and starts
     * false.
     */
    public boolean encryptEnabled;
    public String userAgent;
    public boolean enablePrivacy;
    public String serverUrl;
    /**
     * Holds only an explicitly chosen name. setDbName ignores null and empty input, so this stays
     * null until a non-empty name arrives, and getDbName then falls back to a name built from
     * instanceName.
     */
    public String dbName;
    /**
     * Starts at 0 because the constructor leaves it unset. setSendInterval applies no range check.
     */
    public int sendInterval;
    public boolean enableEventBinding;
    public String sessionId;
    public String appChannel;
    /**
     * setDeviceId keeps the old value on null or empty input, so once set it can only be cleared
     * by writing the field directly.
     */
    public String deviceId;
    public String manufacturer;
    /**
     * Starts at 0 because the constructor leaves it unset. setTimeoutMs applies no range check.
     */
    public int timeoutMs;
    /**
     * Can be null even while hasCustomUuid is true, because setCustomUuid raises the marker
     * whatever value it receives.
     */
    public String customUuid;
    public String sdkVersion;
    public String language;
    public boolean enableWebviewBinding;
    public boolean enableAutoTrack;
    public boolean enableProxy;
    /**
     * Starts at 0. setLogLevelBasic writes 1, and setLogLevel stores any int unchecked.
     */
    public int logLevel;
    public boolean enableEventUpload;
    public boolean debugMode;
    public boolean enableDedup;
    public boolean enableRetry;
    public boolean enableBatchUpload;
    public boolean enableSendLog;
    public boolean enableDebugLog;
    public boolean enableCompressUpload;
    public boolean enableIdentify;
    public boolean enableAutoPage;
    public boolean enableSecure;
    public boolean enableIdfa;
    public boolean enableSync;
    public StringFilter filter;
    @Deprecated
    public String legacyKey;
    @Deprecated
    public String legacyUrl;
    public boolean enableCache;
    public boolean enableTest;
    public boolean enableGzip;
    public boolean enableLaunchEvent;
    public boolean enableNetworkCheck;
    public boolean enableReport;
    public boolean enableProfile;
    public boolean enableLocation;
    public boolean enableDebugSwitch;
    public boolean enableIpInfo;
    public boolean enableCrypto;
    public boolean enableAppLaunch;
    /**
     * Defaults to 6. setThreadCount accepts any value, including zero or negative.
     */
    public int threadCount;
    public boolean enableSession;
    public boolean enableSlowLog;
    /**
     * Defaults to 2000. It is stored without bounds checking.
     */
    public int sendBatchSize;
    /**
     * Defaults to 0 while enableRetry defaults to true; the two are set independently.
     */
    public int retryCount;
    /**
     * Written by the deprecated setExtraHeaders and stored by reference. Setting it does not clear
     * dynamicHeaders, so both can hold values at once.
     */
    public Map<String, String> extraHeaders;
    /**
     * A callback rather than a fixed map. It is null by default and set only through
     * setDynamicHeaders.
     */
    public DynamicValueCallback<Map<String, String>> dynamicHeaders;
    public boolean enableDynamicConfig;
    public boolean enableCompress;
    public boolean enableBackground;
    public boolean enableFirstLaunch;
    /**
     * Final and created in the constructor, so the set itself is never replaced, only added to. As
     * a HashSet it drops duplicate keys and accepts null. getBlockedKeys hands out this same
     * instance, so changes made by any holder are visible to all.
     */
    public final Set<String> blockedKeys;
    /**
     * Starts as KVStoreConfig.DEFAULT_CONFIG. setKVConfig stores whatever it is given, including
     * null.
     */
    public KVStoreConfig kvConfig;
    /**
     * Final, so it cannot change after construction. getDbName builds the default database name
     * from it.
     */
    public final String instanceName;
    /**
     * Unlike instanceName, it can be replaced later through setAppLabel.
     */
    public String appLabel;

    public AppConfig(@NonNull String instanceName, @NonNull String appLabel) {
        this.enableAutoTrack = true;
        this.enableProxy = false;
        this.logLevel = 0;
        this.enableEventUpload = true;
        this.debugMode = false;
        this.enableDedup = true;
        this.enableRetry = true;
        this.enableBatchUpload = true;
        this.enableSendLog = true;
        this.enableDebugLog = true;
        this.enableCompressUpload = false;
        this.enableIdentify = false;
        this.enableAutoPage = false;
        this.enableSecure = false;
        this.enableIdfa = false;
        this.enableSync = true;
        this.filter = null;
        this.legacyKey = null;
        this.legacyUrl = null;
        this.enableCache = true;
        this.enableTest = false;
        this.enableGzip = false;
        this.enableLaunchEvent = true;
        this.enableNetworkCheck = true;
        this.enableReport = true;
        this.enableProfile = false;
        this.enableLocation = false;
        this.enableDebugSwitch = false;
        this.enableIpInfo = false;
        this.enableCrypto = false;
        this.enableAppLaunch = true;
        this.threadCount = 6;
        this.enableSession = true;
        this.enableSlowLog = false;
        this.sendBatchSize = 2000;
        this.retryCount = 0;
        extraHeaders = null;
        dynamicHeaders = null;
        this.enableDynamicConfig = true;
        this.enableCompress = true;
        this.enableBackground = true;
        this.enableFirstLaunch = true;
        // Initial capacity 4; the set still grows past that as keys are added.
        this.blockedKeys = new HashSet<>(4);
        this.kvConfig = KVStoreConfig.DEFAULT_CONFIG;

        this.instanceName = instanceName;
        this.appLabel = appLabel;
    }

    /**
     * The setters from here through setEnableSlowLog return void and cannot be chained. From
     * setUriConfigById on, setters return this.
     */
    public void setAppLabel(@NonNull String appLabel) {
        this.appLabel = appLabel;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setEnablePrivacy(boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    public void setEnableEventUpload(boolean enableEventUpload) {
        this.enableEventUpload = enableEventUpload;
    }

    public void setEnableBatchUpload(boolean enableBatchUpload) {
        this.enableBatchUpload = enableBatchUpload;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public void setEnableEncrypt(boolean enableEncrypt) {
        this.enableEncrypt = enableEncrypt;
    }

    @Deprecated
    public void setExtraHeaders(Map<String, String> headers) {
        this.extraHeaders = headers;
    }

    public void setDynamicHeaders(DynamicValueCallback<Map<String, String>> dynamicHeaders) {
        this.dynamicHeaders = dynamicHeaders;
    }

    public void setEncryptor(Encryptor encryptor) {
        this.encryptor = encryptor;
    }

    /**
     * Raises hasCustomUuid before storing the value, for any input. For example,
     * setCustomUuid(null) leaves hasCustomUuid() true and getCustomUuid() null, so the marker
     * means "a setter was called", not "a value is present".
     */
    public void setCustomUuid(String customUuid) {
        this.hasCustomUuid = true;
        this.customUuid = customUuid;
    }

    public void setSendBatchSize(int sendBatchSize) {
        this.sendBatchSize = sendBatchSize;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setEnableSendLog(boolean enableSendLog) {
        this.enableSendLog = enableSendLog;
    }

    public void setEnableTest(boolean enableTest) {
        this.enableTest = enableTest;
    }

    public void setEnableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
    }

    public void setEnableGzip(boolean enableGzip) {
        this.enableGzip = enableGzip;
    }

    public void setEnableProfile(boolean enableProfile) {
        this.enableProfile = enableProfile;
    }

    public void setEnableLocation(boolean enableLocation) {
        this.enableLocation = enableLocation;
    }

    /**
     * Validation runs against the configuration as it is before this change. If validate throws,
     * the assignment below is skipped and the flag keeps its old value.
     */
    public void setEnableDebugSwitch(boolean enableDebugSwitch) {
        // 修改前先校验当前配置
        ConfigValidator.validate(this);
        this.enableDebugSwitch = enableDebugSwitch;
    }

    public void setEnableAppLaunch(boolean enableAppLaunch) {
        this.enableAppLaunch = enableAppLaunch;
    }

    public void setEnableIpInfo(boolean enableIpInfo) {
        this.enableIpInfo = enableIpInfo;
    }

    public void setEnableCrypto(boolean enableCrypto) {
        this.enableCrypto = enableCrypto;
    }

    public void setEnableNetworkCheck(boolean enableNetworkCheck) {
        this.enableNetworkCheck = enableNetworkCheck;
    }

    public void setEnableReport(boolean enableReport) {
        this.enableReport = enableReport;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setEnableDedup(boolean enableDedup) {
        this.enableDedup = enableDedup;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public void setEnableRetry(boolean enableRetry) {
        this.enableRetry = enableRetry;
    }

    /**
     * Adds to the shared final set. Repeated keys have no further effect, and nothing here ever
     * removes a key.
     */
    public void addBlockedKey(String key) {
        blockedKeys.add(key);
    }

    public void setKVConfig(KVStoreConfig kvConfig) {
        this.kvConfig = kvConfig;
    }

    public void setEnableSession(boolean enableSession) {
        this.enableSession = enableSession;
    }

    public void setEnableBackground(boolean enableBackground) {
        this.enableBackground = enableBackground;
    }

    public void setEnableDynamicConfig(boolean enableDynamicConfig) {
        this.enableDynamicConfig = enableDynamicConfig;
    }

    public void setEnableFirstLaunch(boolean enableFirstLaunch) {
        this.enableFirstLaunch = enableFirstLaunch;
    }

    public void setEnableLaunchEvent(boolean enableLaunchEvent) {
        this.enableLaunchEvent = enableLaunchEvent;
    }

    public void setEnableSlowLog(boolean enableSlowLog) {
        this.enableSlowLog = enableSlowLog;
    }

    /**
     * Overwrites any UriConfig passed earlier to setUriConfig. The stored value is whatever
     * createUriConfig returns for this type.
     */
    public AppConfig setUriConfigById(int type) {
        this.uriConfig = UriConfig.createUriConfig(type);
        return this;
    }

    public AppConfig setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Null or empty input is ignored, but this is still returned so the chain continues. For
     * example, setDeviceId("d1").setDeviceId(null) leaves "d1" in place.
     */
    public AppConfig setDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            this.deviceId = deviceId;
        }
        return this;
    }

    /**
     * Same guard as setDeviceId: null or empty input keeps the previous name. With no name set,
     * getDbName builds a fallback.
     */
    public AppConfig setDbName(String dbName) {
        if (!TextUtils.isEmpty(dbName)) {
            this.dbName = dbName;
        }
        return this;
    }

    /**
     * The annotation covers the returned builder; the int argument is stored as given.
     */
    @NonNull
    public AppConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * Gives the same result as setLogLevel(1).
     */
    public AppConfig setLogLevelBasic() {
        this.logLevel = 1;
        return this;
    }

    public AppConfig setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public AppConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    @NonNull
    public AppConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public AppConfig setAccount(Account account) {
        this.account = account;
        return this;
    }

    public AppConfig setEnableAutoTrack(boolean enable) {
        this.enableAutoTrack = enable;
        return this;
    }

    public AppConfig setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public AppConfig setEnableCompressUpload(boolean enabled) {
        this.enableCompressUpload = enabled;
        return this;
    }

    public AppConfig setEnableIdentify(boolean enable) {
        this.enableIdentify = enable;
        return this;
    }

    /**
     * Pairs with disableIdfa, which writes the same field; the call made last decides the value.
     */
    public AppConfig enableIdfa() {
        this.enableIdfa = true;
        return this;
    }

    public AppConfig setEnableAutoPage(boolean enable) {
        this.enableAutoPage = enable;
        return this;
    }

    public AppConfig disableIdfa() {
        this.enableIdfa = false;
        return this;
    }

    public AppConfig setEnableSecure(boolean enable) {
        this.enableSecure = enable;
        return this;
    }

    public AppConfig setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    @NonNull
    public AppConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    @NonNull
    public AppConfig setSdkName(String sdkName) {
        this.sdkName = sdkName;
        return this;
    }

    /**
     * Each call builds a fresh HostConfig and drops the previous one.
     */
    public AppConfig setHostConfig(HostSource hostSource, String bom) {
        this.hostConfig = new HostConfig(hostSource, bom);
        return this;
    }

    /**
     * Passes "a" as the second HostConfig argument, where the other overload takes a caller value.
     */
    public AppConfig setHostConfig(HostSource source) {
        this.hostConfig = new HostConfig(source, "a");
        return this;
    }

    public AppConfig setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    /**
     * Keeps the caller's map itself, so changes made to it later are seen through getExtraParams.
     */
    public AppConfig setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public AppConfig setFilter(StringFilter filter) {
        this.filter = filter;
        return this;
    }

    @Deprecated
    public AppConfig setLegacyUrl(String url) {
        this.legacyUrl = url;
        return this;
    }

    @Deprecated
    public AppConfig setLegacyKey(String legacyKey) {
        this.legacyKey = legacyKey;
        return this;
    }

    public AppConfig setEnableProxy(boolean enableProxy) {
        this.enableProxy = enableProxy;
        return this;
    }

    @NonNull
    public AppConfig setHeaderProvider(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
        return this;
    }

    public AppConfig setAppTag(String appTag) {
        this.appTag = appTag;
        return this;
    }

    /**
     * Keeps the caller's list itself; passing null sets the field back to null.
     */
    public AppConfig setFilterList(List<String> list) {
        this.filterList = list;
        return this;
    }

    public AppConfig setSendInterval(int sendInterval) {
        this.sendInterval = sendInterval;
        return this;
    }

    public AppConfig setUriConfig(UriConfig cfg) {
        this.uriConfig = cfg;
        return this;
    }

    public AppConfig setServerUrl(String url) {
        this.serverUrl = url;
        return this;
    }

    public AppConfig setEnableSync(boolean sync) {
        this.enableSync = sync;
        return this;
    }

    public AppConfig setEnableDebugLog(boolean enableDebugLog) {
        this.enableDebugLog = enableDebugLog;
        return this;
    }

    public AppConfig setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public AppConfig setUploader(Uploader uploader) {
        this.uploader = uploader;
        return this;
    }

    public AppConfig setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    @NonNull
    public AppConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    @NonNull
    public AppConfig setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
        return this;
    }

    public AppConfig setEnableEventBinding(boolean enable) {
        this.enableEventBinding = enable;
        return this;
    }

    public AppConfig setEnableWebviewBinding(boolean enable) {
        this.enableWebviewBinding = enable;
        return this;
    }

    public AppConfig setOptions(Options options) {
        return this;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isEnableAutoTrack() {
        return enableAutoTrack;
    }

    public boolean isEnableEncrypt() {
        return enableEncrypt;
    }

    public boolean isEnableEventUpload() {
        return enableEventUpload;
    }

    public boolean isEnableDedup() {
        return enableDedup;
    }

    public boolean isEnableRetry() {
        return enableRetry;
    }

    public boolean isEnableBatchUpload() {
        return enableBatchUpload;
    }

    public boolean isEnableCompressUpload() {
        return enableCompressUpload;
    }

    public boolean isEnableIdentify() {
        return enableIdentify;
    }

    public boolean isEnablePrivacy() {
        return enablePrivacy;
    }

    public boolean isEnableSync() {
        return enableSync;
    }

    public UriConfig getUriConfig() {
        return uriConfig;
    }

    public StringFilter getFilter() {
        return filter;
    }

    @Deprecated
    public String getLegacyUrl() {
        return legacyUrl;
    }

    public boolean isEnableAutoPage() {
        return enableAutoPage;
    }

    public boolean isEnableSecure() {
        return enableSecure;
    }

    public boolean isEnableIdfa() {
        return enableIdfa;
    }

    public boolean isEnableSession() {
        return enableSession;
    }

    public boolean isEnableBackground() {
        return enableBackground;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public Encryptor getEncryptor() {
        return encryptor;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public Uploader getUploader() {
        return uploader;
    }

    @Deprecated
    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    public DynamicValueCallback<Map<String, String>> getDynamicHeaders() {
        return dynamicHeaders;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getAppName() {
        return appName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getLanguage() {
        return language;
    }

    public Account getAccount() {
        return account;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    @Deprecated
    public String getLegacyKey() {
        return legacyKey;
    }

    public boolean isEnableCompress() {
        return enableCompress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getCustomUuid() {
        return customUuid;
    }

    /**
     * True after any setCustomUuid call. Writing customUuid directly leaves this false.
     */
    public boolean hasCustomUuid() {
        return hasCustomUuid;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public HostConfig getHostConfig() {
        return hostConfig;
    }

    public int getSendBatchSize() {
        return sendBatchSize;
    }

    public String getAppTag() {
        return appTag;
    }

    /**
     * Returns the live set, not a copy, so adding or removing through it changes this
     * configuration directly.
     */
    public Set<String> getBlockedKeys() {
        return blockedKeys;
    }

    /**
     * Null until setFilterList is called, so callers must check before iterating.
     */
    @Nullable
    public List<String> getFilterList() {
        return filterList;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public String getDbName() {
        // 未指定时按实例名生成默认库名
        if (TextUtils.isEmpty(dbName)) {
            return StringUtils.safeToString(instanceName) + "@bd_tea_agent.db";
        } else {
            return dbName;
        }
    }

    /**
     * Returns DEFAULT_CONFIG unless setKVConfig replaced it, possibly with null.
     */
    public KVStoreConfig getKvConfig() {
        return kvConfig;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public boolean isEnableSendLog() {
        return enableSendLog;
    }

    public boolean isEnableTest() {
        return enableTest;
    }

    public boolean isEnableCrypto() {
        return enableCrypto;
    }

    public boolean isEnableLocation() {
        return enableLocation;
    }

    public boolean isEnableAppLaunch() {
        return enableAppLaunch;
    }

    public boolean isEnableGzip() {
        return enableGzip;
    }

    public boolean isEnableProxy() {
        return enableProxy;
    }

    public boolean isEnableDebugSwitch() {
        return enableDebugSwitch;
    }

    public boolean isEnableLaunchEvent() {
        return enableLaunchEvent;
    }

    public boolean isEnableNetworkCheck() {
        return enableNetworkCheck;
    }

    public boolean isEnableReport() {
        return enableReport;
    }

    public boolean isEnableIpInfo() {
        return enableIpInfo;
    }

    public boolean isEnableDynamicConfig() {
        return enableDynamicConfig;
    }

    public boolean isEnableDebugLog() {
        return enableDebugLog;
    }

    /**
     * Returns 6 unless changed, with no lower bound applied.
     */
    public int getThreadCount() {
        return threadCount;
    }

    /**
     * Returns 0 when setSendInterval was never called.
     */
    public int getSendInterval() {
        return sendInterval;
    }

    public boolean isEnableProfile() {
        return enableProfile;
    }

    public boolean isEnableFirstLaunch() {
        return enableFirstLaunch;
    }

    public boolean isEnableSlowLog() {
        return enableSlowLog;
    }

    /**
     * Returns 0 when setTimeoutMs was never called.
     */
    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isEnableEventBinding() {
        return enableEventBinding;
    }

    public boolean isEnableWebviewBinding() {
        return enableWebviewBinding;
    }

    public Options getOptions() {
        return null;
    }

    /**
     * Has a single abstract method, so a lambda can be passed to setFilter. The filter field stays
     * null until then, so getFilter callers must handle null.
     */
    public interface StringFilter {
        boolean accept(@NonNull String[] methods);
    }

}
