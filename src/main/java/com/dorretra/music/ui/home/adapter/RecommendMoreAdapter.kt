/*
 * Adapter over plain string items for a quick list, built from the layout resource id passed to
 * its constructor.
 */
package com.dorretra.music.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 精彩乐谱更多列表的适配器
 */
class RecommendMoreAdapter(layoutResId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: String) {
        TODO("Not yet implemented")
    }
}
