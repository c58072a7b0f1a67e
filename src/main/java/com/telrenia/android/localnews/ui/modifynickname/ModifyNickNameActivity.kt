/*
 * Lets the user edit their nickname and avatar and save them. init fills the form from the cached
 * user in UserCenter, falling back to a third-party auth record stored in MMKV for the name and
 * avatar. setUpViews wires the save button, the length limit, the avatar picker and two view-model
 * observers. A picked image is copied into a cache file held in photoFile. The loading dialog
 * opened on save closes when nicknameResult arrives or photoResult fails. A successful photoResult
 * starts the nickname update, so the nickname step always finishes the flow.
 */
package com.telrenia.android.localnews.ui.modifynickname

import localnews.api.UserCenter
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import androidx.activity.viewModels
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import app.post.CacheFileHelper
import com.bumptech.glide.load.engine.GlideException
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity.SinglePickContract
import com.tencent.mmkv.MMKV
import app.databinding.ModifyNickNameBinding
import ui.dialog.LoadingDialog
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import imageloading.GlideRequestListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.userinfo.UserInfoViewModel
import app.userinfo.UploadPhotoJob
import app.support.Analytics
import app.support.AvatarUtils
import app.support.setOnSafeClickListener
import app.support.showMessage
import app.support.showMessageResource
import java.io.File

class ModifyNickNameActivity : BaseBindingActivity<ModifyNickNameBinding>() {
    internal val viewModel: UserInfoViewModel by viewModels()

    private val dialog: LoadingDialog by lazy {
        LoadingDialog()
    }

    /**
     * Cache copy of the picked avatar. It stays null until a pick is copied, and a later failed
     * pick resets it to null; the save button branches on it.
     */
    internal var photoFile: File? = null

    /**
     * A null picker result is ignored. The copy runs in lifecycleScope because showPickedPic
     * suspends while writing the file.
     */
    private val selectSinglePic = registerForActivityResult(SinglePickContract()) {
        val selectPic = it ?: return@registerForActivityResult
        lifecycleScope.launch {
            showPickedPic(selectPic)
        }
    }

