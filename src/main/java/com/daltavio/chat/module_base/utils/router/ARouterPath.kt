/*
 * Collects the app's ARouter route strings under one "/museum" prefix and gives each screen a
 * launch function, so callers pass typed arguments instead of building Postcards themselves. Each
 * launcher gets the shared ARouter singleton and builds a Postcard for one route constant. It
 * attaches the arguments as extras under the key constants near the end of the object, then
 * navigates with a new LoginNavigationCallbackImpl instance. The destination activity must be
 * registered under the identical path string. It must also read each extra with the same key and
 * the same value type that is put here, since ARouter passes them exactly as given.
 */
package com.daltavio.chat.module_base.utils.router

import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.module_base.R
import com.daltavio.chat.module_base.entity.ChooseSendChatModel
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

/**
 * @desc   : ARouter 路径路由， 统一管理跳转
 */

object ARouterPath {

    /**
     * MODEL, TYPE and PATH are public so destination screens can read extras under the same names;
     * MODEL carries Serializable entities, and TYPE holds an Int in launchGroupMemberActivity but
     * a String in every other launcher that uses it.
     */
    const val MODEL = "model"
    const val TYPE = "type"
    const val PATH = "path"
    /**
     * IS_LOGIN is the key launchInviteCodeActivity uses for its Boolean flag; LOGIN and NOT_LOGIN
     * are plain integer constants kept beside it.
     */
    const val IS_LOGIN = "is_login"
    const val LOGIN = 1
    const val NOT_LOGIN = 0

    private const val BASE_PATH = "/museum"
    const val MAIN_PATH = "${BASE_PATH}/main_path"
    const val SEARCH_MAIN_PATH = "${BASE_PATH}/search_main_path"
    const val MINE_GROUP_PATH = "${BASE_PATH}/mine_group_path"
    const val MINE_TEAM_PATH = "${BASE_PATH}/mine_team_path"
    const val MINE_FRIEND_PATH = "${BASE_PATH}/mine_friend_path"
    const val FEEDBACK_PATH = "${BASE_PATH}/feedback_path"
    const val BLACK_LIST_PATH = "${BASE_PATH}/black_list_path"
    const val SETTING_PATH = "${BASE_PATH}/setting_path"
    const val USER_INFO_PATH = "${BASE_PATH}/user_info_path"
    const val USER_QRCODE_PATH = "${BASE_PATH}/USER_QRCODE_PATH"
    const val SCAN_QRCODE_PATH = "${BASE_PATH}/SCAN_QRCODE_PATH"
    const val GROUP_QRCODE_PATH = "${BASE_PATH}/GROUP_QRCODE_PATH"
    const val ADD_GROUP_PATH = "${BASE_PATH}/ADD_GROUP_PATH"
    const val EDIT_NICKNAME_PATH = "${BASE_PATH}/edit_nickname_path"
    const val EDIT_GROUP_NAME_PATH = "${BASE_PATH}/edit_group_name_path"
    const val EDIT_GROUP_NOTICE_PATH = "${BASE_PATH}/edit_group_notice_path"
    const val EDIT_SEX_PATH = "${BASE_PATH}/edit_sex_path"
    const val GET_LOCATION_PATH = "${BASE_PATH}/GET_LOCATION_PATH"
    const val VIEW_LOCATION_PATH = "${BASE_PATH}/VIEW_LOCATION_PATH"
    const val SEARCH_LOCATION_PATH = "${BASE_PATH}/SEARCH_LOCATION_PATH"
    const val CHAT_RECORD_LIST_PATH = "${BASE_PATH}/CHAT_RECORD_LIST_PATH"
    const val FILE_DOWNLOAD_PATH = "${BASE_PATH}/FILE_DOWNLOAD_PATH"
    const val CHAT_CALL_PATH = "${BASE_PATH}/chat_call_path"
    const val CHAT_INFO_PATH = "${BASE_PATH}/chat_info_path"
    const val GROUP_INFO_PATH = "${BASE_PATH}/group_info_path"
    const val INVITE_GROUP_PATH = "${BASE_PATH}/invite_group_path"
    const val GROUP_MEMBER_PATH = "${BASE_PATH}/group_member_path"
    const val CREATE_GROUP_PATH = "${BASE_PATH}/create_group_path"
    const val REPORT_USER_PATH = "${BASE_PATH}/report_user_path"
    const val INPUT_REPORT_INFO_PATH = "${BASE_PATH}/input_report_info_path"
    const val FRIEND_REMARK_EDIT_PATH = "${BASE_PATH}/friend_remark_edit_path"
    const val FRIEND_INFO_PATH = "${BASE_PATH}/friend_info_path"
    const val FRIEND_REQ_LIST_PATH = "${BASE_PATH}/friend_req_list_path"
    const val FRIEND_REQ_PROCESS_PATH = "${BASE_PATH}/friend_req_process_path"
    const val FRIEND_INFO_SETTING_PATH = "${BASE_PATH}/friend_info_setting_path"
    const val CHOOSE_CHAT_PATH = "${BASE_PATH}/CHOOSE_CHAT_PATH"
    const val ADD_FRIEND_PATH = "${BASE_PATH}/add_friend_path"
    const val LOGIN_PATH = "${BASE_PATH}/login_path"
    const val TEL_LOGIN_CODE_PATH = "${BASE_PATH}/tel_login_code_path"
    const val TEL_LOGIN_PATH = "${BASE_PATH}/tel_login_path"
    const val LOGIN_EDIT_USER_INFO_PATH = "${BASE_PATH}/login_edit_user_info_path"
    const val INVITE_CODE_PATH = "${BASE_PATH}/invite_code_path"
    const val WEB_VIEW_PATH = "${BASE_PATH}/web_view_path"

