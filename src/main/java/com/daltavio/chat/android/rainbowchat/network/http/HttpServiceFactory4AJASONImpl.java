/*
 * Lazily creates one shared factory. On that first call it also sets the inherited default failure
 * tip from the app's general_network_fail string. getService returns a cached service by name and
 * builds and registers an HttpServiceJASONImpl only for default_service.
 */
package com.daltavio.chat.android.rainbowchat.network.http;

import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.selsatec.android.HttpService4A;
import com.selsatec.android.HttpServiceFactory4A;

public class HttpServiceFactory4AJASONImpl extends HttpServiceFactory4A {
    private static HttpServiceFactory4AJASONImpl instance = null;

    public HttpServiceFactory4AJASONImpl() {
    }

    public static HttpServiceFactory4AJASONImpl getInstance() {
        if (instance == null) {
            // Runs only on the first call, since the null check guards it.
            HttpServiceFactory4A.defaultTipMsgIfFail = MyApplication.getInstance2().getString(R.string.general_network_fail);
            instance = new HttpServiceFactory4AJASONImpl();
        }

        return instance;
    }

    @Override
    public HttpService4A getService(String serviceName) {
        HttpService4A s = this.getServiceInstances().get(serviceName);
        // Any other unregistered name returns null.
        if (s == null) {
            if ("default_service".equals(serviceName)) {
                String baseUrl = "https://api.service.example:8080/";
                String actionName = "rest_post";
                s = new HttpServiceJASONImpl(serviceName, baseUrl, actionName);
                this.addServices(serviceName, s);
            }
        }

        return s;
    }
}
