package com.selsatec.epc.common.util;

import java.io.Serializable;

/**
 * 框架内可序列化数据对象的标记接口（如DataFromClient）。
 */
public interface ESerializable extends Serializable {
}
