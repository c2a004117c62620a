package com.daltavio.chat.android.rainbowchat.cache;

import android.content.Context;
import android.util.Log;

import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.alarm.AlarmType;
import com.daltavio.chat.android.rainbowchat.logic.alarm.model.AlarmDto;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt;
import com.daltavio.chat.android.rainbowchat.sqlite.AlarmsHistoryTable;
import com.daltavio.chat.android.rainbowchat.utils.ToolKits;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.epc.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页“消息”列表（alarms）的数据提供者。
 * <p>
 * 每个会话一条AlarmDto，以 (alarmType, dataId) 唯一标识；置顶的排在最前，其余按时间倒序。
 * 数据首次使用时从本地 alarms_history 表加载，之后每次变动都同时写回该表，并通知观察者。
 */
public class AlarmsProvider {
    private final static String TAG = "AlarmsProvider";

    private final static int DB_INSERT = 0;
    private final static int DB_UPDATE = 1;
    private final static int DB_UPDATE_ALWAYS_TOP = 2;
    private final static int DB_DELETE = 3;

    private final Context context;

    /** 会话列表数据源 */
    private final ArrayListObservable<AlarmDto> alarmsData = new ArrayListObservable<>();

    /** 是否已从本地数据库加载过 */
    private boolean loaded = false;

    /** 有未读的“@我”消息的群id */
    private final Set<String> aitGroups = new HashSet<>();

    public AlarmsProvider(Context context) {
        this.context = context;
    }

    public ArrayListObservable<AlarmDto> getAlarmsData() {
        return alarmsData;
    }

    /**
     * 从本地数据库加载会话列表（仅第一次调用时加载）.
     */
    public synchronized void loadDataOnce() {
        if (loaded)
            return;
        loaded = true;

        AlarmsHistoryTable tb = null;
        try {
            tb = AlarmsHistoryTable.getInstance(context);
            tb.open();
            // 表中按时间升序，逐条插入到各自区段的最前面即成倒序
            ArrayList<AlarmDto> tops = tb.findHistory(AlarmsHistoryTable.FindHistotyType.OnlyAlwaysTopRecords);
            ArrayList<AlarmDto> others = tb.findHistory(AlarmsHistoryTable.FindHistotyType.OnlyNotAlwaysTopRecords);
            List<AlarmDto> list = alarmsData.getDataList();
            list.clear();
            for (AlarmDto dto : tops)
                list.add(0, dto);
            for (AlarmDto dto : others)
                list.add(tops.size(), dto);
            Log.i(TAG, "本地会话列表加载完成，共" + list.size() + "条.");
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (tb != null)
                try {
                    tb.close();
                } catch (Exception e2) {
                }
        }
        notifyObservers();
    }

    /**
     * @return 所有会话的未读数之和
     */
    public int getTotalFlagNum() {
        int total = 0;
        for (AlarmDto dto : new ArrayList<>(alarmsData.getDataList()))
            total += CommonUtils.getIntValue(dto.getFlagNum(), 0);
        return total;
    }

    /**
     * @return 该会话在列表中的位置，不存在时返回-1
     */
    public int getAlarmIndex(int alarmType, String dataId) {
        List<AlarmDto> list = alarmsData.getDataList();
        for (int i = 0; i < list.size(); i++) {
            AlarmDto dto = list.get(i);
            if (dto.getAlarmType() == alarmType && dto.getDataId() != null && dto.getDataId().equals(dataId))
                return i;
        }
        return -1;
    }

    public AlarmDto getAlarmDto(int alarmType, String dataId) {
        int index = getAlarmIndex(alarmType, dataId);
        return index == -1 ? null : alarmsData.get(index);
    }

    /**
     * @return 会话的扩展字段1（陌生人的头像文件名），没有时返回空串
     */
    public String getExtra1String(int alarmType, String dataId) {
        AlarmDto dto = getAlarmDto(alarmType, dataId);
        return (dto == null || dto.getExtraString1() == null) ? "" : dto.getExtraString1();
    }

