/*
 * Lets the user replace the image on a roadshow card and save the card. The card bean arrives as
 * an intent extra, and its current show_url image is shown in a container sized to a 195:325
 * height-to-width ratio. Tapping the card first checks the camera and storage permissions, then
 * offers a camera or album source. The picked image is compressed with Luban on an io thread and
 * uploaded through ImageUpload. The returned furl is written into roadShowInfo.show_url, and then
 * the whole bean is posted to the edit endpoint. The submitting flag, selectedImage and photoFile
 * carry the state between these asynchronous steps.
 */
package com.prilania.mobile.leju.finance.roadshow.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.prilania.mobile.leju.finance.BaseActivity
import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.authentication.adapter.AlertSheetAdapter
import com.prilania.mobile.leju.finance.authentication.bean.AlertSheetData
import com.prilania.mobile.leju.finance.authentication.bean.IAlertSheetData
import com.prilania.mobile.leju.finance.authentication.dialog.AlertSheetDialog
import com.prilania.mobile.leju.finance.http.DataListener
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.http.ImageUpload
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.http.UploadImageBean
import com.prilania.mobile.leju.finance.land.bean.NetImageItem
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener
import com.prilania.mobile.leju.finance.permission.PermissionHelper
import com.prilania.mobile.leju.finance.roadshow.bean.MyRoadShowtBean.MyRoadShowListBean
import com.prilania.mobile.leju.finance.util.BitmapUtil
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_edit_roadshow_card_layout.*
import okhttp3.Call
import org.json.JSONObject
import top.zibin.luban.Luban

/**
 *
 * "编辑名片" 界面
 */
class EditMyRoadShowInfoCardActivity : BaseActivity() {

    lateinit var appContext: Context
    private var submitting: Boolean = false
    /**
     * A capture file is created when the activity is constructed, and it is replaced by a fresh
     * one each time the camera option is chosen.
     */
    private var photoFile: File? = BitmapUtil.createTakePhotoImageFile()
    private var call: Call? = null
    private var photoUri: Uri? = null
    private var roadShowInfo: MyRoadShowListBean? = null
    private val cameraRequestCode = 1000
    /**
     * The two codes, 1000 and 1001, let onActivityResult tell a camera result from an album
     * result.
     */
    private val albumRequestCode = cameraRequestCode + 1
    private var actionSheet: AlertSheetDialog? = null
    private var selectedImage: NetImageItem? = null
    private var disposables: CompositeDisposable? = null
    private var loadingDialog: LoadingDialog? = null

    override fun initData() {
        this.appContext = applicationContext
        // Reads the card bean from the "parameter_key" extra; every later request and image update
        // reads or mutates this same instance.
        roadShowInfo = intent.getSerializableExtra("parameter_key") as MyRoadShowListBean
        // Order: first show any existing image, then size the card container, then attach the
        // click handlers.
        initListener()
        adjustCardHeight()
        initPresenter()
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_roadshow_card_layout

    override fun initListener() {
        roadShowInfo?.let {
            // With no existing image, upload_img stays hidden and iv_card keeps its layout
            // visibility; otherwise both are shown and the image is loaded.
            if (TextUtils.isEmpty(it.show_url)) {
                upload_img.visibility = View.GONE
            } else {
                upload_img.visibility = View.VISIBLE
                iv_card.visibility = View.VISIBLE
                Glide.with(context).load(it.show_url)
                        .into(iv_card)
            }
        }
    }

    override fun initPresenter() {
        upload_img.setOnClickListener {
            checkPermissionsThenShowSheet()
        }

        back.setOnClickListener { finish() }
        fl_card.setOnClickListener {
            checkPermissionsThenShowSheet()
        }
    }

    override fun onStatusChanged(status: Int) {}

    /**
     * 提交名片信息
     */
    fun submitCardInfo() {
        // Guards against duplicate posts while a save is in flight; onSuccess, onFailure and
        // onComplete each clear the flag again.
        if (submitting) return
        submitting = true
        val networkHandler = NewsHttpRequest(context, object : HttpResponseHandler {
            override fun onSuccess(originalObject: JSONObject) {
                // Stops before touching any views if the activity is already closing.
                if (isFinishing) return
                dismissLoadingDialog()
                // Loads show_url, which compressAndUpload has just replaced with the uploaded
                // furl, so the card shows the saved image.
                Glide.with(context).load(getMyRoadShowInfo()?.show_url)
                        .into(iv_card)
                iv_card.visibility = View.VISIBLE
                upload_img.visibility = View.VISIBLE
                submitting = false
                if (isFinishing) return
                val dialog = LoadingDialog.LoadingDialogBuilder(this@EditMyRoadShowInfoCardActivity)
                        .setType(2)
                        .setMessage(resources.getString(R.string.m_save_succ))
                        .build(true)
                dialog.show()
                // Keeps the success dialog visible for 2000 ms, then returns RESULT_OK to the
                // caller and closes the screen.
                Handler().postDelayed({
                    setResult(Activity.RESULT_OK)
                    finish()
                    dialog.dismiss()
                }, 2000)
            }

            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                submitting = false
                return false
            }

            override fun onComplete() {
                submitting = false
                dismissLoadingDialog()
            }
        })
        // Sends every field of the bean, so the server receives the unchanged fields together with
        // the new show_url.
        networkHandler.putParam("id", roadShowInfo?.id)
        networkHandler.putParam("info_id", roadShowInfo?.info_id)
        networkHandler.putParam("telphone", roadShowInfo?.telphone)
        networkHandler.putParam("name", roadShowInfo?.name)
        networkHandler.putParam("position", roadShowInfo?.position)
        networkHandler.putParam("company", roadShowInfo?.company)
        networkHandler.putParam("type", roadShowInfo?.type)
        networkHandler.putParam("show_url", roadShowInfo?.show_url)
        networkHandler.post("v32/luyan/editApply/")
    }

