/*
 * Holds one roster entry: a user's identity, profile, login, extension and friend-list fields,
 * each reached through a getter and a setter. Live status is the one field with behaviour:
 * setLiveStatus, and the online and offline shortcuts built on it, pushes the nickname, new status
 * and uid to every Observer in a static list that all instances share. Observers are registered
 * and removed through the static add and remove methods. clone builds a fresh instance and fills
 * it through doClone, which subclasses can call with their own new object.
 */
package net.renvovan.rainbowchat.http.logic.dto;

import com.selsatec.epc.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * Serializable, but the observer list is static, so it is never part of a serialized instance and
 * stays with the running JVM.
 */
public class RosterElementEntity
		implements Serializable
{
	// liveStatus定义开始
	// 状态常量 - 离线
	public static final int LIVE_STATUS_OFFLINE = 0;
	// 状态常量 - 在线
	public static final int LIVE_STATUS_ONLINE = 1;
	// liveStatus定义结束

	public static final String SEX_MAN = "1";

	public static final String SEX_WOMAN = "0";

	protected boolean isFriendFlag;

	public boolean isFriendFlag() {
		return isFriendFlag;
	}

	public void setFriendFlag(boolean friendFlag) {
		isFriendFlag = friendFlag;
	}

	/** 
	 * 对方uid或群uid的无效值：-1
	 * */
	public static final String DEFAULT_INVALID_UID_VALUE = "-1";

	protected String user_uid;// 用户uid
	protected String user_mail;//
	protected String nickname;// 昵称
	protected String phone;
	protected String user_sex;// 性别[0:女；1：男]
	/**
	 * isOnline treats any value other than LIVE_STATUS_ONLINE as offline; new instances start
	 * offline without notifying observers, since the field initialiser bypasses setLiveStatus.
	 */
	protected int liveStatus = LIVE_STATUS_OFFLINE;// 用户是否在线，在线值为1，不在线则值不为1
	protected String token = null;// 用户token

	// 用户是否为新用户
	protected boolean isNewUser = false;
	
	protected String register_time;// 注册时间
	protected String latest_login_time;// 用户最后登录日期
	protected String latest_login_ip;// 用户最后登录ip

	public String getUser_uid()
	{
		return user_uid;
	}

	/**
	 * Returns this so setters of this form can be chained, e.g. new
	 * RosterElementEntity().setUser_uid("100").setNickname("Ann"); the void setters cannot join
	 * such a chain.
	 */
	public RosterElementEntity setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
		return this;
	}

	public String getUser_mail() {
		return user_mail;
	}

	public RosterElementEntity setUser_mail(String user_mail) {
		this.user_mail = user_mail;
		return this;
	}

	public String getNickname()
	{
		return nickname;
	}

	/**
	 * Prefers the friend remark for display; only when CommonUtils.isStringEmpty, called with its
	 * second flag set to true, reports friendRemark empty does it fall back to nickname, which may
	 * itself be null.
	 */
	public String getNickNameWithRemark() {
		if (CommonUtils.isStringEmpty(this.friendRemark,true)) {
			return nickname;
		}else {
			return friendRemark;
		}
	}

	public RosterElementEntity setNickname(String nickname)
	{
		this.nickname = nickname;
		return this;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isNewUser() {
		return isNewUser;
	}

	public void setNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}

	public String getUser_sex() {
		return user_sex;
	}

	public RosterElementEntity setUser_sex(String user_sex) {
		this.user_sex = user_sex;
		return this;
	}

	public String getRegister_time() {
		return register_time;
	}

	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}

	public String getLatest_login_time() {
		return latest_login_time;
	}

	public void setLatest_login_time(String latest_login_time) {
		this.latest_login_time = latest_login_time;
	}

	public int getLiveStatus()
	{
		return liveStatus;
	}

	public RosterElementEntity setLiveStatus(int liveStatus)
	{
		this.liveStatus = liveStatus;
		
		// Every call notifies, even when the status is unchanged; each observer gets a null
		// Observable and a String array {nickname, status, uid}, e.g. {"Ann", "1", "100"} after
		// online() on uid 100. The field is assigned before the loop, so the new value is already
		// in place when observers run.
		if(getLiveStatusChangeObserver().size() > 0)
		{
			for(Observer o : getLiveStatusChangeObserver())
			{
				o.update(null, new String[]{nickname, liveStatus +"", user_uid});
			}
		}
		
		return this;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isOnline()
	{
		return liveStatus == LIVE_STATUS_ONLINE;
	}

	public void online()
	{
		setLiveStatus(LIVE_STATUS_ONLINE);
	}

	public void offline()
	{
		setLiveStatus(LIVE_STATUS_OFFLINE);
	}

	/**
	 * Putting the constant first keeps this null-safe: a null user_sex and "0" both give false.
	 */
	public boolean isMan()
	{
		return SEX_MAN.equals(user_sex);
	}

	@Override
	public String toString()
	{
		// Printing the entity shows its nickname, and a null nickname yields null here.
		return nickname;
	}
	
	
	// 扩展字段
	protected String ex1;
	protected String mustVersion4A;
	protected String mustVersionDesc4A;
	protected String userAvatarFileName;
	protected String whatsUp;
	protected String maxFriend;
	protected String userDesc;
	protected String userType;
	
	protected String ex10;
	protected String ex11;
	protected String ex12;
	protected String ex13;
	protected String ex14;
	protected String ex15;
	
	public String getEx1() {
		return ex1;
	}

	public void setEx1(String ex1) {
		this.ex1 = ex1;
	}

	public String getMustVersion4A() {
		return mustVersion4A;
	}

	public void setMustVersion4A(String mustVersion4A) {
		this.mustVersion4A = mustVersion4A;
	}

	public String getMustVersionDesc4A() {
		return mustVersionDesc4A;
	}

	public void setMustVersionDesc4A(String mustVersionDesc4A) {
		this.mustVersionDesc4A = mustVersionDesc4A;
	}

	public String getUserAvatarFileName() {
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName) {
		this.userAvatarFileName = userAvatarFileName;
	}

	public String getWhatsUp() {
		return whatsUp;
	}

	public void setWhatsUp(String whatsUp) {
		this.whatsUp = whatsUp;
	}

	public String getMaxFriend() {
		return maxFriend;
	}

	public void setMaxFriend(String maxFriend) {
		this.maxFriend = maxFriend;
	}

	public String getUserDesc() {
		return userDesc;
	}

	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getLatest_login_ip() {
		return latest_login_ip;
	}

	public void setLatest_login_ip(String latest_login_ip) {
		this.latest_login_ip = latest_login_ip;
	}

	public String getEx10() {
		return ex10;
	}

	public void setEx10(String ex10) {
		this.ex10 = ex10;
	}

	public Object getEx11() {
		return ex11;
	}

	public void setEx11(String ex11) {
		this.ex11 = ex11;
	}

	public String getEx12() {
		return ex12;
	}

	public void setEx12(String ex12) {
		this.ex12 = ex12;
	}

	public String getEx13() {
		return ex13;
	}

	public void setEx13(String ex13) {
		this.ex13 = ex13;
	}

	public String getEx14() {
		return ex14;
	}

	public void setEx14(String ex14) {
		this.ex14 = ex14;
	}

	public String getEx15() {
		return ex15;
	}

	public void setEx15(String ex15) {
		this.ex15 = ex15;
	}



	// 以下为好友列表字段
	protected String friendRemark;
	protected String friendMobileNum;
	protected String friendMoreDesc;
	protected String friendPicFileName;


	public String getFriendRemark() {
		return friendRemark;
	}

	public void setFriendRemark(String friendRemark) {
		this.friendRemark = friendRemark;
	}

	public String getFriendMobileNum() {
		return friendMobileNum;
	}

	public void setFriendMobileNum(String friendMobileNum) {
		this.friendMobileNum = friendMobileNum;
	}

	public String getFriendMoreDesc() {
		return friendMoreDesc;
	}

	public void setFriendMoreDesc(String friendMoreDesc) {
		this.friendMoreDesc = friendMoreDesc;
	}

	public String getFriendPicFileName() {
		return friendPicFileName;
	}

	public void setFriendPicFileName(String friendPicFileName) {
		this.friendPicFileName = friendPicFileName;
	}

	// 实例copy
	protected RosterElementEntity doClone(RosterElementEntity newObj) {
		// A null target is returned as null untouched. Copying goes through setters, so a subclass
		// that overrides them sees each copied value.
		if (newObj != null) {
			newObj.setEx1(this.ex1);
			newObj.setEx10(this.ex10);
			newObj.setEx11(this.ex11);
			newObj.setEx12(this.ex12);
			newObj.setEx13(this.ex13);
			newObj.setEx14(this.ex14);
			newObj.setEx15(this.ex15);
			newObj.setMustVersion4A(this.mustVersion4A);
			newObj.setMustVersionDesc4A(this.mustVersionDesc4A);
			newObj.setUserAvatarFileName(this.userAvatarFileName);
			newObj.setWhatsUp(this.whatsUp);
			newObj.setMaxFriend(this.maxFriend);
			newObj.setUserDesc(this.userDesc);
			newObj.setUserType(this.userType);

			newObj.setUser_uid(this.user_uid);
			newObj.setUser_mail(this.user_mail);
			newObj.setNickname(this.nickname);
			newObj.setUser_sex(this.user_sex);
			newObj.setRegister_time(this.register_time);
			newObj.setLatest_login_time(this.latest_login_time);
			// Going through setLiveStatus means cloning fires one observer notification, carrying
			// the copied nickname and uid since both are set a few lines earlier.
			newObj.setLiveStatus(this.liveStatus);
			newObj.setToken(this.token);

			newObj.setFriendRemark(this.friendRemark);
			newObj.setFriendMobileNum(this.friendMobileNum);
			newObj.setFriendMoreDesc(this.friendMoreDesc);
			newObj.setFriendPicFileName(this.friendPicFileName);
			newObj.setFriendFlag(this.isFriendFlag);
		}

		return newObj;
	}

	@Override
	public Object clone() {
		// Object.clone is not used: a new base instance is filled by doClone, so a subclass needs
		// its own override to get a copy of its own type.
		return doClone(new RosterElementEntity());
	}

	// 声明一个List<Observer>属性用于存放所有实例状态变更的观察者对象
	protected static transient List<Observer> liveStatusChangeObserver = new ArrayList<Observer>();

	/**
	 * Null is ignored; the same observer can be added twice and is then notified twice per status
	 * change.
	 */
	public static void addLiveStatusChangeObs(Observer obs)
	{
		if(obs != null)
			liveStatusChangeObserver.add(obs);
	}

	public static void removeLiveStatusChangeObs(Observer obs)
	{
		// List.remove drops only the first matching entry, so an observer added twice needs two
		// removals.
		if(obs != null)
			liveStatusChangeObserver.remove(obs);
	}

	/**
	 * Returns the shared list itself rather than a copy, so changes made through it affect every
	 * instance.
	 */
	public static List<Observer> getLiveStatusChangeObserver()
	{
		return liveStatusChangeObserver;
	}

	/**
	 * Per-instance selection flag, read and written only through its own accessors.
	 */
	private boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
