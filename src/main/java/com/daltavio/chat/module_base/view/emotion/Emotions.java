/*
 * Keeps one static, insertion-ordered table from bracketed emotion codes to drawable resource ids,
 * filled once when the class loads. getDrawableResByName looks up a single code and answers -1 for
 * empty or unknown input. getEmotions copies the whole table into a fresh list of Emotion objects
 * in the order the entries were put.
 */
package com.daltavio.chat.module_base.view.emotion;

import android.text.TextUtils;

import com.daltavio.chat.module_base.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义表情集合
 */
public class Emotions {

    /**
     * LinkedHashMap keeps put order, so getEmotions lists smileys first, then gestures, then the
     * bomb; a HashMap would scramble that. The field is public and mutable, so entries added or
     * removed later are seen by both methods.
     */
    public static Map<String, Integer> EMOTIONS = new LinkedHashMap<>();

    static {
        //增加表情，请按照已有的格式
        EMOTIONS.put("[微笑]", R.drawable.e_1f642);
        // Keys include the brackets and are matched exactly, so "微笑" without brackets finds
        // nothing. Putting an existing key again replaces its drawable but keeps its first
        // position.
        EMOTIONS.put("[微笑倒]", R.drawable.e_1f643);
        EMOTIONS.put("[不开心]", R.drawable.e_12639);
        EMOTIONS.put("[笑哭]", R.drawable.e_1f602);
        EMOTIONS.put("[发呆]", R.drawable.e_1f633);
        EMOTIONS.put("[墨镜]", R.drawable.e_1f60e);
        EMOTIONS.put("[大哭]", R.drawable.e_1f62d);
        EMOTIONS.put("[可爱]", R.drawable.e_1f60a);
        EMOTIONS.put("[哑]", R.drawable.e_1f910);
        EMOTIONS.put("[睡]", R.drawable.e_1f634);
        EMOTIONS.put("[哭]", R.drawable.e_1f622);
        EMOTIONS.put("[囧]", R.drawable.e_1f605);
        EMOTIONS.put("[怒]", R.drawable.e_1f621);
        EMOTIONS.put("[笑]", R.drawable.e_1f61c);
        EMOTIONS.put("[惊讶]", R.drawable.e_1f604);
        EMOTIONS.put("[难过]", R.drawable.e_1f641);
        EMOTIONS.put("[酷]", R.drawable.e_1f913);
        EMOTIONS.put("[抓狂]", R.drawable.e_1f62b);
        EMOTIONS.put("[吐]", R.drawable.e_1f92e);
        EMOTIONS.put("[大笑]", R.drawable.e_1f606);
        EMOTIONS.put("[快乐]", R.drawable.e_1f601);
        EMOTIONS.put("[得意]", R.drawable.e_1f60f);
        EMOTIONS.put("[饿]", R.drawable.e_1f60b);
        EMOTIONS.put("[吓]", R.drawable.e_1f628);
        EMOTIONS.put("[汗]", R.drawable.e_1f613);
        EMOTIONS.put("[高兴]", R.drawable.e_1f61d);
        EMOTIONS.put("[闲]", R.drawable.e_1f611);
        EMOTIONS.put("[努力]", R.drawable.e_1f920);
        EMOTIONS.put("[骂]", R.drawable.e_1f92c);
        EMOTIONS.put("[疑问]", R.drawable.e_1f914);
        EMOTIONS.put("[秘密]", R.drawable.e_1f92b);
        EMOTIONS.put("[乱]", R.drawable.e_1f92f);
        EMOTIONS.put("[疯]", R.drawable.e_1f624);
        EMOTIONS.put("[坏笑]", R.drawable.e_1f608);
        EMOTIONS.put("[笑歪]", R.drawable.e_1f923);
        EMOTIONS.put("[bye]", R.drawable.e_1f917);
        EMOTIONS.put("[饥饿]", R.drawable.e_1f924);
        EMOTIONS.put("[白眼]", R.drawable.e_1f644);
        EMOTIONS.put("[色]", R.drawable.e_1f60d);
        EMOTIONS.put("[糟糕]", R.drawable.e_1f616);
        EMOTIONS.put("[嫌弃]", R.drawable.e_1f612);
        EMOTIONS.put("[亲亲]", R.drawable.e_1f61a);
        EMOTIONS.put("[wink]", R.drawable.e_1f609);
        EMOTIONS.put("[累]", R.drawable.e_1f629);
        EMOTIONS.put("[看]", R.drawable.e_1f615);
        EMOTIONS.put("[哀]", R.drawable.e_1f61f);
        EMOTIONS.put("[坏]", R.drawable.e_1f47f);
        EMOTIONS.put("[飞吻]", R.drawable.e_1f618);
        EMOTIONS.put("[冷汗]", R.drawable.e_1f630);
        EMOTIONS.put("[可怜]", R.drawable.e_1f97a);
        EMOTIONS.put("[惬意]", R.drawable.e_1f60c);
        EMOTIONS.put("[吐舌]", R.drawable.e_1f61b);
        EMOTIONS.put("[鬼脸]", R.drawable.e_1f92a);
        EMOTIONS.put("[捂嘴]", R.drawable.e_1f92d);
        EMOTIONS.put("[失落]", R.drawable.e_1f614);
        EMOTIONS.put("[傲]", R.drawable.e_1f9d0);
        EMOTIONS.put("[龇牙]", R.drawable.e_1f62c);
        EMOTIONS.put("[皱眉]", R.drawable.e_1f620);
        EMOTIONS.put("[鼻涕]", R.drawable.e_1f62a);
        EMOTIONS.put("[哦]", R.drawable.e_1f62e);
        EMOTIONS.put("[噢]", R.drawable.e_1f632);
        EMOTIONS.put("[感冒]", R.drawable.e_1f637);
        EMOTIONS.put("[发烧]", R.drawable.e_1f912);
        EMOTIONS.put("[伤风]", R.drawable.e_1f927);
        EMOTIONS.put("[啊]", R.drawable.e_1f627);
        EMOTIONS.put("[升天]", R.drawable.e_1f607);
        EMOTIONS.put("[吐钱]", R.drawable.e_1f911);
        EMOTIONS.put("[头疼]", R.drawable.e_1f915);
        EMOTIONS.put("[恶心]", R.drawable.e_1f922);
        EMOTIONS.put("[说谎]", R.drawable.e_1f925);
        EMOTIONS.put("[疑惑]", R.drawable.e_1f928);
        EMOTIONS.put("[眼冒金星]", R.drawable.e_1f929);
        EMOTIONS.put("[舒服]", R.drawable.e_1263a);
        EMOTIONS.put("[热]", R.drawable.e_1f975);
        EMOTIONS.put("[温暖]", R.drawable.e_1f970);
        EMOTIONS.put("[庆祝]", R.drawable.e_1f973);
        EMOTIONS.put("[歪嘴]", R.drawable.e_1f974);
        EMOTIONS.put("[冻僵]", R.drawable.e_1f976);
        EMOTIONS.put("[翔]", R.drawable.e_1f4a9);
        EMOTIONS.put("[幽灵]", R.drawable.e_1f47b);
        EMOTIONS.put("[外星人]", R.drawable.e_1f47d);
        EMOTIONS.put("[猫笑]", R.drawable.e_1f63a);
        EMOTIONS.put("[猫色]", R.drawable.e_1f63b);
        EMOTIONS.put("[猫得意]", R.drawable.e_1f63c);
        EMOTIONS.put("[猫亲亲]", R.drawable.e_1f63d);
        EMOTIONS.put("[猫难过]", R.drawable.e_1f63e);
        EMOTIONS.put("[猫冷汗]", R.drawable.e_1f63f);
        EMOTIONS.put("[猫大笑]", R.drawable.e_1f638);
        EMOTIONS.put("[猫笑哭]", R.drawable.e_1f639);
        EMOTIONS.put("[猫惊吓]", R.drawable.e_1f640);

        // Keys here and below continue the same order; where a line sits is where it appears in
        // getEmotions.
        EMOTIONS.put("[怪物]", R.drawable.e_1f47e);

        EMOTIONS.put("[不问]", R.drawable.e_1f64a);
        EMOTIONS.put("[不看]", R.drawable.e_1f648);
        EMOTIONS.put("[不听]", R.drawable.e_1f649);
        EMOTIONS.put("[面具]", R.drawable.e_1f47a);
        EMOTIONS.put("[狮子]", R.drawable.e_1f479);
        EMOTIONS.put("[骷髅]", R.drawable.e_1f480);
        EMOTIONS.put("[机器人]", R.drawable.e_1f916);
        EMOTIONS.put("[小丑]", R.drawable.e_1f921);
        EMOTIONS.put("[海盗]", R.drawable.e_2620);

        //手势表情
        EMOTIONS.put("[抱抱]", R.drawable.e_embrace);
        // Codes may be Latin or digits too, as "[OK]" and "[666]" show; only exact string equality
        // matters.
        EMOTIONS.put("[抱拳]", R.drawable.e_boxing);
        EMOTIONS.put("[握手]", R.drawable.e_handshake);
        EMOTIONS.put("[OK]", R.drawable.e_1f44c);
        EMOTIONS.put("[点赞]", R.drawable.e_1f44d);
        EMOTIONS.put("[倒彩]", R.drawable.e_1f44e);
        EMOTIONS.put("[挥手]", R.drawable.e_1f44b);
        EMOTIONS.put("[拳头]", R.drawable.e_1f44a);
        EMOTIONS.put("[手掌]", R.drawable.e_1f91a);
        EMOTIONS.put("[出拳]", R.drawable.e_1f91b);
        EMOTIONS.put("[剪刀手]", R.drawable.e_270c);
        EMOTIONS.put("[向上]", R.drawable.e_1f446);
        EMOTIONS.put("[向下]", R.drawable.e_1f447);
        EMOTIONS.put("[向左]", R.drawable.e_1f448);
        EMOTIONS.put("[向右]", R.drawable.e_1f449);
        EMOTIONS.put("[鄙视]", R.drawable.e_1f595);
        EMOTIONS.put("[食指]", R.drawable.e_261d);
        EMOTIONS.put("[666]", R.drawable.e_1f919);
        EMOTIONS.put("[十]", R.drawable.e_270a);
        EMOTIONS.put("[九]", R.drawable.e_1f91e);
        EMOTIONS.put("[八]", R.drawable.e_1f596);
        EMOTIONS.put("[七]", R.drawable.e_1f91f);
        EMOTIONS.put("[六]", R.drawable.e_1f918);
        EMOTIONS.put("[五]", R.drawable.e_1f590);

        // Last entry, so it is the last Emotion returned by getEmotions.
        EMOTIONS.put("[炸弹]", R.drawable.e_1f4a3);
    }

