// Stand-in for the Net library (com.drake.net): the Deferred returned by Post/Get.
package com.drake.net.interfaces

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