    /**
     * 路演名片的实际展示宽度(屏幕宽度-左右padding)和合成后图片的展示比例(高宽比,
     * 设计图中长 325 X 宽 195), 去设定名片容器的高度.
     */
    private fun adjustCardHeight() {
        val frameLayout = fl_card
        val old = frameLayout.layoutParams
        val verticalPadding = 2 * 24 * LejuApplication.density
        // Subtracts 24 dp of padding on each side and applies the 195/325 = 0.6 ratio; for
        // example, screenWidth 1080 at density 3 gives (1080 − 144) × 0.6 = 561.6, truncated to
        // 561 px.
        old.height = ((LejuApplication.screenWidth - verticalPadding) * 195 / 325f).toInt()
        fl_card.layoutParams = old
    }


    /**
     * 检查权限
     *  若有 (CAMERA) && (WRITE_EXTERNAL_STORAGE) 权限, 则弹出选择图片来源的弹窗;
     *  若没有, 则申请权限, 授权后再弹出.
     */
    private fun checkPermissionsThenShowSheet() {
        // A new helper is built on each tap; onGranted re-checks both permissions, so the sheet
        // opens only once both are held.
        helper = PermissionHelper(this, object : PermissionGrantListener {
            override fun onGranted(result: com.tbruyelle.rxpermissions2.Permission) {
                if (helper.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && helper.isPermissionGranted(Manifest.permission.CAMERA)) {
                    showImageSourceDialog()
                }
            }
        })

        // If both permissions are already held, the sheet opens at once without any request.
        if (helper.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && helper.isPermissionGranted(Manifest.permission.CAMERA)) {
            showImageSourceDialog()
        } else {
            helper.requestPermissionsForced(
                    false,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            )
        }
    }

    private fun showImageSourceDialog() {
        val data = ArrayList<AlertSheetData>()
        data.add(AlertSheetData(getString(R.string.take_a_picture), object : IAlertSheetData.AlertAction {
            override fun action() {
                // 拍照
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // A fresh file for every capture means onActivityResult reads the file that this
                // particular camera launch wrote to.
                photoFile = BitmapUtil.createTakePhotoImageFile()
                photoFile?.let {
                    photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(applicationContext, "com.prilania.mobile.leju.finance.fileprovider", it)
                    } else {
                        Uri.fromFile(it)
                    }
                    // The read and write grants let the camera app write into the provider Uri
                    // given in EXTRA_OUTPUT.
                    takePictureIntent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                }

                // If no app can handle the intent, nothing is launched and the sheet action does
                // nothing.
                if (takePictureIntent.resolveActivity(packageManager) != null) {
                    startActivityForResult(takePictureIntent, cameraRequestCode)
                }
            }
        }))

