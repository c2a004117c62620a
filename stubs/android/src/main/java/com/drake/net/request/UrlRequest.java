// Stand-in for the Net library (com.drake.net) UrlRequest: a request without a body (used by Get).
package com.drake.net.request;

public class UrlRequest extends BaseRequest {
}
