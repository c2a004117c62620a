/*
 * Holds the four fields that every chat body shares: content type, sender, receiver or group, and
 * content. It also parses a sender's JSON into this base type.
 */
package net.renvovan.rainbowchat.im.dto;

import com.blankj.utilcode.util.GsonUtils;

/**
 * 聊天消息体（通用数据包的dataContent）的公共部分。
 */
public class MsgBodyRoot
{
	/** 消息内容类型，见 {@link MsgType} */
	protected int ty;
	/** 发送者uid */
	protected String f;
	/** 接收者uid或群id */
	protected String t;
	/** 消息内容 */
	protected String m;

	public int getTy() {
		return ty;
	}

	public void setTy(int ty) {
		this.ty = ty;
	}

	public String getF() {
		return f;
	}

	public void setF(String f) {
		this.f = f;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getM() {
		return m;
	}

	public void setM(String m) {
		this.m = m;
	}

	/**
	 * 解析发送方发来的消息体JSON。
	 */
	public static MsgBodyRoot parseFromSender(String json)
	{
		// Parses into the base class only, so subclass fields in the JSON, such as nickName or
		// parentFp, are dropped. Use ty to decide how to read the rest.
		return GsonUtils.fromJson(json, MsgBodyRoot.class);
	}
}
