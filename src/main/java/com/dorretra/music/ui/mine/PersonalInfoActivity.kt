/*
 * Lets the user edit their nickname and avatar. onCreate inflates the binding, wires the clicks,
 * observes mUserInfoData and then requests user info, so the observer fills the nickname field and
 * the avatar image when data arrives. Tapping the avatar row opens a dialog whose camera and
 * gallery options launch PictureSelector with cropping, under the CHOOSE_REQUEST code.
 * onActivityResult then previews the cropped path and stores it in mAvaPath. The right title text
 * calls uploadUserInfo, which sends the nickname to the view model, plus a File built from
 * mAvaPath when an image was picked.
 */
package com.dorretra.music.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityPersonalInfoBinding
import com.dorretra.music.dialog.ChooseDialog
import com.dorretra.music.ui.GlideEngine
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.viewmodel.AccountModel

import java.io.File

class PersonalInfoActivity :BaseActivity(), View.OnClickListener {

    private val mViewModel  = AccountModel()
    private lateinit var mViewBinding: ActivityPersonalInfoBinding
    /**
     * Cropped path of the last picked image; it stays null until a pick returns, so saving without
     * a pick passes a null file.
     */
    private var mAvaPath : String? = null

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PersonalInfoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityPersonalInfoBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
        registerObserver()
        fetchData()
    }

    /**
     * Re-runs queryUserInfo, and the observer then repaints the nickname and avatar; a just-picked
     * preview is replaced by the server image, while mAvaPath keeps the picked path.
     */
    override fun afreshFetch() {
        fetchData()
    }

    private fun fetchData() {
        mViewModel.queryUserInfo()
    }

    private fun initView() {
        setTitleBack(mViewBinding.includeTitle.ivBack)
        mViewBinding.llAva.setOnClickListener(this)
        mViewBinding.includeTitle.tvRight.text = "保存"
        mViewBinding.includeTitle.tvRight.setOnClickListener(this)
    }

    private fun registerObserver() {
        mViewModel.mUserInfoData.observe(this){
            mViewBinding.etNick.setText(it.nickname)
            // Drops focus from the field each time data is pushed into it.
            mViewBinding.etNick.clearFocus()
            showAvatar(it.image_url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code together with RESULT_OK is handled; a cancelled pick
        // leaves the preview and mAvaPath unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            val selected: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // Only the first entry is read, and cutPath holds the cropped file because both
            // launches enable cropping.
            val cutPath = selected[0].cutPath
            showAvatar(cutPath)
            mAvaPath = cutPath
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_ava -> showSelectImgDialog()
            R.id.tv_right ->uploadUserInfo()
        }
    }

    private fun showAvatar(uri : String?){
        Glide.with(this).load(uri).apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(360))).into(mViewBinding.ivAva)
    }

    private fun uploadUserInfo(){
        val nick = mViewBinding.etNick.text.toString()
        // Names that are empty or only whitespace get a toast, and nothing is uploaded.
        if (nick.isBlank()){
            ToastUtils.showShort("请填写姓名")
            return
        }
        // A null mAvaPath gives a null file, so the nickname can be saved without a new avatar.
        val file = mAvaPath?.let { File(it) }
        mViewModel.uploadAva(nick,file)
    }

    private fun showSelectImgDialog() {
        val dialog = ChooseDialog(this, R.style.PopupDialogAlertPick, R.layout.dialog_choose_img)
        //拍照
        val tvCamera: TextView = dialog.findViewById(R.id.tv_take_photo)
        tvCamera.setOnClickListener {
            // Both options use the same request code, so onActivityResult treats camera and
            // gallery results alike; each closes the dialog right after launching.
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .circleDimmedLayer(true)
                .isCompress(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)
            dialog.dismiss()
        }
        //从相册选择
        val tvGallery: TextView = dialog.findViewById(R.id.tv_gallery)
        tvGallery.setOnClickListener {
            // The gallery hides its own camera entry and allows a single selection, which matches
            // the first-item read in onActivityResult.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(false)
                .isEnableCrop(true)
                .circleDimmedLayer(true)
                .isCompress(true)
                .scaleEnabled(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST)
            dialog.dismiss()
        }
        val tvCancel: TextView = dialog.findViewById(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
