// Stand-in for the Net library (com.drake.net) BodyRequest: a request that carries a body (json).
package com.drake.net.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BodyRequest extends BaseRequest {

    protected RequestBody body;

    public BodyRequest() {
        method = Method.POST;
    }

    /** Sends the given text as an application/json body. */
    public void json(String json) {
        body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
    }

    @Override
    protected RequestBody getBody() {
        return body;
    }
}
