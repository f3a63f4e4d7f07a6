// Stand-in for the analytics SDK's DynamicValueCallback: the type that AppConfig keeps.
package com.bytedance.applog;

public interface DynamicValueCallback<T> {
}
