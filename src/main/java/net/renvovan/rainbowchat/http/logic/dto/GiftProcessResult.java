package net.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 礼物操作（送礼物、礼物换积分）的服务端结果，由HttpRestHelper解析；客户端不读取其中的字段。
 */
public class GiftProcessResult implements Serializable
{
}
