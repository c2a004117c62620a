package com.selsatec.framework.dto;

/**
 * 框架的processor id常量的父接口，本系统自己的定义见MyProcessorConst。
 */
public interface SysProcessorConst {
}