        data.add(AlertSheetData(getString(R.string.choose_from_album), object : IAlertSheetData.AlertAction {
            override fun action() {
                // 相册
                val intent = Intent(Intent.ACTION_PICK, null)
                // Picking from the external image store limits the choice to images and returns a
                // content Uri in the result data.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")

                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, albumRequestCode)
                }
            }
        }))

        // The sheet is built only once; later calls reuse it, and the data list built on those
        // calls goes unused.
        if (actionSheet == null) {
            actionSheet = AlertSheetDialog.AlertSheetDialogBuilder(this)
                    .setAdapter(AlertSheetAdapter(this, data))
                    .create()
        }
        actionSheet?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so no upload starts.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            cameraRequestCode -> {
                photoFile?.let {
                    // The camera writes to the EXTRA_OUTPUT file rather than returning the image,
                    // so the Uri is rebuilt from photoFile.
                    photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                                applicationContext,
                                "com.prilania.mobile.leju.finance.fileprovider", it
                        )
                    } else {
                        Uri.fromFile(it)
                    }
                }
                onImagePicked(photoUri)
            }
            albumRequestCode -> {
                // A null result intent or a null data Uri makes onImagePicked return without doing
                // anything.
                onImagePicked(data?.data)
            }
        }
    }

    private fun onImagePicked(uri: Uri?) {
        // A null Uri ends the flow quietly, without showing the saving dialog.
        uri ?: return
        selectedImage = NetImageItem()
        // The Uri is turned into a file path; an empty path later stops uploadSelectedImage before
        // it starts any upload.
        selectedImage?.path = BitmapUtil.getRealFilePath(this, uri)
        uploadSelectedImage()
    }

    fun getSelectedImage(): NetImageItem? = selectedImage

    private fun <T> compressAndUpload(list: List<T>) {
        // The CompositeDisposable is created lazily and then reused by each later upload.
        if (disposables == null) disposables = CompositeDisposable()
        disposables?.add(
                Flowable.just(list)
                        .subscribeOn(Schedulers.io())
                        .map(Function<List<T>, List<File>> {
                            // get() compresses synchronously on the io thread and returns one File
                            // for each input path, written into the Luban directory.
                            Luban.with(this@EditMyRoadShowInfoCardActivity)
                                    .setTargetDir(ensureCompressDir())
                                    .load(it)
                                    .get()
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(Consumer<Throwable> { throwable ->
                            dismissLoadingDialog()
                            // Runs on the main thread because observeOn comes before it.
                            // onErrorResumeNext then completes the stream as empty, so the
                            // subscriber gets no files and nothing is uploaded.
                            Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show()
                            Log.e("TAG", throwable.message)
                        })
                        .onErrorResumeNext(Flowable.empty<List<File>>())
                        .subscribe(Consumer<List<File>> { files ->
                            files?.takeIf { it.size > 0 }?.let { fileList ->
                                setCall(ImageUpload.processFilesUpload(this@EditMyRoadShowInfoCardActivity, fileList, object : DataListener<List<UploadImageBean>> {
                                    override fun onData(data: List<UploadImageBean>) {
                                        // A result count that differs from the number of files
                                        // sent is treated as a failed upload, and no save request
                                        // is made.
                                        if (fileList.size != data.size) {
                                            dismissLoadingDialog()
                                            Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show()
                                        } else {
                                            // Only one file is ever sent, so data[0] holds its
                                            // result. Its furl becomes the item url and the card's
                                            // show_url, and the local path is cleared.
                                            getSelectedImage()?.takeIf { !TextUtils.isEmpty(it.path) }
                                                    ?.also { imageItem ->
                                                        data[0].msg?.let {
                                                            imageItem.url = it.furl
                                                            imageItem.path = null

                                                            getMyRoadShowInfo()?.let {
                                                                it.show_url = imageItem.url
                                                            }
                                                        }
                                                    }
                                            // The save is posted even if data[0].msg was null; in
                                            // that case show_url keeps its previous value.
                                            submitCardInfo()
                                        }
                                    }

                                    override fun onStart() {
                                        // Dismisses the saving dialog and shows the same failure
                                        // toast used on the other failure paths.
                                        dismissLoadingDialog()
                                        Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show()
                                    }
                                }))
                            }
                        })
        )
    }

    /**
     * 确保压缩目录存在
     * @return 目录
     */
    private fun ensureCompressDir(): String {
        // The directory is the root of external storage plus "/Luban/". mkdirs returns false when
        // it already exists, and that result is ignored.
        val dir = Environment.getExternalStorageDirectory().toString() + "/Luban/"
        File(dir).mkdirs()
        return dir
    }

    /**
     * 显示正在保存弹窗
     */
    private fun showSavingDialog() {
        // The saving dialog is built once and shown again on later uploads.
        if (loadingDialog == null) {
            val builder = LoadingDialog.LoadingDialogBuilder(this)
            builder.setType(1)
            builder.setMessage("正在保存")
            loadingDialog = builder.build(true)
        }
        loadingDialog?.show()
    }

    /**
     * 消除弹窗
     */
    private fun dismissLoadingDialog() {
        // Dismisses only a dialog that is actually showing, so callers on any path can call it
        // safely more than once.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * 上传选中的图片
     */
    private fun uploadSelectedImage() {
        val list = ArrayList<String>()
        selectedImage?.also {
            // An empty path skips both the saving dialog and the upload, leaving the screen
            // unchanged.
            if (!TextUtils.isEmpty(it.path)) {
                val path = it.path as String
                list.add(path)

                showSavingDialog()
                compressAndUpload<String>(list)
            }
        }
    }

    fun setCall(call: Call?) {
        // Holds the OkHttp Call that processFilesUpload returns for the upload now in progress.
        this.call = call
    }

    fun getMyRoadShowInfo(): MyRoadShowListBean? {
        return roadShowInfo
    }
}
