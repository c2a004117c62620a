/*
 * Lets the user type a keyword, runs an AMap point-of-interest search for it and lists the
 * matches, highlighting the keyword in each row. A tapped result is posted on BusUtils under the
 * "SEARCH_LOCATION_INFO" tag, and the activity then finishes. If a location was cached as JSON in
 * SPUtils under "location_info", the search is limited to that location's city and a bounded area
 * around its coordinates. Otherwise the search has no city and no bound. The keyword field is
 * shared by the query and the adapter's highlighting. The three state constants switch the screen
 * between list, spinner and hint.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.utils.LocationUtils
import com.daltavio.chat.module_base.utils.coloredStringForSearch
import com.selsatec.android.widget.BaseActivity
import kotlinx.android.synthetic.main.activity_search_location.*

class SearchLocationActivity : BaseActivity() {


    // Must be assigned by initAdapter before initListener runs, because initListener registers the
    // item click listener on it; a lateinit read before assignment throws.
    lateinit var listAdapter : BaseQuickAdapter<PoiItemV2, BaseViewHolder>

    // Stays null when no cached location exists, which makes doSearch fall back to an unbounded
    // search.
    private var location: AMapLocation? = null

    // Set only when the search button is pressed or the field is emptied, so rows bound later are
    // highlighted with the last submitted keyword rather than the text being typed.
    var keyword = ""

    // These values are the only states showContent recognises; any other string leaves the views
    // unchanged.
    companion object {
        const val DATA = "DATA"
        const val NO_DATA = "NO_DATA"
        const val PROGRESS = "PROGRESS"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_location)
        // This call must come before initListener, because initListener uses listAdapter.
        initAdapter()
        initListener()

        // The soft keyboard is shown after 200 ms instead of at once, giving the view time to be
        // laid out and focusable.
        et_search.postDelayed(object: Runnable {
            override fun run() {
                KeyboardUtils.showSoftInput(et_search)
            }
        }, 200)

        // The cached JSON is read and parsed once, at creation, so a location cached later is not
        // picked up by this screen.
        val locationInfo = SPUtils.getInstance().getString("location_info")
        if (!TextUtils.isEmpty(locationInfo)) {
            location = GsonUtils.fromJson(locationInfo, AMapLocation::class.java)
        }
    }

    /**  初始化事件监听 */
    private fun initListener() {
        topBar.addLeftBackImageButton().also {
            it.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    // Clicks are disabled for 1000 ms so that repeated taps cannot call finish
                    // more than once.
                    it.isClickable = false
                    finish()
                    it.postDelayed(object : Runnable {
                        override fun run() {
                            it.isClickable = true
                        }
                    }, 1000)
                }
            })
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                iv_clear.visibility = if (et_search.length() > 0) View.VISIBLE else View.GONE
                // Emptying the field clears the keyword and the list, but the current list,
                // spinner or hint state is left as it is.
                if (et_search.length() == 0) {
                    keyword = ""
                    listAdapter.setList(ArrayList())
                }
            }
        })

        tv_search.also {
            it.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    // The same 1000 ms click lock is used here, so one press starts at most one
                    // search in that window.
                    it.isClickable = false
                    if (et_search.length() == 0) {
                        keyword = ""
                        listAdapter.setList(ArrayList())
                    } else {
                        // The text is trimmed before use; for example, "  cafe " becomes "cafe"
                        // for both the query and the highlighting.
                        keyword = et_search.text.toString().trim()
                        doSearch()
                    }

                    KeyboardUtils.hideSoftInput(et_search)
                    it.postDelayed(object : Runnable {
                        override fun run() {
                            it.isClickable = true
                        }
                    }, 1000)
                }
            })
        }

        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The tapped PoiItemV2 itself is the bus payload, so a subscriber registered for
                // this tag receives the selected place.
                BusUtils.post("SEARCH_LOCATION_INFO", listAdapter.getItem(position))
                finish()
            }
        })
    }

    /**  初始化 adapter */
    private fun initAdapter() {
        listAdapter = object : BaseQuickAdapter<PoiItemV2, BaseViewHolder>(R.layout.item_get_location_pio_list) {
            override fun convert(holder: BaseViewHolder, item: PoiItemV2) {
                // The selection marker in the shared row layout is always hidden on this screen.
                holder.setGone(R.id.iv_select, true)
                val title = item.title
                holder.setText(R.id.tv_title, title.coloredStringForSearch(keyword, R.color.c_3175ef))
                // The subtitle joins province, city, district and snippet with no separator; for
                // example "Zhejiang" + "Hangzhou" + "Xihu" + "No. 1 Road" gives one run of text,
                // and any keyword match inside it is coloured.
                holder.setText(R.id.tv_sub_title, (item.provinceName + item.cityName + item.adName + item.snippet).coloredStringForSearch(keyword, R.color.c_3175ef))
            }
        }
        recyclerview.also {
            it.adapter = listAdapter
            it.layoutManager = LinearLayoutManager(this)
            it.setHasFixedSize(true)
        }
    }

    /** 根据地图搜索的参数, 搜索指定的区域 */
    fun doSearch() {
        // With a cached location, its city and coordinates are used; otherwise the query gets an
        // empty city and a null centre, so no bound is set.
        location?.also {
            doGetAddressListBySearchQuery(it.city, LatLonPoint(it.latitude, it.longitude))
        }?:doGetAddressListBySearchQuery("", null)
    }

    /** 根据地图搜索的参数, 搜索指定的区域 */
    private fun doGetAddressListBySearchQuery(city: String, lpTemp: LatLonPoint?) {
        val query = PoiSearchV2.Query(keyword, "", city)
        // Only the first page of at most 30 results is requested, and no later page is ever
        // fetched.
        query.pageSize = 30
        query.pageNum = 0
        val poiSearch = PoiSearchV2(this, query)
        poiSearch.setOnPoiSearchListener(object :
            PoiSearchV2.OnPoiSearchListener {
            override fun onPoiItemSearched(poiItem: PoiItemV2, code: Int) {

            }

            override fun onPoiSearched(result: PoiResultV2?, code: Int) {
                // 1000 is the AMap success code
                if (code == 1000) {
                    if (result!= null) {
                        showContent(DATA)
                        // DATA is shown first, but an empty result list then switches straight to
                        // the hint state, and the old list items stay in the adapter.
                        if (result.pois.size>0) {
                            listAdapter.setList(result.pois)
                            recyclerview.smoothScrollToPosition(0)
                        } else {
                            showHintContent("没有找到您想要的位置")
                        }
                    } else {
                        showHintContent("没有返回正确的结果")
                    }
                } else {
                    // Any code other than success is turned into a readable message by
                    // LocationUtils and shown as the hint.
                    showHintContent(LocationUtils.getSearchResponseErrorCodeDesc(code))
                }
            }
        })
        if (lpTemp != null) {
            // The search is limited to a 10000 metre radius around the cached coordinates.
            poiSearch.setBound(PoiSearchV2.SearchBound(lpTemp, 10000, true))
        }
        poiSearch.searchPOIAsyn()
        // The spinner is shown after the asynchronous search has started; the listener later
        // replaces it with the list or a hint.
        showContent(PROGRESS)
    }

    /** 无数据及提示文本 */
    private fun showHintContent(hint: String) {
        // The text is set before the hint container is made visible, so the previous hint never
        // appears.
        setNoDataHint(hint)
        showContent(NO_DATA)
    }

    /** 显示对应的内容位置 */
    private fun showContent(type: String) {
        // Each branch sets all three views, so exactly one of list, spinner and hint is visible
        // afterwards. The loading animation runs only in PROGRESS and is cleared in the other
        // states.
        when(type) {
            DATA -> {
                recyclerview.visibility = View.VISIBLE
                iv_progress.visibility = View.GONE
                iv_progress.clearAnimation()
                ll_not_data.visibility = View.GONE
            }

            PROGRESS -> {
                recyclerview.visibility = View.GONE
                iv_progress.visibility = View.VISIBLE
                iv_progress.startAnimation(AnimationUtils.loadAnimation(this, R.anim.widget_loading_big))
                ll_not_data.visibility = View.GONE
            }

            NO_DATA -> {
                recyclerview.visibility = View.GONE
                iv_progress.visibility = View.GONE
                iv_progress.clearAnimation()
                ll_not_data.visibility = View.VISIBLE
            }
        }
    }

    /**  显示无数据时的文本 */
    private fun setNoDataHint(hint: String) {
        tv_hint.text = hint
    }
}
