/*
 * Pairs an emotion's bracketed text code with the drawable resource id that draws it.
 */
package com.daltavio.chat.module_base.view.emotion;

/**
 * 具体表情实体类
 */
public class Emotion {

    //自定义表情的文字描述
    public String text;

    //自定义表情的资源id
    public int drawableRes;

    public Emotion(String text, int drawableRes) {
        this.text = text;
        this.drawableRes = drawableRes;
    }
}
