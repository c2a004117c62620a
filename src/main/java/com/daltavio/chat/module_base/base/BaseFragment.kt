/*
 * Base fragment that inflates the layout given by contentViewId and keeps the host activity and
 * context in fields. It registers itself with BusUtils in onCreateView and unregisters in
 * onDestroyView, so it receives events only while its view exists. Subclasses put their setup in
 * init, which runs on the first onViewCreated only.
 */
package com.daltavio.chat.module_base.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BusUtils

abstract class BaseFragment : Fragment() {
    lateinit var mActivity: AppCompatActivity
        protected set
    protected lateinit var mContext: Context
    private var isFirst: Boolean = true
    private lateinit var mRootView: View

    /**
     * 获取布局id
     */
    protected abstract val contentViewId: Int

    protected abstract fun init()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The host must be an AppCompatActivity, or this cast throws.
        mActivity = activity as AppCompatActivity
        mContext = requireContext()
        // Inflated with no parent, so the root element's layout_ attributes are ignored.
        mRootView = LayoutInflater.from(mActivity).inflate(contentViewId, null)

        // BusUtils注册事件总线
        BusUtils.register(this)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFirst) {
            init()
            // isFirst outlives the view. When the view is rebuilt, for example after the fragment
            // returns from the back stack, init is not called again.
            isFirst = false
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView, so each view lifetime registers and
        // unregisters once.
        BusUtils.unregister(this)
    }
}
