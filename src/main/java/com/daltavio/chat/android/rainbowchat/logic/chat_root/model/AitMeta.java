/*
 * Serializable holder for an @-mention payload: a content string plus a list of strings, built
 * from JSON by fromJSON through GsonUtils.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.model;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * AitMeta类-@消息的数据实体类
 */
public class AitMeta implements Serializable
{

	/**
	 * Gson fills these fields by name; both stay null when the JSON lacks them.
	 */
	private String content = null;
	private List<String> aitList = null;

	public AitMeta(String content, List<String> aitList)
	{
		this.content = content;
		this.aitList = aitList;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public List<String> getAitList()
	{
		return aitList;
	}

	public void setAitList(List<String> aitList)
	{
		this.aitList = aitList;
	}

	/**
	 * 不处理异常，由调用方自行处理。否则将本方法设计成
	 * 无返回值，意义就不大了，因为不好精确地判断异常
	 * 究竟出现在哪里。
	 */
	public static AitMeta fromJSON(String text)
	{
		return GsonUtils.fromJson(text, AitMeta.class);
	}
}
