/*
 * Models one chat message for the UI: sender, timestamp, a text field whose meaning depends on
 * msgType, protocol and parent fingerprints, and primary, secondary and download status.
 * getTextObject parses text into the payload type that matches msgType. The revoke manager
 * rewrites text and msgType when a revoke succeeds. messageCanBeRevoke combines the type, status,
 * fingerprint, ownership and age checks defined below it.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.model;

import java.util.List;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.rainbowchat.http.logic.dto.TimeToolKit;
import net.renvovan.rainbowchat.im.dto.RevokedMeta;

public class Message
{
    protected String senderId;
    protected String senderDisplayName;
    protected long date;
    /**
     * For msgType 5, 6, 7, 8 and 91 this holds JSON that getTextObject decodes; for other types
     * getTextObject returns it as the raw string.
     */
    protected String text;
    protected int msgType = 0;
    /**
     * Needed for revoking: messageCanBeRevoke rejects a message without it, and one-to-one revokes
     * match records by it while group revokes use fingerPrintOfParent.
     */
    protected String fingerPrintOfProtocol = null;
    protected String fingerPrintOfParent = null;


    protected List<String> aitList = null;

	/**
	 * New messages start as sending; isForwarding needs beReceived and isBlackListFailure checks
	 * sendFailureBlackList.
	 */
	protected int sendStatus = SendStatus.sending;									// 记录消息的发送状态：0表示正在发送中，1表示成功送达，2表示发送失败


    /**
     * 聊天消息的扩展发送状态。
     * 具体请见 {@link SendStatusSecondary}。
     */
    protected int sendStatusSecondary = SendStatusSecondary.none;

    /**
     * Progress of the secondary step, starting at 0; copy carries the value over.
     */
    protected int sendStatusSecondaryProgress = 0;
    /**
     * Each new Message gets its own DownloadStatus, but copy shares the same instance between
     * original and copy.
     */
    protected DownloadStatus downloadStatus = new DownloadStatus();


    /**
     * Transient, so Java serialization and Gson's default settings skip these flags and they are
     * not persisted.
     */
    protected transient boolean showTopTime = false;							// 用于处理是否显示消息顶部的时间显示
    protected transient boolean highlightOnce = false;                             // 是否以高亮方式展示消息（一次性）




	public interface SendStatus
	{
		int sending = 0;
		int beReceived = 1;
		int sendFailure = 2;    // 消息发送失败
		int sendFailureBlackList = 3;   // 发送失败，且目的为黑名单中的被加黑的用户
	}

	/**
	 * 定义聊天消息的扩展发送状态。
	 * 参考上面的{@link SendStatus}常量定义。
	 */
	public interface SendStatusSecondary
	{
		int none = 0;
		int pending = 1;    // 消息待处理
		int processing = 2; // 正在处理消息
		int processOk = 3;  // 处理成功
		int processFailure = 4; // 处理失败
	}

	/**
	 * 扩展发送状态（文件上传）的结果回调，对应 {@link SendStatusSecondary} 的 processing、processFailure、processOk。
	 */
	public interface SendStatusSecondaryResult
	{
		void processing();
		void processFailure();
		void processOk();
	}

	/**
	 * 下载状态实体的定义。
	 */
	public static class DownloadStatus {
		public final static int NONE = 0;          // 初始状态
		public final static int PROCESSING = 1;    // 下载中
		public final static int PROCESS_OK = 2;    // 下载ok
		public final static int PROCESS_FAILURE = 3;  // 下载失败

		private int status = DownloadStatus.NONE;
		private int progress = 0;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getProgress() {
			return progress;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}
	}


    public Message()
    {
    }

    /**
     * Fields not set here keep their defaults: sendStatus sending, no fingerprints, no mention
     * list.
     */
    public Message(String senderId, String senderDisplayName,long date, String text,int msgType, int sendStatusSecondary){
        this.senderId = senderId;
        this.senderDisplayName = senderDisplayName;
        this.date = date;
        this.text = text;
        this.msgType = msgType;
        this.sendStatusSecondary = sendStatusSecondary;
    }

    /**
     * Passes 0 as sendStatusSecondary, the same value as SendStatusSecondary.none.
     */
    public Message(String senderId, String senderDisplayName,long date, String text,int msgType){
        this(senderId, senderDisplayName,date, text, msgType, 0);
    }

    public List<String> getAitList() {
		return aitList;
	}

	public void setAitList(List<String> aitList) {
		this.aitList = aitList;
	}

	public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    public long getDate() {
        return date;
    }

    /**
     * 获取显示的时间
     * @return
     */
    public String getDateHuman(){
        String dateStr = TimeToolKit.getTimeStringAutoShort2(TimeToolKit.getDateTime(this.date), true, true);
        return dateStr;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    // 5、6 为文件类消息，7 为名片，8 为位置，91 为撤回消息
    public Object getTextObject(){
		// Checks msgType in turn: 5 and 6 give a FileMeta, 7 a ContactMeta, 8 a LocationMeta, 91 a
		// RevokedMeta, and anything else the raw String, so callers must test the returned type.
		// After a revoke, for example, msgType 91 yields the RevokedMeta the revoke manager wrote
		// into text.
		return this.msgType == 5? FileMeta.fromJSON(this.getText())
				:this.msgType == 6?FileMeta.fromJSON(this.getText()):
				this.msgType == 7?ContactMeta.fromJSON(this.getText()):
						this.msgType == 8?LocationMeta.fromJSON(this.getText()):
								this.msgType == 91? RevokedMeta.fromJSON(this.getText()):
										this.getText();
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getFingerPrintOfProtocol() {
        return fingerPrintOfProtocol;
    }

    public void setFingerPrintOfProtocol(String fingerPrintOfProtocol) {
        this.fingerPrintOfProtocol = fingerPrintOfProtocol;
    }

    public String getFingerPrintOfParent() {
        return fingerPrintOfParent;
    }

    public void setFingerPrintOfParent(String fingerPrintOfParent) {
        this.fingerPrintOfParent = fingerPrintOfParent;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getSendStatusSecondary() {
        return sendStatusSecondary;
    }

    public void setSendStatusSecondary(int sendStatusSecondary) {
        this.sendStatusSecondary = sendStatusSecondary;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public int getSendStatusSecondaryProgress() {
        return sendStatusSecondaryProgress;
    }

    public void setSendStatusSecondaryProgress(int sendStatusSecondaryProgress) {
        this.sendStatusSecondaryProgress = sendStatusSecondaryProgress;
    }

    public boolean isShowTopTime() {
        return showTopTime;
    }

    public void setShowTopTime(boolean showTopTime) {
        this.showTopTime = showTopTime;
    }

    public boolean isOutgoing(){
        // False when senderId is null or differs from the logged-in user id reported by the SDK.
        return (this.senderId != null && this.senderId.equals(ClientCoreSDK.getInstance().getCurrentLoginUserId()));
    }

    // 90、91 为控制类消息（已读、撤回）
    public boolean isNotControl(){
        return (this.getMsgType() != 90 && this.getMsgType() != 91);
    }

    public boolean isForwarding(){
        // Only delivered messages of types 0, 1, 5, 6, 7 or 8 qualify; a type 8 message still
        // sending, or any type 91 message, returns false.
        return (this.getMsgType() == 0 || this.getMsgType() == 1 
        		|| this.getMsgType() == 6 || this.getMsgType() == 5
                || this.getMsgType() == 7 || this.getMsgType() == 8) && this.sendStatus == SendStatus.beReceived;
    }

    public boolean isBlackListFailure(){
        return this.sendStatus == SendStatus.sendFailureBlackList;
    }

    public boolean isHighlightOnce()
    {
        return highlightOnce;
    }

    public void setHighlightOnce(boolean highlightOnce)
    {
        this.highlightOnce = highlightOnce;
    }

    @Override
    public String toString()
    {
        return "[senderId=" + senderId
                + ", senderDisplayName=" + senderDisplayName
                + ", date=" + date
                + ", text=" + text
                + ", msgType=" + msgType
                + ", fingerPrintOfProtocol=" + fingerPrintOfProtocol
                + ", fingerPrintOfParent=" + fingerPrintOfParent
                + ", highlightOnce=" + highlightOnce+"]";
    }


    /**
     * 浅复制
     * @return
     */
    public Message copy()
    {
        // Fields are copied by reference, so the copy shares aitList and downloadStatus: a
        // download progress set through the copy also shows on the original.
        Message m = new Message();
        m.senderId = this.senderId;
        m.senderDisplayName = this.senderDisplayName;
        m.date = this.date;
        m.text = this.text;
        m.msgType = this.msgType;
        m.fingerPrintOfProtocol = this.fingerPrintOfProtocol;
        m.fingerPrintOfParent = this.fingerPrintOfParent;
        m.aitList = this.aitList;
        m.sendStatus = this.sendStatus;
        m.sendStatusSecondary = this.sendStatusSecondary;
        m.sendStatusSecondaryProgress = this.sendStatusSecondaryProgress ;
        m.downloadStatus = this.downloadStatus;
        m.showTopTime = this.showTopTime;
        m.highlightOnce = this.highlightOnce;
        return m;
    }

    /**
     * 本条消息是否可以被撤回：<br>
     * <ul>
     * <li>首先不能是控制消息（如撤回消息、已读消息等）</li>
     * <li>必须有 fingerPrintOfProtocol 信息</li>
     * <li>必须是自己发送的消息</li>
     * <li>必须不能是加入到了黑名单的正常信息</li>
     * <li>必须不能超过指定的时长范围</li>
     * </ul>
     * <br>
     *
     *
     * @return true表示可以被撤回，否则不可以
     */
    public boolean messageCanBeRevoke()
    {
        // A control message (90 or 91) or a blacklist failure stops here; a message with no
        // protocol fingerprint, or one sent by another user, is rejected next.
        boolean r = isNotControl() && !this.isBlackListFailure();

        if(!r)
        {
            return false;
        }

        if(r && this.fingerPrintOfProtocol == null)
        {
            return false;
        }

        if(r && !this.isOutgoing())
        {
            return false;
        }

        return messageIsNotTimeoutForRevoke();
    }

    /**
     * 该条消息距现在是否超过规定时长（120秒）？
     *
     * @return true表示该消息距现在未超过规定的时长范围（即：允许继续该消息的相关操作，如“撤回”），否则
     * 认为本消息已经不允许进行后续的某些操作
     */
    public boolean messageIsNotTimeoutForRevoke()
    {
        long currentTime = System.currentTimeMillis();
        // 本条消息的产生时间距离现在已经超过规定长度，不允许继续修改
        boolean r = (getDate() > 0 && currentTime - getDate() < 120000L);
        if(!r)
        {
            return false;
        }

        return true;
    }
}
