/*
 * Wraps each chat-server HTTP call as a static method. A submit or query method packs its
 * arguments into a JSON payload and stamps a DataFromClient with a processor id, and usually a job
 * dispatch id and an action id. It then sends the request through the default service of the
 * HttpServiceFactory4AJASONImpl singleton and returns the DataFromServer unchanged. The parse
 * methods decode a JSON string into the DTO or list type named in their signature. Every call
 * builds a fresh request, and the only outside state read is the local user held by MyApplication.
 */
package com.daltavio.chat.android.rainbowchat.network.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.selsatec.epc.common.util.RestHashMap;
import com.selsatec.framework.dto.DataFromClient;
import com.selsatec.framework.dto.DataFromServer;
import com.selsatec.framework.dto.LoginInfo2;
import com.selsatec.framework.dto.LogoutInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import net.renvovan.rainbowchat.http.logic.dto.GiftProcessResult;
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import net.renvovan.rainbowchat.http.logic.dto.OfflineMsgDTO;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import net.renvovan.rainbowchat.http.logic.dto.UserRegisterDTO;

/**
 * rest wrapper for network IO .
 */
public class HttpRestHelper {
    /**
     * All members are static, so an instance holds no state and is not needed to make a call.
     */
    public HttpRestHelper() {
    }

