/*
 * Binds each NoticeBean to a list row, showing its title in tv_title and its content in
 * tv_sub_title.
 */
package com.dorretra.music.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorretra.music.R
import com.dorretra.music.model.bean.NoticeBean

/**
 * resId is the row layout; the null initial data means the list stays empty until data is set.
 */
class NoticeAdapter(resId: Int) : BaseQuickAdapter<NoticeBean, BaseViewHolder>(resId, null) {
    override fun convert(holder: BaseViewHolder, item: NoticeBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_sub_title, item.content)
    }

}