    public boolean isAlwaysTop(int alarmType, String dataId) {
        AlarmDto dto = getAlarmDto(alarmType, dataId);
        return dto != null && dto.isAlwaysTop();
    }

    /**
     * 单聊（好友或陌生人）会话是否置顶.
     */
    public boolean isAlwaysTop4Single(String uid) {
        return isAlwaysTop(AlarmType.friendChat, uid) || isAlwaysTop(AlarmType.guestChat, uid);
    }

    public synchronized void resetFlagNum(int alarmType, String dataId, int flagNum, boolean notify) {
        AlarmDto dto = getAlarmDto(alarmType, dataId);
        if (dto != null) {
            dto.setFlagNum(String.valueOf(flagNum));
            saveToDB(DB_UPDATE, dto);
            if (notify)
                notifyObservers();
        }
    }

    /**
     * 设为已读（未读数清零）或未读（未读数至少为1）.
     */
    public synchronized void setupReadOrUnread(AlarmDto dto, boolean read) {
        if (read)
            dto.setFlagNum("0");
        else if (CommonUtils.getIntValue(dto.getFlagNum(), 0) <= 0)
            dto.setFlagNum("1");
        saveToDB(DB_UPDATE, dto);
    }

    public synchronized void setAlwaysTop(Context ctx, boolean top, AlarmDto dto) {
        dto.setAlwaysTop(top);
        saveToDB(DB_UPDATE_ALWAYS_TOP, dto);

        List<AlarmDto> list = alarmsData.getDataList();
        list.remove(dto);
        list.add(insertPosition(dto), dto);
        notifyObservers();
    }

    public void removeAlarm(Context ctx, int index, boolean notify) {
        removeAlarm(ctx, index, notify, true, false);
    }

    /**
     * @param deleteFromDB     同时删除本地数据库中的该条会话
     * @param clearChatHistory 同时清空该会话的聊天记录
     */
    public synchronized void removeAlarm(Context ctx, int index, boolean notify, boolean deleteFromDB, boolean clearChatHistory) {
        if (index < 0 || index >= alarmsData.getDataList().size()) {
            Log.w(TAG, "removeAlarm时，无效的index=" + index);
            return;
        }
        AlarmDto dto = alarmsData.remove(index, notify);
        if (dto == null)
            return;
        if (dto.getAlarmType() == AlarmType.groupChat)
            removeAitList(dto.getDataId());
        if (deleteFromDB)
            saveToDB(DB_DELETE, dto);
        if (clearChatHistory)
            clearHistoryMessages(ctx, dto.getAlarmType(), dto.getDataId(), true, notify);
    }

    /**
     * 清除该群未处理的“@我”标记.
     */
    public synchronized void removeAitList(String gid) {
        aitGroups.remove(gid);
    }

    /**
     * @return 该群是否有未处理的“@我”消息
     */
    public synchronized boolean hasAitMe(String gid) {
        return aitGroups.contains(gid);
    }

    public void removeGroupChatMessageAlarm(String gid) {
        removeAlarm(context, getAlarmIndex(AlarmType.groupChat, gid), true);
    }

    public synchronized void updateAlarmTitle(int alarmType, String dataId, String title, boolean notify) {
        AlarmDto dto = getAlarmDto(alarmType, dataId);
        if (dto != null) {
            dto.setTitle(title);
            saveToDB(DB_UPDATE, dto);
            if (notify)
                notifyObservers();
        }
    }

    public synchronized void updateAlarmTitleAndExtra1(int alarmType, String dataId, String title, String extra1, boolean notify) {
        AlarmDto dto = getAlarmDto(alarmType, dataId);
        if (dto != null) {
            dto.setTitle(title);
            dto.setExtraString1(extra1);
            saveToDB(DB_UPDATE, dto);
            if (notify)
                notifyObservers();
        }
    }

