package com.galvafen.sdk.utils.http.param;

import java.util.LinkedHashMap;

/**
 * 请求参数，按放入顺序提交
 */
public class BLRequestParam<V> extends LinkedHashMap<String, V> {
}
