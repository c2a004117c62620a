/*
 * Turns message-type constant values into the dense view-type numbers a chat list adapter needs.
 * The constructor reads every field declared on MsgType by reflection and maps each field's int
 * value to that field's position in the array getDeclaredFields returns. getItemViewType looks
 * that position up and shifts outgoing messages up by the map size, and getViewTypeCount doubles
 * the map size to cover both ranges. getInstance builds one shared instance lazily, and its map is
 * only filled during construction.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.renvovan.rainbowchat.im.dto.MsgType;

/**
 * 聊天列表中消息类型与列表 item view type 的转换器。<br>
 * 该类通过反射读取 {@link MsgType} 接口中定义的全部消息类型常量，按声明顺序为每个常量值
 * 分配一个从0开始的连续索引，便于聊天列表适配器将其作为 view type 使用。
 *
 * @see MsgType
 */
public class ChattingListItemTypeManager {
    private final static String TAG = ChattingListItemTypeManager.class.getSimpleName();

    private static ChattingListItemTypeManager instance =  null;

    /**
     * key：net.renvovan.rainbowchat.im.dto.MsgType中定义的指定消息类型常量的整数值；<br>
     * value：该常量在声明顺序中从0开始的索引值（key本身不连续，不适合直接作为view type使用）。
     */
    private HashMap<Integer, Integer> fildsIndexForValue = new HashMap<Integer, Integer>();

    public ChattingListItemTypeManager(){
        try {
            Class<MsgType> msgTypeClazz = MsgType.class;
            // 用一个实现了MsgType接口的对象来读取常量值
            MsgTypeClass msgTypeObj = new MsgTypeClass();

            Field[] allFilds = msgTypeClazz.getDeclaredFields();
            for (int i = 0; i < allFilds.length; i++) {
                Field f = allFilds[i];
                // A repeated constant value overwrites the earlier entry and keeps the later
                // index, so the map can end up with fewer entries than there are fields. A field
                // getInt cannot read throws, which ends the loop and keeps only the entries stored
                // so far.
                this.fildsIndexForValue.put(f.getInt(msgTypeObj), i);

                Log.i(TAG, "【聊天列表type管理器】>>>> 聊天消息类型常量名="+f.getName()+", 常量值="+f.getInt(msgTypeObj)+", 索引值="+i);
            }
        } catch (Exception e) {
            Log.e(TAG, "【聊天列表type管理器】【致命错误！】在自动计算聊天列表itemType和itemCount过程中发生错误，请检查您的 com.x52im.rainbowchat.im.dto.MsgType 接口中定义的常量值！", e);
        }
    }

    /**
     * Creates the manager on the first call and returns that same object afterwards; the public
     * constructor can still build separate instances.
     */
    public static ChattingListItemTypeManager getInstance(){
        if(instance == null)
            instance = new ChattingListItemTypeManager();
        return instance;
    }

    /**
     * 此方法是列表的itemType计算规则，通过此方法计算出来的值将作为BaseAdapter
     * 中的决定view type的“依据”。<br>
     * 收到的消息和发出的消息布局结构不同，不能互相复用convertView，因此这里将两者区分对待：
     * 收到的消息type用该消息类型的索引值，而发出的消息type则在索引值上加上类型总数，以确保和收到的值不同。
     *
     * @param msgType 消息类型
     * @param isOutgoing true表示此消息是自己发出的，否则为收到的他人消息
     * @return itemType值，出错时返回0
     */
    public int getItemViewType(int msgType, boolean isOutgoing) {
        try {
            // Example: with 10 mapped types, a value at index 3 gives 3 when received and 13 when
            // sent, so the ranges 0..9 and 10..19 never overlap.
            if(!isOutgoing){
                // 他人消息的type = 该消息类型常量的顺序索引
                return fildsIndexForValue.get(msgType);
            }
            else
                // 自己发出的消息的type = 消息类型总数 + 该消息类型常量的顺序索引
                return fildsIndexForValue.size() + fildsIndexForValue.get(msgType);
        } catch (Exception e) {
            // An unmapped msgType makes get return null, and unboxing that null throws, so the row
            // falls back to type 0, the same as the first received type.
            Log.e(TAG, "【聊天列表type管理器】【致命错误！】getItemViewType()时发生错误，请检查您的 com.x52im.rainbowchat.im.dto.MsgType 接口中定义的常量值！", e);
            return 0;
        }
    }

    /**
     * 返回聊天列表的View Type总数（个数 = MsgType总常量个数 x 2，因为收到的和发出的消息各占一组type）。
     */
    public int getViewTypeCount() {
        // With 10 entries the highest type from getItemViewType is 19, so the count must be 20.
        return this.fildsIndexForValue.size() * 2;
    }

    public class MsgTypeClass implements MsgType{}
}
