/*
 * One packet in either direction, serialized by Gson with these field names as JSON keys, so
 * renaming a field changes the wire format. There are no setters; values come from the constructor
 * or from Gson when a frame is read.
 */
package net.renvovan.mobileimsdk.protocal;

import java.util.UUID;

/**
 * 一个IM数据包：在TCP链路上以“4字节大端长度 + 本对象的UTF-8 JSON”的形式传输。
 * type见{@link ProtocolType}；typeu为应用层自定义类型（非通用数据包时为-1）。
 */
public class Protocol
{
	private int type;
	private String dataContent;
	private String from;
	private String to;
	/** 指纹（消息唯一id），仅QoS包需要 */
	private String fp;
	private boolean QoS;
	/**
	 * Every built-in packet sets -1 except common data, which passes the app's value through.
	 */
	private int typeu;

	public Protocol(int type, String dataContent, String from, String to, boolean QoS, String fp, int typeu)
	{
		this.type = type;
		this.dataContent = dataContent;
		this.from = from;
		this.to = to;
		this.QoS = QoS;
		this.fp = fp;
		this.typeu = typeu;
	}

	public int getType() {
		return type;
	}

	public String getDataContent() {
		return dataContent;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getFp() {
		return fp;
	}

	public boolean isQoS() {
		return QoS;
	}

	public int getTypeu() {
		return typeu;
	}

	/**
	 * 生成一个新的指纹码（UUID字符串）。
	 */
	public static String genFingerPrint()
	{
		// A random UUID, so separate clients can create fingerprints without coordinating.
		return UUID.randomUUID().toString();
	}
}