    override fun init() {
        val b = binding as ModifyNickNameBinding
        setToolbarTitle(getString(R.string.App_Me_EditProfile))
        mToolbarBinding.actionRightMainMenu.isVisible = false
        val userCache = UserCenter.getUser()
        userCache?.let { user ->
            if (!user.name.isNullOrEmpty()) {
                b.etNickName.setText(user.name)
                // Places the cursor after the prefilled name; a null text gives position 0.
                b.etNickName.setSelection(b.etNickName.text?.length ?: 0)
            }
            b.ivNickPhoto.setBackgroundResource(AvatarUtils.getAvatarBg(user.id))
            // A failed MMKV read falls back to an empty string, and any failure while reading or
            // parsing leaves thirdAuthModel null, so only the user's own fields are used.
            val thirdAuthModel = try {
                val jsonThirdAuth = try {
                    MMKV.defaultMMKV().decodeString("third_auth_key") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                GsonProvider.getGson().fromJson(jsonThirdAuth, ThirdAuthModel::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            // The third-party name takes precedence over the user's name. For example, a name of "
            // Kim" yields the letter "K", while a null or blank name yields "U".
            val name = thirdAuthModel?.name ?: user.name
            // First letter of the name, shown when the avatar cannot be loaded
            val tvPhoto = name?.trim()?.firstOrNull()?.toString() ?: "U"

            // The user's own photo is used unless it is null or empty; then the third-party avatar
            // is used, and if both are missing, an empty string.
            val photo = (if (user.photo.isNullOrEmpty()) thirdAuthModel?.avatar else user.photo) ?: ""
            Glide.with(b.ivNickPhoto).load(photo).listener(object : GlideRequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?): Boolean {
                    // A loaded avatar hides the initial letter, and a failed load shows it
                    // instead.
                    b.tvPhoto.text = ""
                    return false
                }

                override fun onLoadFailed(e: GlideException?): Boolean {
                    b.tvPhoto.text = tvPhoto
                    return false
                }
            }).into(b.ivNickPhoto)
        }
    }

    override fun createBinding(inflater: ViewGroup?): ModifyNickNameBinding {
        return ModifyNickNameBinding.inflate(layoutInflater, inflater, false)
    }

    override fun setUpViews() {
        val b = binding as ModifyNickNameBinding
        b.tvSave.setOnSafeClickListener {
            // Prevents opening a second dialog when the button is tapped again during a running
            // request.
            if (dialog.isDialogShowing().not()) {
                dialog.showInternal(supportFragmentManager)
            }
            lifecycleScope.launch {
                val file = photoFile
                if (file != null) {
                    UploadPhotoJob()
                } else {
                    viewModel.updateUserInfo(
                        (binding as ModifyNickNameBinding).etNickName.text.toString()
                    )
                }
            }
        }
        b.etNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val len = s?.length ?: 0
                // Nicknames are limited to 25 characters; drop the last one when exceeded
                if (len > 25) {
                    showMessageResource(R.string.App_Nickname_Wrong)
                    b.etNickName.setText(s?.subSequence(0, s.length - 1)?.toString() ?: "")
                    b.etNickName.setSelection(
                        b.etNickName.selectionStart.coerceAtMost(len)
                    )
                }
            }
        })
        // Runs once just before the first draw, so the field is attached to the window when it
        // asks for focus and the soft keyboard.
        b.etNickName.doOnPreDraw {
            it.requestFocus()
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(it, 0)
        }

        b.ivNickPhoto.setOnSafeClickListener {
            Analytics.logEvent("EditPhoto_Click")
            selectSinglePic.launch(false)
        }
        // The result is a triple of a success flag, the error text shown in tvErrorTip, and the
        // saved name. On success the cached user is updated before the event is posted, so
        // listeners read the new name.
        viewModel.nicknameResult.observe(this, Observer {
            dismissDialog()
            if (it.first) {
                val name = it.third
                val user = UserCenter.getUser()
                if (user != null) {
                    user.name = name
                    UserCenter.updateUser(user)
                }
                val event = RefreshUserEvent()
                // Posts RefreshUserEvent so that other screens holding user data reload it.
                EventBusHolder.instance.get()?.post(false, RefreshUserEvent::class.java.name, event)
                finish()
            } else {
                b.tvErrorTip.setText(it.second)
            }
        })
        // The loading dialog is not dismissed on success, because the chained updateUserInfo call
        // keeps it open until nicknameResult closes it.
        viewModel.photoResult.observe(this, Observer {
            if (it.first) {
                val photo = it.third
                val user = UserCenter.getUser()
                if (user != null) {
                    user.photo = photo
                    UserCenter.updateUser(user)
                }
                val event = RefreshUserEvent()
                EventBusHolder.instance.get()?.post(false, RefreshUserEvent::class.java.name, event)
                // Sends the current text of the field, including any edits made while the photo
                // step was running.
                viewModel.updateUserInfo(
                    (binding as ModifyNickNameBinding).etNickName.text.toString()
                )
            } else {
                dismissDialog()
                showMessage("updatePhotoFail")
            }
        })
    }

    /**
     * Copies the picked Uri into a cache file on the IO dispatcher, then shows the image. The file
     * name combines a timestamp with the extension derived from the Uri's MIME type, so repeated
     * picks do not collide. A null Uri or an unknown MIME type yields null and a message instead
     * of a preview.
     */
    private suspend fun showPickedPic(selectPic: Pair<Boolean, Uri?>) {
        val b = binding as ModifyNickNameBinding
        photoFile = withContext(Dispatchers.IO) {
            val uri = selectPic.second ?: return@withContext null
            val inputStream = contentResolver.openInputStream(uri)
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                NewsApplication.helper.application.contentResolver.getType(uri)
            )
            extension?.let {
                val file = CacheFileHelper.getCacheFile(
                    NewsApplication.helper.application,
                    "Head_Original_${System.currentTimeMillis()}.$it"
                )
                if (!file.exists()) {
                    FileUtils.createOrExistsFile(file)
                }
                // Copies in 4096-byte chunks until read returns -1; use closes both streams even
                // if a write throws.
                inputStream?.use { inS ->
                    file.outputStream().use { out ->
                        val buf = ByteArray(4096)
                        while (true) {
                            val line = inS.read(buf)
                            if (line == -1) break
                            out.write(buf, 0, line)
                        }
                        out.flush()
                    }
                }
                file
            } ?: run {
                // Closes the opened stream when there is no extension, since no copy consumed it.
                inputStream?.close()
                null
            }
        }
        photoFile?.let {
            if (selectPic.first) {
                Glide.with(b.ivNickPhoto).load(selectPic.second)
                    .into(b.ivNickPhoto)
            } else {
                Glide.with(b.ivNickPhoto).load(selectPic.second)
                    .into(b.ivNickPhoto)
            }
        } ?: run {
            showMessageResource(R.string.App_Share)
        }
    }

    /**
     * Guarded so that calls from both observers are harmless when the dialog is already closed.
     */
    internal fun dismissDialog() {
        if (dialog.isDialogShowing()) {
            dialog.dismissDialog()
        }
    }

    companion object
}
