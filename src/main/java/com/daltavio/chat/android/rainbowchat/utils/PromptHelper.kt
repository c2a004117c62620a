/*
 * Plays short notification sounds through one app-wide SoundPool, held by a lazily created
 * singleton. initPromptHelper must run before any other call. It builds the pool and loads five
 * raw sounds, mapping each prompt constant to the sample ID the pool returns. Each public prompt
 * method checks the global app tone setting and calls play only when that setting is on. play
 * records the started stream so that stop can end it.
 */
package com.daltavio.chat.android.rainbowchat.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.daltavio.chat.android.R

class PromptHelper {
    private lateinit var mSoundPool:SoundPool
    private val volume = 1.0f
    /**
     * Stream ID of the most recently started sound. stop acts only on this one stream.
     */
    private var lastSound: Int = 1
    private var soundPoolMap:MutableMap<Int,Int> = mutableMapOf()


    companion object {

        val instance: PromptHelper
            get() = InstanceHelper.sSingle

        private const val VOICE_STOPPED_PROMPT = 3      // 录音已停止声音ID

        private const val NEW_FRIEND_ADD_SUCCESS_PROMPT = 4      // 添加好友成功声音ID

        private const val TI_X_PROMPT = 5      // 提醒声音ID

        private const val MESSAGE_PROMPT = 6      // 消息声音ID

        private const val CHAT_CALL = 7      // 拨号声音ID
    }

    /**
     * Holder object whose sSingle is created through JVM class initialization the first time
     * instance is read.
     */
    private object InstanceHelper {
        val sSingle = PromptHelper()
    }



    fun initPromptHelper (context:Context){
        // With one stream allowed, at most one prompt sounds at a time, and starting another may
        // cut the current one off.
        mSoundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
            .build()
        soundPoolMap = HashMap()
        soundPoolMap!![VOICE_STOPPED_PROMPT] = mSoundPool.load(context, R.raw.audio_voice_stoped, 1)
        soundPoolMap!![NEW_FRIEND_ADD_SUCCESS_PROMPT] = mSoundPool.load(context, R.raw.audio_new_friend_add_sucess, 1)
        soundPoolMap!![TI_X_PROMPT] = mSoundPool.load(context, R.raw.audio_prompt, 1)
        soundPoolMap!![MESSAGE_PROMPT] = mSoundPool.load(context, R.raw.audio_msg, 1)
        soundPoolMap!![CHAT_CALL] = mSoundPool.load(context, R.raw.audio_calling, 1)
    }


    private fun play(type: Int,loop:Int = 0)
    {
        // A constant with no loaded sample falls back to sample ID 1.
        val id = soundPoolMap!![type] ?: 1
        // Both channels play at full volume, with priority 0 and normal rate. loop is a repeat
        // count, so 0 plays the sound once.
        lastSound = mSoundPool.play(
            id,
            volume,
            volume,
            0,
            loop,
            1f
        )
    }
    fun stop(){
        mSoundPool.stop(lastSound)
    }


    fun voiceStoppedPrompt()
    {
        if (isAPPMsgToneOpen())
        {
            play(VOICE_STOPPED_PROMPT)
        }
    }





    fun newFriendAddSuccessPrompt()
    {
        if (isAPPMsgToneOpen())
        {
            play(NEW_FRIEND_ADD_SUCCESS_PROMPT)
        }
    }


    fun tiXingPrompt()
    {
        if (isAPPMsgToneOpen())
        {
            play(TI_X_PROMPT)
        }
    }


    fun messagePrompt()
    {
        if (isAPPMsgToneOpen())
        {
            play(MESSAGE_PROMPT)
        }
    }

    fun chatCallPrompt()
    {
        if (isAPPMsgToneOpen())
        {
            // Loop 29 repeats the calling tone 29 times after the first play, 30 plays in total,
            // unless stop ends it sooner.
            play(CHAT_CALL,29)
        }
    }

}
