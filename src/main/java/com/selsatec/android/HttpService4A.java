/*
 * A single-method contract: send a client request object to a server and get back its reply
 * object.
 */
package com.selsatec.android;

import com.selsatec.framework.dto.DataFromClient;
import com.selsatec.framework.dto.DataFromServer;

/**
 * 一个远程HTTP服务：把客户端请求提交到服务端并返回服务端的结果。调用是同步的，须在后台线程中调用。
 */
public interface HttpService4A {
	DataFromServer sendObjToServer(DataFromClient dfc);
}
