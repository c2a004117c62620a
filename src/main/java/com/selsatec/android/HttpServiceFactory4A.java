/*
 * A base for service factories. Subclasses create services in getService, optionally registering
 * them by key in the instance map, and getDefaultService asks for the one named "default_service".
 * isSuccess checks a server reply and, when it is not successful, shows a short Toast with the
 * shared failure text.
 */
package com.selsatec.android;

import android.content.Context;
import android.widget.Toast;

import com.selsatec.framework.dto.DataFromServer;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP服务的工厂：按名字缓存并提供{@link HttpService4A}实例，子类实现getService来创建具体服务。
 */
public abstract class HttpServiceFactory4A {
	private static final String DEFAULT_SERVICE_NAME = "default_service";

	/**
	 * 请求失败时默认给用户的提示文字。
	 */
	public static String defaultTipMsgIfFail = null;

	private final Map<String, HttpService4A> serviceInstances = new HashMap<String, HttpService4A>();

	protected Map<String, HttpService4A> getServiceInstances() {
		return serviceInstances;
	}

	protected void addServices(String key, HttpService4A s) {
		serviceInstances.put(key, s);
	}

	public abstract HttpService4A getService(String serviceName);

	public HttpService4A getDefaultService() {
		return getService(DEFAULT_SERVICE_NAME);
	}

	/**
	 * 服务端返回是否表示成功，失败时用Toast提示defaultTipMsgIfFail。须在主线程调用。
	 */
	public static boolean isSuccess(DataFromServer dfs, Context context) {
		// A successful reply returns at once without any Toast.
		if (dfs.isSuccess())
			return true;
		Toast.makeText(context, defaultTipMsgIfFail, Toast.LENGTH_SHORT).show();
		return false;
	}
}