    /**
     * @param content 新的内容预览（可为null）
     * @param time    新的时间，小于0时保持原时间不变
     */
    public synchronized void updateAlarmContentAndTime(int alarmType, String dataId, String content, long time, boolean notify) {
        AlarmDto dto = getAlarmDto(alarmType, dataId);
        if (dto != null) {
            dto.setAlarmContent(content);
            if (time >= 0)
                dto.setDate(time);
            saveToDB(DB_UPDATE, dto);
            if (notify)
                notifyObservers();
        }
    }

    /**
     * 收到（或本地产生）好友聊天消息时更新会话列表.
     *
     * @param preview 已解析好的内容预览
     * @param flagNum 本次增加的未读数
     */
    public void addChatMessageAlarm(Context ctx, String uid, String nickName, String preview, int flagNum) {
        putAlarm(AlarmType.friendChat, uid, nickName, preview, ToolKits.getTimeStamp(), flagNum);
    }

    /**
     * 加好友成功后在会话列表中加一条提示.
     */
    public void addChatMsgAlarmForAddSuccess(Context ctx, String uid, String nickName) {
        putAlarm(AlarmType.friendChat, uid, nickName, "我们已经是好友了，开始聊天吧！", ToolKits.getTimeStamp(), 1);
    }

    public void addATempChatMsgAlarm(Context ctx, int msgType, String uid, String nickName, String content, long time, int flagNum) {
        String preview = MessageExt.parseMessageContentPreview(ctx, content, msgType);
        putAlarm(AlarmType.guestChat, uid, nickName, preview, time <= 0 ? ToolKits.getTimeStamp() : time, flagNum);
    }

