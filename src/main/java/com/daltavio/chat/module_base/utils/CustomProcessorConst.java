/*
 * Extends MyProcessorConst with four app-defined processor command codes, 1017 to 1020, which sit
 * alongside the inherited ones.
 */
package com.daltavio.chat.module_base.utils;

import net.renvovan.rainbowchat.common.dto.cnst.MyProcessorConst;

public interface CustomProcessorConst extends MyProcessorConst {
    /** 自定义Processor指令 */
    int PROCESSOR_SEND_SMS_CODE = 1017;
    /** 自定义Processor指令 */
    int PROCESSOR_SMS_CODE_LOGIN = 1018;
    /** 自定义Processor指令 */
    int PROCESSOR_A_KEY_LOGIN = 1019;
    /** 自定义Processor指令 */
    int PROCESSOR_SPLASH_LOGIN = 1020;
}
