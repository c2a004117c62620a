/*
 * Collects shared constants in one interface: limits for audio length, message revoke and
 * timestamp spacing, the local message store range and the call timeout. It also holds download
 * URL roots, each built by appending a folder name to QN_BASE_URL, local relative directories
 * built under one work root, and upload size caps.
 */
package com.daltavio.chat.module_base.utils;

public interface Const {

    int MIN_LENGTH_FOR_AUDIO = 60;
    int MAX_LENGTH_FOR_AUDIO = 200;

    int CHATTING_MESSAGE_CAN_BE_REVOKE_TIME = 2;
    int CHATTING_MESSAGE_SHOW_TIME_INTERVAL = 120000;
    
    int SQLITE_CHAT_MESSAGE_STORE_RANGE = 15;

    long CHAT_CALL_TIMEOUT = 60;

    /**
     * Chat type of a group chat as a string (the chat types are 0 friend, 1 temp, 2 group), for
     * code that keeps the chat type in a String such as AbstractChattingListAdapter.usedFor.
     */
    String CHAT_TYPE_GROUP = "2";

    String QN_BASE_URL = "https://img-qn.chat.example/";
    /**
     * Each root is QN_BASE_URL plus a folder and a trailing slash, so a file key can be appended
     * directly; changing QN_BASE_URL moves every root.
     */
    String CHAT_IMAGE_DOWNLOAD_CONTROLLER_URL_ROOT = QN_BASE_URL+"image/";
    String CHAT_VOICE_DOWNLOAD_CONTROLLER_URL_ROOT = QN_BASE_URL+"voice/";
    String CHAT_VIDEO_DOWNLOAD_CONTROLLER_URL_ROOT = QN_BASE_URL+"video/";
    String CHAT_VIDEO_IMAGE_DOWNLOAD_CONTROLLER_URL_ROOT = QN_BASE_URL+"video_image/";

    String CHAT_LOCATION_IMAGE_DOWNLOAD_CONTROLLER_URL_ROOT = QN_BASE_URL+"location/";

    String AVATAR_DOWNLOAD_CONTROLLER_URL_ROOT = QN_BASE_URL+"avatar/";

    String GROUP_AVATAR_DOWNLOAD_CONTROLLER_URL_ROOT = QN_BASE_URL+"avatar_group/";

    String CHAT_FILE_DOWNLOAD_CONTROLLER_URL_ROOT = QN_BASE_URL+"file/";

    String DIR_CHAT_WORK_RELATIVE_ROOT = "/rainbowchatx_pro";
    /**
     * All relative dirs start from DIR_CHAT_WORK_RELATIVE_ROOT with a leading slash and no
     * trailing slash, so a file name needs a "/" before it.
     */
    String DIR_CHAT_IMG_RELATIVE_DIR = DIR_CHAT_WORK_RELATIVE_ROOT+"/img";
    String DIR_CHAT_SEND_VOICE_RELATIVE_DIR = DIR_CHAT_WORK_RELATIVE_ROOT+"/voice";
    String DIR_CHAT_SHORT_VIDEO_RELATIVE_DIR = DIR_CHAT_WORK_RELATIVE_ROOT+"/shortvideo";
    String DIR_CHAT_FILE_RELATIVE_DIR = DIR_CHAT_WORK_RELATIVE_ROOT+"/file";

    /**
     * The product 100*1024*1024 = 104,857,600 is computed in int and then widened to long; a size
     * of 2048*1024*1024 or more would overflow unless one operand is a long literal.
     */
    long SEND_FILE_DATA_MAX_LENGTH = 100*1024*1024;
    long SEND_SHORT_VIDEO_DATA_MAX_LENGTH = 100*1024*1024;
}
