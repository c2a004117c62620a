package com.daltavio.chat.android.rainbowchat.network.http;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.selsatec.android.HttpService4A;
import com.selsatec.framework.dto.DataFromClient;
import com.selsatec.framework.dto.DataFromServer;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON over HTTP implementation of a named service: POSTs the JSON of a {@link DataFromClient} to
 * baseUrl + actionName and reads the reply {"success":…, "returnValue":…} into a
 * {@link DataFromServer}. Synchronous, so call it off the main thread.
 */
public class HttpServiceJASONImpl implements HttpService4A {
    private static final String TAG = HttpServiceJASONImpl.class.getSimpleName();
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private final String serviceName;
    private final String url;

    public HttpServiceJASONImpl(String serviceName, String baseUrl, String actionName) {
        this.serviceName = serviceName;
        this.url = baseUrl + actionName;
    }

    /**
     * Any network error, non-2xx status or unreadable body gives a default failed result.
     */
    @Override
    public DataFromServer sendObjToServer(DataFromClient dfc) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_TYPE, GsonUtils.toJson(dfc)))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                DataFromServer dfs = GsonUtils.fromJson(response.body().string(), DataFromServer.class);
                if (dfs != null)
                    return dfs;
            } else {
                Log.w(TAG, "[" + serviceName + "] " + url + " returned HTTP " + response.code());
            }
        } catch (Exception e) {
            Log.w(TAG, "[" + serviceName + "] request to " + url + " failed", e);
        }
        return DataFromServer.createDefaultFailed();
    }
}
