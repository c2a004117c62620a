/*
 * Chained builder over a plain HashMap: n() starts an empty map and p() stores one pair and
 * returns the same map, so a repeated key overwrites.
 */
package com.selsatec.epc.common.util;

import java.util.HashMap;

/**
 * 便于链式组装rest请求参数的Map，用法：RestHashMap.n().p("k1", v1).p("k2", v2)，
 * 然后再转成JSON提交给服务端。
 */
public class RestHashMap extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public static RestHashMap n() {
		return new RestHashMap();
	}

	/**
	 * 放入一个参数，并返回本对象以便继续链式调用。
	 */
	public RestHashMap p(String key, Object value) {
		this.put(key, value);
		return this;
	}
}