    //根据名称获取当前表情图标R值

    public static int getDrawableResByName(String name) {
        // TextUtils.isEmpty treats null and "" alike, so a null name returns -1 instead of
        // throwing.
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        // -1 is the not-found result; callers must test for -1, not 0.
        int value = -1;
        // The null check on val covers a key mapped to null, which the public map allows; unboxing
        // null into value would throw. Example: "[微笑]" yields the id of R.drawable.e_1f642, "[未知]"
        // yields -1.
        if (EMOTIONS.containsKey(name)) {
            final Integer val = EMOTIONS.get(name);
            value = null == val ? -1 : val;
        }
        return value;
    }


    /**
     * Builds a new list with new Emotion objects on every call, so changing the list or its items
     * leaves EMOTIONS untouched.
     */
    public static List<Emotion> getEmotions() {
        List<Emotion> emotions = new ArrayList<>();
        for (Map.Entry<String,Integer> entry:EMOTIONS.entrySet()) {
            // getValue is unboxed into the int parameter here, so a null value in the map throws
            // NullPointerException, unlike in getDrawableResByName.
            Emotion emotion = new Emotion(entry.getKey(),entry.getValue());
            emotions.add(emotion);
        }
        // An empty map yields an empty list, never null.
        return emotions;
    }
}
