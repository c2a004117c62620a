// Stand-in for the Net library (com.drake.net) BodyRequest: a request that carries a body (json).
package com.drake.net.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BodyRequest extends BaseRequest {

    protected RequestBody body;

    public BodyRequest() {
        method = Method.POST;
    }

    /** Sends the given text as an application/json body. */
    public void json(String json) {
        body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
    }

    /** Sends the object's JSON text as an application/json body. */
    public void json(JSONObject json) {
        json(json.toString());
    }

    @Override
    protected RequestBody getBody() {
        return body;
    }
}