    /**
     * Login is the only request with processor id 1009 and no job dispatch or action id. The
     * LoginInfo2 is serialized with fastjson rather than Gson, so its JSON field names follow
     * fastjson's rules for that class.
     */
    public static DataFromServer submitLoginToServer(LoginInfo2 li) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1009).setNewData(JSON.toJSONString(li));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Decodes a login reply into a RosterElementEntity, the same type the friend parsers below
     * return.
     */
    public static RosterElementEntity parseLoginFromServer(String j) {
        return (RosterElementEntity)GsonUtils.fromJson(j, RosterElementEntity.class);
    }

    /**
     * Logout also uses fastjson and a lone processor id, -2, with no job dispatch or action id.
     */
    public static DataFromServer submitLogoutToServer(LogoutInfo li) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(-2).setNewData(JSON.toJSONString(li));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Sends a two-key object, local_uid and friend_uid, built with a plain HashMap instead of
     * RestHashMap. Job dispatch 5 with action 7 appears only in this request.
     */
    public static DataFromServer submitDeleteFriendToServer(String local_uid, String friend_uid) {
        HashMap<String, String> p = new HashMap();
        p.put("local_uid", local_uid);
        p.put("friend_uid", friend_uid);
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(5).setActionId(7).setNewData(GsonUtils.toJson(p));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Sends the whole UserRegisterDTO through Gson; parseRegisterFromServer is the matching reader
     * for a reply string.
     */
    public static DataFromServer submitRegisterToServer(UserRegisterDTO dto) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(1).setActionId(7).setNewData(GsonUtils.toJson(dto));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Reads only the new_uid field with fastjson; any other fields are ignored, and a reply
     * without that key gives null.
     */
    public static String parseRegisterFromServer(String j) {
        return JSONObject.parseObject(j).getString("new_uid");
    }

    /**
     * Processor 1008 with job dispatch 1 covers the user requests here, and only the action id
     * sets them apart: 7 register, 8 base info, 9 password, 22 whats-up, 24 description, 27 client
     * id. The sex argument goes out under the key sex and the avatar name under
     * user_avatar_file_name, so the JSON keys differ from the parameter names.
     */
    public static DataFromServer submitUserBaseInfoModifyToServer(String nickName, String user_sex, String uid, String gif_file_name) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(1).setActionId(8).setNewData(GsonUtils.toJson(RestHashMap.n().p("nickName", nickName).p("sex", user_sex).p("uid", uid).p("user_avatar_file_name", gif_file_name)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Sends the pair userId and cid with action 27, under the same processor and job as the
     * profile edits.
     */
    public static DataFromServer submitClientIdToServer(String userId, String cid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(1).setActionId(27).setNewData(GsonUtils.toJson(RestHashMap.n().p("userId", userId).p("cid",cid )));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Both passwords go into one payload, under old_psw and psw; nothing in this method compares
     * or validates them.
     */
    public static DataFromServer submitUserPasswordModifyToServer(String oldPwd, String pwd, String uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(1).setActionId(9).setNewData(GsonUtils.toJson(RestHashMap.n().p("uid", uid).p("old_psw", oldPwd).p("psw", pwd)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static DataFromServer submitUserWhatsUpModifyToServer(String whats_up, String uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(1).setActionId(22).setNewData(GsonUtils.toJson(RestHashMap.n().p("uid", uid).p("whats_up", whats_up)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * The caption is sent under the key user_desc.
     */
    public static DataFromServer submitUserOtherCaptionModifyToServer(String caption, String uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(1).setActionId(24).setNewData(GsonUtils.toJson(RestHashMap.n().p("uid", uid).p("user_desc", caption)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Sends a JSON string the caller has already built, unchanged, so the caller owns the payload
     * format. The roster requests share job dispatch 2: action 7 fetches the roster, action 8
     * edits a remark.
     */
    public static DataFromServer submitGetRosterToServer(String j) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(2).setActionId(7).setNewData(j);
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic ArrayList<RosterElementEntity> type at
     * runtime, so Gson builds RosterElementEntity elements instead of generic maps. The raw
     * ArrayList cast is unchecked. The other list parsers use the same pattern.
     */
    public static ArrayList<RosterElementEntity> parseGetRosterFromServer(String j) {
        return (ArrayList)GsonUtils.fromJson(j, (new TypeToken<ArrayList<RosterElementEntity>>() {}).getType());
    }

    /**
     * Writes remark, mobile_num and more_desc for the pair user_uid and friend_user_uid in one
     * request, under keys that match the parameter names.
     */
    public static DataFromServer submitRosterRemarkModifyToServer(String remark, String mobile_num, String more_desc, String user_uid, String friend_user_uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(2).setActionId(8).setNewData(GsonUtils.toJson(RestHashMap.n().p("remark", remark).p("mobile_num", mobile_num).p("more_desc", more_desc).p("user_uid", user_uid).p("friend_user_uid", friend_user_uid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Job dispatch 3 groups the friend invitation, friend lookup, forgot-password and random
     * search requests, set apart by actions 7, 8, 9 and 23.
     */
    public static DataFromServer submitInviteFriendToServer(String receiver_mail, String local_nickname, String local_mail, String local_uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(3).setActionId(7).setNewData(GsonUtils.toJson(RestHashMap.n().p("receiver_mail", receiver_mail).p("local_nickname", local_nickname).p("local_mail", local_mail).p("local_uid", local_uid)));
        // doInput is switched off for this request and for the forgot-password request; every
        // other request leaves it untouched.
        dfc.setDoInput(false);
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * use_phone goes out as the string "1" or "0", alongside both friend_phone and friend_uid,
     * whichever one is filled.
     */
    public static DataFromServer submitGetFriendInfoToServer(boolean use_phone, String friend_phone, String friend_uid) {
        // myUid stays null when MyApplication has no local user info, and the request then goes
        // out with that null in the map under my_uid.
        String myUid = null;
        if(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() != null)
            myUid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid();
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(3).setActionId(8).setNewData(GsonUtils.toJson(RestHashMap.n().p("use_phone", use_phone ? "1" : "0").p("friend_phone", friend_phone).p("friend_uid", friend_uid).p("my_uid", myUid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static RosterElementEntity parseGetFriendInfoFromServer(String j) {
        return (RosterElementEntity)GsonUtils.fromJson(j, RosterElementEntity.class);
    }

    /**
     * Like the roster fetch, the payload is a ready-made JSON string from the caller; doInput is
     * again turned off.
     */
    public static DataFromServer submitForgotPasswordToServer(String j) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(3).setActionId(9).setNewData(j);
        dfc.setDoInput(false);
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * sex_condition and online_condition are passed through exactly as given, without any checks
     * here.
     */
    public static DataFromServer submitGetRandomFindFriendsToServer(String local_uid, String sex_condition, String online_condition) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(3).setActionId(23).setNewData(GsonUtils.toJson(RestHashMap.n().p("local_uid", local_uid).p("sex_condition", sex_condition).p("online_condition", online_condition)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static ArrayList<RosterElementEntity> parseGetRandomFindFriendsFromServer(String j) {
        return (ArrayList)GsonUtils.fromJson(j, (new TypeToken<ArrayList<RosterElementEntity>>() {
        }).getType());
    }

    /**
     * Job dispatch 4 holds the offline requests: action 7 sends a caller-built payload for pending
     * add-friend requests, action 8 fetches offline chat messages.
     */
    public static DataFromServer submitGetOfflineAddFriendsReqToServer(String j) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(4).setActionId(7).setNewData(j);
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static ArrayList<RosterElementEntity> parseGetOfflineAddFriendsReqFromServer(String j) {
        return (ArrayList)GsonUtils.fromJson(j, (new TypeToken<ArrayList<RosterElementEntity>>() {
        }).getType());
    }

    /**
     * include_fp is always sent as "1"; only the two uids vary between calls.
     */
    public static DataFromServer submitGetOfflineChatMessagesToServer(String user_uid, String from_user_uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(4).setActionId(8).setNewData(GsonUtils.toJson(RestHashMap.n().p("user_uid", user_uid).p("from_user_uid", from_user_uid).p("include_fp", "1")));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Decodes into OfflineMsgDTO elements with the same TypeToken pattern as the roster list.
     */
    public static ArrayList<OfflineMsgDTO> parseGetOfflineChatMessagesFromServer(String j) {
        return (ArrayList)GsonUtils.fromJson(j, (new TypeToken<ArrayList<OfflineMsgDTO>>() {
        }).getType());
    }

    /**
     * Job dispatch 10 holds the profile-binary requests: action 7 delete, 8 count, 9 list, 22
     * preview list.
     */
    public static DataFromServer submitDeleteProfileBinaryToServer(String resourceId, String fileName, String resType) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(10).setActionId(7).setNewData(GsonUtils.toJson(RestHashMap.n().p("resourceId", resourceId).p("fileName", fileName).p("resType", resType)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static DataFromServer queryPhotosOrVoicesCountFromServer(String user_uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(10).setActionId(8).setNewData(GsonUtils.toJson(RestHashMap.n().p("user_uid", user_uid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * resType goes into the map as an int under res_type, while most values in this file are
     * strings.
     */
    public static DataFromServer queryPhotosOrVoicesListFromServer(String user_uid, int resType) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(10).setActionId(9).setNewData(GsonUtils.toJson(RestHashMap.n().p("user_uid", user_uid).p("res_type", resType)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static DataFromServer queryPhotosPreviewListFromServer(String user_uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1008).setJobDispatchId(10).setActionId(22).setNewData(GsonUtils.toJson(RestHashMap.n().p("user_uid", user_uid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Processor 1012 with job dispatch 21 carries the score and gift requests, set apart by
     * actions 7, 8, 9, 22, 23 and 24.
     */
    public static DataFromServer queryUserScoreFromServer(String user_uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1012).setJobDispatchId(21).setActionId(7).setNewData(GsonUtils.toJson(RestHashMap.n().p("user_uid", user_uid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static DataFromServer submitSendGifToFriendFromServer(String src_uid, String dest_uid, String gif_ident) {
        // The gif_ident argument is sent under the key gift_ident, while the history query below
        // uses the key gif_ident.
        DataFromClient dfc = DataFromClient.n().setProcessorId(1012).setJobDispatchId(21).setActionId(8).setNewData(GsonUtils.toJson(RestHashMap.n().p("src_uid", src_uid).p("dest_uid", dest_uid).p("gift_ident", gif_ident)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Shares GiftProcessResult with parseGiftToJiFenFromServer, so both gift operations report
     * through the same type.
     */
    public static GiftProcessResult parseSendGifToFriendFromServer(String j) {
        return (GiftProcessResult)GsonUtils.fromJson(j, GiftProcessResult.class);
    }

    /**
     * Only src_uid is sent, with action 9.
     */
    public static DataFromServer submitGiftToJiFenFromServer(String src_uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1012).setJobDispatchId(21).setActionId(9).setNewData(GsonUtils.toJson(RestHashMap.n().p("src_uid", src_uid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static GiftProcessResult parseGiftToJiFenFromServer(String j) {
        return (GiftProcessResult)GsonUtils.fromJson(j, GiftProcessResult.class);
    }

    public static DataFromServer queryUserGifHistoryFromServer(String local_uid, String gif_ident) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1012).setJobDispatchId(21).setActionId(22).setNewData(GsonUtils.toJson(RestHashMap.n().p("local_uid", local_uid).p("gif_ident", gif_ident)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static DataFromServer queryUserGifsFromServer(String local_uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1012).setJobDispatchId(21).setActionId(23).setNewData(GsonUtils.toJson(RestHashMap.n().p("local_uid", local_uid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * setNewData is never called here, so the request carries only the three ids and no payload.
     */
    public static DataFromServer queryGifsFromServer() {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1012).setJobDispatchId(21).setActionId(24);
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Processor 1015 with job dispatch 23 appears only here. The file is described by file_md5
     * together with user_uid and the int file_type.
     */
    public static DataFromServer queryBigFileInfoFromServer(String file_md5, String user_uid, int file_type) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1015).setJobDispatchId(23).setActionId(7).setNewData(GsonUtils.toJson(RestHashMap.n().p("file_md5", file_md5).p("user_uid", user_uid).p("file_type", file_type)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Returns fastjson's generic JSONObject instead of a DTO, so callers read its fields by key.
     */
    public static JSONObject parseBigFileInfoFromServer(String j) {
        return JSON.parseObject(j);
    }

    /**
     * Group queries use processor 1016 with job dispatch 25: action 7 group list, 8 group info, 9
     * member list. Group changes use job dispatch 24. This request sends a caller-built JSON
     * string unchanged.
     */
    public static DataFromServer submitGetGroupsListFromServer(String j) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(25).setActionId(7).setNewData(j);
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static ArrayList<GroupEntity> parseGetGroupsListFromServer(String j) {
        return (ArrayList)GsonUtils.fromJson(j, (new TypeToken<ArrayList<GroupEntity>>() {
        }).getType());
    }

    public static DataFromServer submitCreateGroupToServer(String owner_uid, String owner_nickname, ArrayList<GroupMemberEntity> initMemberList) {
        // members is first serialized to a JSON string and then stored as a string value. The
        // outer payload therefore carries the member list as an escaped JSON string, not a nested
        // array. The delete-or-quit and invite requests use the same two-step encoding.
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(24).setActionId(7).setNewData(GsonUtils.toJson(RestHashMap.n().p("owner_uid", owner_uid).p("owner_nickname", owner_nickname).p("members", GsonUtils.toJson(initMemberList))));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static GroupEntity parseCreateGroupFromServer(String j) {
        // A reply of exactly "0" yields null without calling Gson; any other text is decoded as a
        // GroupEntity.
        return "0".equals(j) ? null : (GroupEntity)GsonUtils.fromJson(j, GroupEntity.class);
    }

    public static DataFromServer submitGetGroupInfoToServer(String gid, String my_uid) {
        // The caller's uid goes under my_user_id here, not my_uid as in the friend lookup.
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(25).setActionId(8).setNewData(GsonUtils.toJson(RestHashMap.n().p("gid", gid).p("my_user_id", my_uid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static GroupEntity parseGetGroupInfoFromServer(String j) {
        return (GroupEntity)GsonUtils.fromJson(j, GroupEntity.class);
    }

    /**
     * Group edits under job dispatch 24 differ only by action id: 7 create, 8 name, 9 in-group
     * nickname, 22 notice, 23 delete or quit, 24 invite, 25 transfer, 26 dismiss, 27 note.
     */
    public static DataFromServer submitGroupNameModifyToServer(String groupname, String gid, String modify_by_uid, String modify_by_nickname) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(24).setActionId(8).setNewData(GsonUtils.toJson(RestHashMap.n().p("group_name", groupname).p("gid", gid).p("modify_by_uid", modify_by_uid).p("modify_by_nickname", modify_by_nickname)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Sends the value under group_nickname with action 27. The in-group nickname edit below uses
     * nickname_ingroup with action 9, so the two requests are not interchangeable.
     */
    public static DataFromServer submitGroupNoteModifyToServer(String group_nickname, String gid, String user_uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(24).setActionId(27).setNewData(GsonUtils.toJson(RestHashMap.n().p("group_nickname", group_nickname).p("gid", gid).p("user_uid", user_uid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static DataFromServer submitGroupNickNameModifyToServer(String nickname_ingroup, String gid, String user_uid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(24).setActionId(9).setNewData(GsonUtils.toJson(RestHashMap.n().p("nickname_ingroup", nickname_ingroup).p("gid", gid).p("user_uid", user_uid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * The notice fields use the g_ prefix, as g_notice, g_notice_updateuid and g_id, where most
     * other group edits use gid.
     */
    public static DataFromServer submitGroupNoticeModifyToServer(String groupNotice, String group_update_user_uid, String group_gid) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(24).setActionId(22).setNewData(GsonUtils.toJson(RestHashMap.n().p("g_notice", groupNotice).p("g_notice_updateuid", group_update_user_uid).p("g_id", group_gid)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Like the other list fetches, the payload is a caller-built JSON string sent unchanged.
     */
    public static DataFromServer submitGetGroupMembersListFromServer(String j) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(25).setActionId(9).setNewData(j);
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    public static ArrayList<GroupMemberEntity> parseGetGroupMembersListFromServer(String j) {
        return (ArrayList)GsonUtils.fromJson(j, (new TypeToken<ArrayList<GroupMemberEntity>>() {
        }).getType());
    }

    /**
     * members is a list of lists of arbitrary objects, encoded to a JSON string and nested as a
     * string value as in group creation. The operator's uid and nickname go under the del_opr_
     * keys.
     */
    public static DataFromServer submitDeleteOrQuitGroupToServer(String op_user_uid, String op_nickname, String gid, ArrayList<ArrayList<Object>> members) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(24).setActionId(23).setNewData(GsonUtils.toJson(RestHashMap.n().p("del_opr_uid", op_user_uid).p("del_opr_nickname", op_nickname).p("gid", gid).p("members", GsonUtils.toJson(members))));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * The invite carries src_from and the inviter's uid and nickname with the target gid; members
     * uses the same string-wrapped encoding.
     */
    public static DataFromServer submitInviteToGroupToServer(String src_from, String invite_user_uid, String inviter_nickname, String invite_to_gid, ArrayList<ArrayList<Object>> members) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(24).setActionId(24).setNewData(GsonUtils.toJson(RestHashMap.n().p("src_from", src_from).p("invite_uid", invite_user_uid).p("invite_nickname", inviter_nickname).p("invite_to_gid", invite_to_gid).p("members", GsonUtils.toJson(members))));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Dismissal names the group by g_id and sends the owner's uid and nickname.
     */
    public static DataFromServer submitDismissGroupToServer(String owner_uid, String owner_nickname, String g_id) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(24).setActionId(26).setNewData(GsonUtils.toJson(RestHashMap.n().p("owner_uid", owner_uid).p("owner_nickname", owner_nickname).p("g_id", g_id)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }

    /**
     * Sends both the old and the new owner uid plus the new owner's nickname, with action 25.
     */
    public static DataFromServer submitTransferGroupToServer(String old_owner_uid, String new_owner_uid, String new_owner_nickname, String g_id) {
        DataFromClient dfc = DataFromClient.n().setProcessorId(1016).setJobDispatchId(24).setActionId(25).setNewData(GsonUtils.toJson(RestHashMap.n().p("old_owner_uid", old_owner_uid).p("new_owner_uid", new_owner_uid).p("new_owner_nickname", new_owner_nickname).p("g_id", g_id)));
        return HttpServiceFactory4AJASONImpl.getInstance().getDefaultService().sendObjToServer(dfc);
    }
}
