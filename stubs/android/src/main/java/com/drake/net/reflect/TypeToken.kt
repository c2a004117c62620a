// Stand-in for the Net library (com.drake.net): captures a generic type, as in `object : TypeToken<List<X>>() {}.type`.
package com.drake.net.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class TypeToken<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
