// Stand-in for the Qiniu storage SDK 8.x (com.qiniu.android), written from the project's callers:
// called on the main thread when an upload ends.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
