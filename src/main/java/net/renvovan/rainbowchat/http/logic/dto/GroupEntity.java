/*
 * Serializable group record holding id, status, name, owner, notice, counts, creator and avatar
 * data as strings, plus a member id list and a transient avatar timestamp. update copies the basic
 * fields from another entity but skips create_user_name, create_time, imIsInGroup, memberIdList
 * and the timestamp, so those keep their current values. getGroupWithNoteName and myselfIsInGroup
 * derive display and membership answers from the stored strings. isWorldChat matches the
 * world-channel id, which reuses RosterElementEntity.DEFAULT_INVALID_UID_VALUE.
 */
package net.renvovan.rainbowchat.http.logic.dto;

import com.selsatec.epc.common.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 群对象.
 *
 */
public class GroupEntity implements Serializable
{
	/** 群组ID */
	protected String g_id;
	
	/** 群组状态 */
	protected String g_status;
	
	/** 群组名称 */
	protected String g_name;
	
	/**
	 * 用户为此群设置的备注名称.
	 */
	protected String group_nickname;
	
	/** 群主USER_UID */
	protected String g_owner_user_uid;
	
	/** 群公告 */
	protected String g_notice;
	
	/** 群成员上限 */
	protected String max_member_count;
	
	/** 当前成员数量 */
	protected String g_member_count;
	
	/** 群主姓名 */
	protected String g_owner_name;
	
	/**
	 * nickname_ingroup is a separate field from group_nickname; update copies both, but only
	 * group_nickname feeds getGroupWithNoteName.
	 */
	protected String nickname_ingroup;// 自己在某群的昵称
	
	/** 最近群公告的更新时间 */
	protected String g_notice_updatetime;
	
	/** 修改群公告的用户的uid */
	protected String g_notice_updateuid;
	
	/** 修改群公告的用户的名称 */
	protected String g_notice_updatenick;
	
	/** 建群者名称 */
	protected String create_user_name;
	
	/** 建群时间 */
	protected String create_time;
	
	/** 是否在本群里的标识符  1:在群里 */
	protected String imIsInGroup;
	
	/**
	 * Serialized with the entity, and its getter and setter hand over the same list instance
	 * without copying it, so edits made through either side are shared.
	 */
	private List<String> memberIdList;
	
	/** 群头像文件名 */
	protected String group_avatar_file_name;
	
	/** 
	 * 临时变量，用于记录群头像的最后更新时间戳（单位：毫秒），不参与序列化.
	 */
	protected transient long groupImageUpdateTimestamp = 0;
	
	/**
	 * 世界频道的群id：世界频道没有真实的群id，用无效id值表示.
	 */
	private static final String WORLD_CHAT_GID = RosterElementEntity.DEFAULT_INVALID_UID_VALUE;

	/**
	 * 是否是世界频道.
	 */
	public static boolean isWorldChat(String gid)
	{
		// equals is called on the constant, so a null gid is passed as an argument rather than
		// dereferenced.
		return WORLD_CHAT_GID.equals(gid);
	}

	/**
	 * 用另一GroupEntity对象的群基本信息更新本对象.
	 *
	 * @param ge 待将信息抽取出的GroupEntity对象
	 */
	public void update(GroupEntity ge)
	{
		// A null argument is ignored and leaves every field unchanged.
		if(ge != null)
		{
			// Each copied field is overwritten even when the source holds null, so a sparsely
			// filled source clears values here.
			g_id = ge.getG_id();
			g_status = ge.getG_status();
			g_name = ge.getG_name();
			group_nickname = ge.getGroup_nickname();
			g_owner_user_uid = ge.getG_owner_user_uid();
			g_notice = ge.getG_notice();
			max_member_count = ge.getMax_member_count();
			g_member_count = ge.getG_member_count();
			g_owner_name = ge.getG_owner_name();
			nickname_ingroup = ge.getNickname_ingroup();
			g_notice_updatetime = ge.getG_notice_updatetime();
			g_notice_updateuid = ge.getG_notice_updateuid();
			g_notice_updatenick = ge.getG_notice_updatenick();
			group_avatar_file_name = ge.getGroup_avatar_file_name();
		}
	}

