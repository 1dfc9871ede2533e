/*
 * Banner pages each show one image URL: bindData skips null data, then loads the URL with Glide
 * into the view from the layout that getLayoutId returns.
 */
package com.dorretra.music.ui.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.dorretra.music.R
import com.dorretra.music.utils.ResourceUtils

open class BannerAdapter : BaseBannerAdapter<String>() {
    override fun bindData(holder: BaseViewHolder<String>, data: String?, position: Int, pageSize: Int) {
        if (data == null) {
            return
        }
        val ivBanner: ImageView = holder.findViewById(R.id.banner_image)
        val width: Int = ResourceUtils.getScreenWidth()
        // The height keeps a 2.18:1 ratio, so a 1080 px screen gives 1080 / 2.18 = 495.4,
        // truncated to 495.
        val height = (width / 2.18).toInt()
        Glide.with(holder.itemView.context).load(data).override(width, height).into(ivBanner)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner_image
    }
}
