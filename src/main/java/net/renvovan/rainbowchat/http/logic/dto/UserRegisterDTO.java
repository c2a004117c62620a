package net.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 注册请求体，由HttpRestHelper.submitRegisterToServer序列化后发出；客户端没有构造它的地方。
 */
public class UserRegisterDTO implements Serializable
{
}