    /**
     * Always puts all three string extras, so with the defaults the receiver finds empty values
     * under JSON, SCHEME and SHARE_FILE_PATH rather than absent keys. FLAG_ACTIVITY_CLEAR_TOP
     * brings an existing main instance to the front and finishes the activities above it, instead
     * of stacking a second copy.
     */
    fun launchMainActivity(
        context: Context,
        json: String = "",
        scheme: String = "",
        shareFilePath: String = ""
    ) {
        // ARouter applies the withTransition animations only when the navigation context is an
        // Activity; with any other context the transition is skipped and ARouter adds
        // FLAG_ACTIVITY_NEW_TASK itself.
        ARouter.getInstance().build(
            MAIN_PATH
        )
            .withString(JSON, json)
            .withString(SCHEME, scheme)
            .withString(SHARE_FILE_PATH, shareFilePath)
            .addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            .withTransition(R.anim.main_in, R.anim.main_out)
            .navigation(context, LoginNavigationCallbackImpl())
    }


    /**
     * 搜索首页
     */
    fun launchSearchMainActivity(context: Context) {
        // Opens search with no extras, unlike the overload below, which marks the screen as a
        // chooser.
        ARouter.getInstance().build(SEARCH_MAIN_PATH).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * 搜索首页
     */
    fun launchSearchMainActivity(
        context: Context,
        selectList: MutableList<ChooseSendChatModel>,
        isMultiSelect: Boolean
    ) {
        // In this overload IS_CHOOSE is always true, and the current selection is serialized to a
        // JSON string with GsonUtils. The receiver must parse SELECT_LIST back into
        // ChooseSendChatModel items; an empty list still produces a JSON array, not a missing
        // extra.
        ARouter.getInstance().build(
            SEARCH_MAIN_PATH
        ).withBoolean(IS_CHOOSE, true).withBoolean(IS_MULTI_SELECT, isMultiSelect)
            .withString(SELECT_LIST, GsonUtils.toJson(selectList))
            .navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * This launcher and the other argument-free ones only build the route and navigate, so the
     * target screen gets nothing from its Intent beyond the route itself.
     */
    fun launchMineGroupActivity(context: Context) {
        ARouter.getInstance().build(
            MINE_GROUP_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    fun launchMineTeamActivity(context: Context) {
        ARouter.getInstance().build(
            MINE_TEAM_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    fun launchMineFriendActivity(context: Context) {
        ARouter.getInstance().build(
            MINE_FRIEND_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    fun launchFeedbackActivity(context: Context) {
        ARouter.getInstance().build(
            FEEDBACK_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    fun launchBlackListActivity(context: Context) {
        ARouter.getInstance().build(
            BLACK_LIST_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    fun launchSettingActivity(context: Context) {
        ARouter.getInstance().build(
            SETTING_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    fun launchUserInfoActivity(context: Context) {
        ARouter.getInstance().build(
            USER_INFO_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    fun launchUserQrcodeActivity(context: Context) {
        ARouter.getInstance().build(
            USER_QRCODE_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    fun launchScanQrcodeActivity(context: Context) {
        ARouter.getInstance().build(
            SCAN_QRCODE_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * model may be null; withSerializable then stores a null extra under MODEL, so the QR screen
     * must cope with a missing group.
     */
    fun launchGroupQrcodeActivity(context: Context, model: GroupEntity?) {
        ARouter.getInstance().build(
            GROUP_QRCODE_PATH
        ).withSerializable(MODEL, model).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * The group id and the user id travel as two separate strings under G_ID and USER_ID.
     */
    fun launchAddGroupActivity(context: Context, gId: String, userId: String) {
        ARouter.getInstance().build(
            ADD_GROUP_PATH
        ).withString(G_ID, gId).withString(USER_ID, userId).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * The current nickname is the only extra, under NICKNAME.
     */
    fun launchEditNicknameActivity(context: Context, nickname: String) {
        ARouter.getInstance().build(
            EDIT_NICKNAME_PATH
        ).withString(NICKNAME, nickname).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * The group name goes under the same NICKNAME key that launchEditNicknameActivity uses.
     * EDIT_TYPE is added as an Int, so the receiver must read it as an Int.
     */
    fun launchEditGroupNameActivity(context: Context, nickname: String, editType: Int) {
        ARouter.getInstance().build(
            EDIT_GROUP_NAME_PATH
        ).withString(NICKNAME, nickname).withInt(EDIT_TYPE, editType).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * The possibly null group travels under MODEL with a Boolean under IS_LOOK; no separate notice
     * text is put, so the screen reads it from the GroupEntity.
     */
    fun launchEditGroupNoticeActivity(context: Context, model: GroupEntity?, isLook: Boolean) {
        ARouter.getInstance().build(
            EDIT_GROUP_NOTICE_PATH
        ).withSerializable(MODEL, model).withBoolean(IS_LOOK, isLook).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * The sex value is sent as a string under SEX, with no conversion here.
     */
    fun launchEditSexActivity(context: Context, sex: String) {
        ARouter.getInstance().build(
            EDIT_SEX_PATH
        ).withString(SEX, sex).navigation(context, LoginNavigationCallbackImpl())
    }

    fun launchGetLocationActivity(context: Context) {
        ARouter.getInstance().build(
            GET_LOCATION_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * json is forwarded unchanged under JSON; nothing here parses it, so malformed content only
     * shows up in the receiving screen.
     */
    fun launchViewLocationActivity(context: Context, json: String) {
        ARouter.getInstance().build(
            VIEW_LOCATION_PATH
        ).withString(JSON, json).navigation(context, LoginNavigationCallbackImpl())
    }

    fun launchSearchLocationActivity(context: Context) {
        ARouter.getInstance().build(
            SEARCH_LOCATION_PATH
        ).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * Both arguments are plain strings; messageListJson must already be serialized by the caller,
     * because nothing here converts it.
     */
    fun launchChatRecordListActivity(context: Context, title: String, messageListJson: String) {
        ARouter.getInstance().build(
            CHAT_RECORD_LIST_PATH
        ).withString(TITLE, title).withString(MESSAGE_LIST_JSON, messageListJson).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * Uses the same JSON key as the main and location launchers; the content of the string is
     * agreed between caller and receiver.
     */
    fun launchFileDownloadActivity(context: Context, json: String) {
        ARouter.getInstance().build(
            FILE_DOWNLOAD_PATH
        ).withString(JSON, json).navigation(context, LoginNavigationCallbackImpl())
    }

    /**
     * The two user ids go under FROM_USER_ID and TO_USER_ID in parameter order, so swapping the
     * arguments swaps the values the call screen reads.
     */
    fun launchChatCallActivity(context: Context, fromUserId: String, toUserId: String) {
        ARouter.getInstance().build(CHAT_CALL_PATH)
            .withString(FROM_USER_ID, fromUserId)
            .withString(TO_USER_ID, toUserId)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * ID and NICKNAME are the same keys other launchers use for other kinds of id, so only the
     * route tells the receiver what its id refers to.
     */
    fun launchChatInfoActivity(context: Context, id: String, nickname: String) {
        ARouter.getInstance().build(CHAT_INFO_PATH)
            .withString(ID, id)
            .withString(NICKNAME, nickname)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * Unlike the QR and notice launchers, groupEntity is non-null here, so MODEL always holds a
     * group.
     */
    fun launchGroupInfoActivity(context: Context, groupEntity: GroupEntity) {
        ARouter.getInstance().build(GROUP_INFO_PATH)
            .withSerializable(MODEL, groupEntity).navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    fun launchInviteGroupActivity(context: Context, gid: String) {
        ARouter.getInstance().build(INVITE_GROUP_PATH)
            .withString(G_ID, gid).navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * TYPE is put as an Int on this route, so the member screen must read it as an Int;
     * getStringExtra on the same key would return null.
     */
    fun launchGroupMemberActivity(context: Context, gid: String, gOwnerId: String, type: Int) {
        ARouter.getInstance().build(GROUP_MEMBER_PATH)
            .withString(G_ID, gid)
            .withString(G_OWNER_ID, gOwnerId)
            .withInt(TYPE, type)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * Both overloads target CREATE_GROUP_PATH; the receiver sees SELECT_ID only when the second
     * overload supplies a user id.
     */
    fun launchCreateGroupActivity(context: Context) {
        ARouter.getInstance().build(CREATE_GROUP_PATH).navigation(
            context,
            LoginNavigationCallbackImpl()
        )
    }

    fun launchCreateGroupActivity(context: Context, userId: String) {
        ARouter.getInstance().build(CREATE_GROUP_PATH)
        .withString(SELECT_ID, userId).navigation(
            context,
            LoginNavigationCallbackImpl()
        )
    }

    /**
     * Only the reported user's id is passed, under ID.
     */
    fun launchReportUserActivity(context: Context, friendInfoUId: String) {
        ARouter.getInstance().build(REPORT_USER_PATH)
            .withString(ID, friendInfoUId).navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * Passes the same user id under ID plus TYPE as a String, the String counterpart of the Int
     * TYPE used for group members.
     */
    fun launchInputReportInfoActivity(context: Context, friendInfoUId: String, type: String) {
        ARouter.getInstance().build(INPUT_REPORT_INFO_PATH)
            .withString(ID, friendInfoUId)
            .withString(TYPE, type)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * Only the friend's id is passed; the receiver has to look up anything else it shows.
     */
    fun launchFriendRemarkEditActivity(context: Context, friendInfoUId: String) {
        ARouter.getInstance().build(FRIEND_REMARK_EDIT_PATH)
            .withString(ID, friendInfoUId).navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * friendInfo is non-null here, so MODEL always holds a roster entry on this route.
     */
    fun launchFriendInfoActivity(context: Context, friendInfo: RosterElementEntity) {
        ARouter.getInstance().build(FRIEND_INFO_PATH)
            .withSerializable(MODEL, friendInfo).navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    fun launchFriendReqListActivity(context: Context) {
        ARouter.getInstance().build(FRIEND_REQ_LIST_PATH).navigation(
            context,
            LoginNavigationCallbackImpl()
        )
    }

    /**
     * friendInfo is nullable; a null is stored as a null MODEL extra.
     */
    fun launchFriendReqProcessActivity(context: Context, friendInfo: RosterElementEntity?) {
        ARouter.getInstance().build(FRIEND_REQ_PROCESS_PATH)
            .withSerializable(MODEL, friendInfo).navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * The defaults describe a friend who is not on the blacklist. Both Booleans are always put, so
     * the receiver never finds them missing.
     */
    fun launchFriendInfoSettingActivity(
        context: Context,
        friendInfo: RosterElementEntity?,
        isBlackList: Boolean = false,
        isFriend: Boolean = true
    ) {
        ARouter.getInstance().build(FRIEND_INFO_SETTING_PATH)
            .withSerializable(MODEL, friendInfo)
            .withBoolean(IS_BLACK_LIST, isBlackList)
            .withBoolean(IS_FRIEND, isFriend)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * CHOOSE_CHAT_PATH is reached by four launchers, each putting a different extra set: MODEL;
     * MESSAGE_LIST_JSON with MSG_TYPE and CHAT_MESSAGE_LIST_TITLE; IMAGE_FILE_NAME; or FILE_PATH.
     * Each also puts a String TYPE, so the chooser has to tell its mode from TYPE or from which
     * extra is present.
     */
    fun launchChooseChatActivity(context: Context, friendInfo: RosterElementEntity?, type: String) {
        ARouter.getInstance().build(CHOOSE_CHAT_PATH)
            .withSerializable(MODEL, friendInfo)
            .withString(TYPE, type)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * Carries a serialized message list, its title and an Int MSG_TYPE. No MODEL is put on this
     * path, so a MODEL read returns null.
     */
    fun launchChooseChatActivity(
        context: Context,
        messageListJson: String,
        type: String,
        chatMessageListTitle: String,
        msgType: Int
    ) {
        ARouter.getInstance().build(CHOOSE_CHAT_PATH)
            .withString(MESSAGE_LIST_JSON, messageListJson)
            .withString(TYPE, type)
            .withInt(MSG_TYPE, msgType)
            .withString(CHAT_MESSAGE_LIST_TITLE, chatMessageListTitle)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * Only the image file name string is passed; the image data itself is not in the Intent.
     */
    fun launchChooseChatSendImageActivity(context: Context, imageFileName: String, type: String) {
        ARouter.getInstance().build(CHOOSE_CHAT_PATH)
            .withString(IMAGE_FILE_NAME, imageFileName)
            .withString(TYPE, type)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * The file path string is passed as given; the chooser receives only FILE_PATH and TYPE.
     */
    fun launchChooseChatSendFileActivity(context: Context, filePath: String, type: String) {
        ARouter.getInstance().build(CHOOSE_CHAT_PATH)
            .withString(FILE_PATH, filePath)
            .withString(TYPE, type)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }


    /**
     * Opens the add-friend screen with no extras.
     */
    fun launchAddFriendActivity(context: Context) {
        ARouter.getInstance().build(ADD_FRIEND_PATH).navigation(
            context, LoginNavigationCallbackImpl()
        )
    }

    /**
     * From here on are the extra keys. The private ones are written only through the launchers in
     * this object, while the public INTENT_KEY_ values are visible to other code. Because they are
     * const, their position below the functions that use them has no effect on initialization.
     */
    const val INTENT_KEY_SHOW_ALL_RESULT = "showAllResult"
    private const val FROM_USER_ID = "fromUserId"
    private const val TO_USER_ID = "toUserId"
    private const val ID = "id"
    private const val NICKNAME = "nickname"
    private const val USER_ID = "userId"
    private const val G_ID = "gId"
    private const val G_OWNER_ID = "gOwnerId"
    private const val MESSAGE_LIST_JSON = "messageListJson"
    private const val CHAT_MESSAGE_LIST_TITLE = "chatMessageListTitle"
    const val INTENT_KEY_KEYWORD = "keyword"
    private const val MSG_TYPE = "msgType"
    private const val TITLE = "title"
    private const val SEX = "sex"
    private const val IMAGE_FILE_NAME = "imageFileName"
    private const val JSON = "json"
    private const val SCHEME = "scheme"
    private const val SHARE_FILE_PATH = "shareFilePath"
    private const val URL = "url"
    private const val EDIT_TYPE = "editType"
    private const val IS_LOOK = "isLook"
    private const val NOTICE = "notice"
    private const val TEL = "tel"
    private const val SELECT_LIST = "selectList"
    const val INTENT_KEY_AUTO_FOCUS_SEARCH_INPUT_VIEW = "autoFocusSearchInputView"
    private const val IS_CHOOSE = "isChoose"
    private const val IS_MULTI_SELECT = "isMultiSelect"
    private const val IS_BLACK_LIST = "isBlackList"
    private const val IS_FRIEND = "isFriend"
    private const val FILE_PATH = "filePath"
    private const val SELECT_ID = "selectId"
    private const val DEFAULT_SELECTED_ID = "defaultSelectedId"


    /**
     * Opens the login screen with no extras and no extra flags.
     */
    fun launchLoginActivity(context: Context) {
        ARouter.getInstance().build(LOGIN_PATH)
            .navigation(
            context,
            LoginNavigationCallbackImpl()
        )
    }

    /**
     * Starts phone login with no extras; ARouter adds FLAG_ACTIVITY_NEW_TASK only if the context
     * is not an Activity.
     */
    fun launchTelLoginActivity(context: Context) {
        ARouter.getInstance().build(TEL_LOGIN_PATH)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * Same route as launchTelLoginActivity, but FLAG_ACTIVITY_NEW_TASK is always set, whether or
     * not the context is an Activity.
     */
    fun launchTelLoginActivity1(context: Context) {
        ARouter.getInstance().build(TEL_LOGIN_PATH).addFlags(FLAG_ACTIVITY_NEW_TASK)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * The phone number is passed as a string under TEL; nothing here checks its format.
     */
    fun launchTelLoginCodeActivity(context: Context, tel: String) {
        ARouter.getInstance().build(TEL_LOGIN_CODE_PATH)
            .withString(TEL, tel)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }

    /**
     * Opens the profile editing screen of the login flow with no extras.
     */
    fun launchLoginEditUserInfoActivity(context: Context) {
        ARouter.getInstance().build(LOGIN_EDIT_USER_INFO_PATH).navigation(
            context,
            LoginNavigationCallbackImpl()
        )
    }

    /**
     * isLogin is stored as a Boolean under IS_LOGIN, so the receiver must read it with a Boolean
     * getter, not compare it with the Int LOGIN or NOT_LOGIN.
     */
    fun launchInviteCodeActivity(context: Context, isLogin: Boolean) {
        ARouter.getInstance().build(INVITE_CODE_PATH).withBoolean(IS_LOGIN, isLogin).navigation(
            context,
            LoginNavigationCallbackImpl()
        )
    }

    /**
     * url and title are passed as given under URL and TITLE; loading the address is left to the
     * web view screen.
     */
    fun launchWebViewActivity(context: Context, url: String, title: String) {
        ARouter.getInstance().build(WEB_VIEW_PATH)
            .withString(URL, url)
            .withString(TITLE, title)
            .navigation(
                context,
                LoginNavigationCallbackImpl()
            )
    }
}
