/*
 * Binds module entries for a quick list from the layout resource passed in: convert loads each
 * item's cover with Glide into the cover view and shows its name below it.
 */
package com.dorretra.music.ui.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorretra.music.R
import com.dorretra.music.model.bean.ModuleItemData

class ModuleAdapter(layoutResId: Int): BaseQuickAdapter<ModuleItemData, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: ModuleItemData) {
        val ivCover: ImageView = holder.getView(R.id.iv_cover)
        Glide.with(holder.itemView.context).load(item.cover).into(ivCover)
        holder.setText(R.id.tv_name, item.name)
    }
}
