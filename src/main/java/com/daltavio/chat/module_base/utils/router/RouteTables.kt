package com.daltavio.chat.module_base.utils.router

import com.alibaba.android.arouter.core.LogisticsCenter

/**
 * Hands ARouter the route tables generated into com.alibaba.android.arouter.routes (its own and
 * the app's), as ARouter's Gradle register plugin does at build time: this Maven build has no such
 * step, and ARouter cannot scan the classes of an app that runs outside a dex file. Runs before
 * ARouter.init, whose own scan then finds nothing to add.
 */
object RouteTables {
    private val TABLES = arrayOf(
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app",
        "com.alibaba.android.arouter.routes.ARouter\$\$Interceptors\$\$module_base"
    )

    fun register() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        TABLES.forEach { register.invoke(null, it) }
    }
}
