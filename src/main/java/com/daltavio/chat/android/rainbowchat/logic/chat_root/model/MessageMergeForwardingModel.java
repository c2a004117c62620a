package com.daltavio.chat.android.rainbowchat.logic.chat_root.model;

import java.io.Serializable;
import java.util.List;

/**
 * Merge-forwarding payload, used for msgType 13 (and 14 for forwarding one by one): a title
 * shown on the bubble and the forwarded messages. Travels as JSON in the message text.
 */
public class MessageMergeForwardingModel implements Serializable
{
	private String title;
	private List<Message> messageList;

	public MessageMergeForwardingModel(String title, List<Message> messageList)
	{
		this.title = title;
		this.messageList = messageList;
	}

	public String getTitle() {
		return title;
	}

	public List<Message> getMessageList() {
		return messageList;
	}
}