	public String getGroup_avatar_file_name() {
		return group_avatar_file_name;
	}

	public void setGroup_avatar_file_name(String groupAvatarFileName) {
		group_avatar_file_name = groupAvatarFileName;
	}

	public List<String> getMemberIdList() {
		return memberIdList;
	}

	public void setMemberIdList(List<String> memberIdList) {
		this.memberIdList = memberIdList;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getG_status() {
		return g_status;
	}

	public void setG_status(String g_status) {
		this.g_status = g_status;
	}

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	
	public String getGroup_nickname()
	{
		return group_nickname;
	}

	public void setGroup_nickname(String groupNickname)
	{
		group_nickname = groupNickname;
	}
	
	/**
	 * 有备注名称时返回备注名称，否则返回群名称.
	 */
	public String getGroupWithNoteName()
	{
		// Falls back to g_name whenever CommonUtils reports the note name empty; e.g. with note
		// null and name Team this returns Team, while with note Ops it returns Ops.
		if (CommonUtils.isStringEmpty(group_nickname, true)) {
			return this.g_name;
		}
		return group_nickname;
	}

	public String getG_owner_user_uid()
	{
		return g_owner_user_uid;
	}
	
	public void setG_owner_user_uid(String gOwnerUserUid)
	{
		g_owner_user_uid = gOwnerUserUid;
	}

	public String getG_notice() {
		return g_notice;
	}

	public void setG_notice(String g_notice) {
		this.g_notice = g_notice;
	}

	/**
	 * The limit and the member count are both strings, so comparing them requires the caller to
	 * parse each one and handle null.
	 */
	public String getMax_member_count() {
		return max_member_count;
	}

	public void setMax_member_count(String max_member_count) {
		this.max_member_count = max_member_count;
	}

	public String getG_member_count() {
		return g_member_count;
	}

	public void setG_member_count(String g_member_count) {
		this.g_member_count = g_member_count;
	}

	public String getG_owner_name() {
		return g_owner_name;
	}

	public void setG_owner_name(String g_owner_name) {
		this.g_owner_name = g_owner_name;
	}

	public String getNickname_ingroup() {
		return nickname_ingroup;
	}

	public void setNickname_ingroup(String nickname_ingroup) {
		this.nickname_ingroup = nickname_ingroup;
	}

	public String getG_notice_updatetime() {
		return g_notice_updatetime;
	}

	public void setG_notice_updatetime(String g_notice_updatetime) {
		this.g_notice_updatetime = g_notice_updatetime;
	}

	
	public String getG_notice_updateuid()
	{
		return g_notice_updateuid;
	}

	public void setG_notice_updateuid(String gNoticeUpdateuid)
	{
		g_notice_updateuid = gNoticeUpdateuid;
	}

	public String getG_notice_updatenick() {
		return g_notice_updatenick;
	}

	public void setG_notice_updatenick(String g_notice_updatenick) {
		this.g_notice_updatenick = g_notice_updatenick;
	}

	public String getCreate_user_name()
	{
		return create_user_name;
	}

	public void setCreate_user_name(String createUserName)
	{
		create_user_name = createUserName;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	
	public String getImIsInGroup()
	{
		return imIsInGroup;
	}

	public void setImIsInGroup(String imIsInGroup)
	{
		this.imIsInGroup = imIsInGroup;
	}

	/**
	 * 自己是否在本群中.
	 */
	public boolean myselfIsInGroup()
	{
		// Only the exact string "1" means in the group; null, "0" or " 1" all give false, and
		// putting the literal first keeps a null field from throwing.
		return "1".equals(imIsInGroup);
	}

	public long getGroupImageUpdateTimestamp() {
		return groupImageUpdateTimestamp;
	}

	/**
	 * The field is transient, so a deserialized entity reads 0 here until this setter runs again.
	 */
	public void setGroupImageUpdateTimestamp(
			long groupImageUpdateTimestamp) {
		this.groupImageUpdateTimestamp = groupImageUpdateTimestamp;
	}
}