    /**
     * @param senderNickName 发送者在群内的昵称，为空时内容不加前缀（如系统通知）
     * @param aitList        被@的用户uid列表（可为null）
     */
    public void addAGroupChatMsgAlarm(int msgType, String gid, String groupName, String senderNickName, String content, long time, int flagNum, List<String> aitList) {
        String preview = MessageExt.parseMessageContentPreview(context, content, msgType);
        if (!CommonUtils.isStringEmpty(senderNickName))
            preview = senderNickName + ": " + preview;
        putAlarm(AlarmType.groupChat, gid, groupName, preview, time <= 0 ? ToolKits.getTimeStamp() : time, flagNum);

        if (flagNum > 0 && aitList != null) {
            IMClientManager imc = MyApplication.getInstance2().getIMClientManager();
            for (String ait : aitList) {
                if (imc.isLocalUser(ait)) {
                    synchronized (this) {
                        aitGroups.add(gid);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 本地用户发出好友聊天消息后更新会话列表.
     */
    public static void addChatMsgAlarmForLocal(Context ctx, int msgType, String uid, String nickName, String content) {
        AlarmsProvider ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
        if (ap != null)
            ap.addChatMessageAlarm(ctx, uid, nickName, MessageExt.parseMessageContentPreview(ctx, content, msgType), 0);
    }

    /**
     * 本地用户发出临时聊天消息后更新会话列表.
     */
    public static void addATempChatMsgAlarmForLocal(Context ctx, int msgType, String uid, String nickName, String content) {
        AlarmsProvider ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
        if (ap != null)
            ap.addATempChatMsgAlarm(ctx, msgType, uid, nickName, content, ToolKits.getTimeStamp(), 0);
    }

    /**
     * 本地用户发出群聊消息后更新会话列表.
     */
    public static void addAGroupChatMsgAlarmForLocal(int msgType, String gid, String groupName, String content) {
        AlarmsProvider ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
        if (ap != null)
            ap.addAGroupChatMsgAlarm(msgType, gid, groupName, null, content, ToolKits.getTimeStamp(), 0, null);
    }

    /**
     * 置顶或取消置顶某会话；会话尚不在列表中时（置顶时）先以给定标题建立它.
     */
    public static void doSetAlwaysTopNow(Context ctx, boolean top, int alarmType, String dataId, String title) {
        AlarmsProvider ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
        if (ap == null || dataId == null)
            return;
        AlarmDto dto = ap.getAlarmDto(alarmType, dataId);
        if (dto == null) {
            if (!top)
                return;
            ap.putAlarm(alarmType, dataId, title, "", ToolKits.getTimeStamp(), 0);
            dto = ap.getAlarmDto(alarmType, dataId);
        }
        ap.setAlwaysTop(ctx, top, dto);
    }

    /**
     * 清空某会话的聊天记录（内存缓存，以及可选的本地数据库记录）.
     */
    public static void clearHistoryMessages(Context ctx, int alarmType, String dataId, boolean clearDB, boolean notify) {
        IMClientManager imc = MyApplication.getInstance2().getIMClientManager();
        if (alarmType == AlarmType.groupChat)
            imc.getGroupsMessagesProvider().removeMessages(ctx, dataId, clearDB, notify);
        else
            imc.getMessagesProvider().removeMessages(ctx, dataId, clearDB, notify);
    }

    // ----------------------------------------------------------------------------------------

    /**
     * 新增或更新一条会话，并把它移到所在区段（置顶/非置顶）的最前面.
     *
     * @param flagNum 本次增加的未读数
     */
    private synchronized void putAlarm(int alarmType, String dataId, String title, String content, long date, int flagNum) {
        List<AlarmDto> list = alarmsData.getDataList();
        AlarmDto dto = getAlarmDto(alarmType, dataId);
        if (dto == null) {
            dto = new AlarmDto();
            dto.setAlarmType(alarmType);
            dto.setDataId(dataId);
            dto.setTitle(title);
            dto.setAlarmContent(content);
            dto.setDate(date);
            dto.setFlagNum(String.valueOf(Math.max(flagNum, 0)));
            list.add(insertPosition(dto), dto);
            saveToDB(DB_INSERT, dto);
        } else {
            if (title != null)
                dto.setTitle(title);
            dto.setAlarmContent(content);
            dto.setDate(date);
            dto.setFlagNum(String.valueOf(CommonUtils.getIntValue(dto.getFlagNum(), 0) + Math.max(flagNum, 0)));
            list.remove(dto);
            list.add(insertPosition(dto), dto);
            saveToDB(DB_UPDATE, dto);
        }
        notifyObservers();
    }

    /**
     * @return dto（尚未在列表中）按“置顶优先、时间倒序”应插入的位置
     */
    private int insertPosition(AlarmDto dto) {
        List<AlarmDto> list = alarmsData.getDataList();
        int i = 0;
        // 置顶的放在置顶区段的最前，非置顶的放在置顶区段之后、时间更早的会话之前
        if (dto.isAlwaysTop())
            return 0;
        while (i < list.size() && (list.get(i).isAlwaysTop() || list.get(i).getDate() > dto.getDate()))
            i++;
        return i;
    }

    private void notifyObservers() {
        alarmsData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<AlarmDto>(ArrayListObservable.UpdateTypeToObserver.unknowing, null));
    }

    private void saveToDB(int op, AlarmDto dto) {
        AlarmsHistoryTable tb = null;
        try {
            tb = AlarmsHistoryTable.getInstance(context);
            tb.open();
            switch (op) {
                case DB_INSERT:
                    tb.insertHistory(dto);
                    break;
                case DB_UPDATE:
                    tb.updateHistory(dto);
                    break;
                case DB_UPDATE_ALWAYS_TOP:
                    tb.updateAlwaysTop(dto);
                    break;
                case DB_DELETE:
                    tb.deleteHistory(dto.getAlarmType(), dto.getDataId());
                    break;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (tb != null)
                try {
                    tb.close();
                } catch (Exception e2) {
                }
        }
    }
}
