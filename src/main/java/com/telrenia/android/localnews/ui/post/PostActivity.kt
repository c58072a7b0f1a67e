/*
 * Runs the post composer, where the user writes text and picks a city. In normal mode they can
 * also attach up to nine pictures and up to nine subject tags; in election modes (1 and 3) they
 * pick one party camp instead. init and setUpViews wire the views and restore a draft stored in
 * MMKV under a key chosen by mode. A post tap checks the text length, then guidelines agreement,
 * then login, possibly round-tripping through LoginActivity, before postContent hands the data to
 * ElectionStartTask or StartPostCoroutine on the view model's scope. LiveData results from the
 * view model drive follow-up coroutines, and a back press with pending input opens a dialog that
 * launches CachePostCoroutine or ClearDraftCoroutine.
 */
package com.telrenia.android.localnews.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseBindingActivity
import com.facebook.internal.GsonProvider
import com.google.android.flexbox.FlexboxLayoutManager
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.login.LoginActivity.LoginFrom
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.tencent.mmkv.MMKV
import app.databinding.CardImagesBinding
import app.databinding.PostActivityBinding
import databinding.SubjectItemBinding
import decoration.ColorDividerItemDecoration
import ui.dialog.CommunityGuidelinesDialog
import ui.dialog.LoadingDialog
import ui.dialog.TitleButtonsDialog
import app.election.Party
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.city.CityLocator
import publish.ContentTouchListener
import app.post.ElectionStartTask
import publish.LoadPostDataTask
import app.post.PostViewModel
import app.post.StartPostCoroutine
import app.image.transform.GridSpacingItemDecoration
import app.support.Analytics
import app.support.ClickSpan
import app.support.DateFormatter
import app.support.LayoutChangeWatcher
import app.support.dpToPx
import app.support.hideSoftKeyboard
import app.support.isValidComment
import app.support.setOnSafeClickListener
import app.support.showMessage
import app.support.showMessageResource

class PostActivity : BaseBindingActivity<PostActivityBinding>() {
    /**
     * Kept as a field so onDestroy can detach its global layout listener from the content view's
     * ViewTreeObserver.
     */
    private var keyboardListener: LayoutChangeWatcher? = null
    /**
     * Written by the keyboard visibility callback; scrollToKeyboard reads it so it only requests
     * the keyboard when it is not already up.
     */
    private var keyboardShown = false
    /**
     * Derived from modeType in init; sent as the "from" parameter with each analytics event here
     * and passed to LoginActivity as an extra.
     */
    var from: LoginFrom = LoginFrom.Ugc
    val viewModel: PostViewModel by ViewModelLazy(
        PostViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }
    )
    val picAdapter: PicAdapter by lazy {
        PicAdapter()
    }
    val subjectAdapter: SubjectAdapter by lazy {
        SubjectAdapter(true)
    }
    val tagAdapter: SubjectAdapter by lazy {
        SubjectAdapter(false)
    }
    /**
     * Holds the first value of the picture picker's result; it is fed back to the picker on the
     * next launch and handed to StartPostCoroutine when posting.
     */
    var syncFlag = false
    /**
     * Starts as the locator's current city and is replaced by the city picker or a restored draft;
     * onBackPressed compares it with the current city to detect unsaved input.
     */
    var city: City = CityLocator.getCurrentCity()
    /**
     * -1.0f means no scroll is pending. When it holds another value, the next keyboard-shown
     * callback scrolls to it and resets it to -1.0f.
     */
    var scrollOffset = -1.0f
    /**
     * Enforced both on the post tap and again in postContent, and used by refreshPostButton for
     * colouring. For example, 29 characters shows the toast with "30", while 30 characters passes.
     */
    val minTxtLength = 30
    /**
     * On RESULT_OK the post is retried through postContent. Any other result only dismisses the
     * loading dialog that was shown just before the login screen was launched.
     */
    val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            postContent()
        } else {
            hideLoadingDialog()
        }
    }
    /**
     * The picker returns a pair of (sync flag, picture URIs) that replaces the whole picture list;
     * a null result leaves both the list and syncFlag unchanged.
     */
    private val picSelectLauncher = registerForActivityResult(
        SelectPicActivity.MultiPickContract()
    ) { pair ->
        if (pair != null) {
            syncFlag = pair.first
            picAdapter.setPics(pair.second)
        }
    }
    /**
     * Launched with the current selections; a returned subject goes through addSubjectTag, so its
     * duplicate check and nine-item limit apply.
     */
    val subjectPickLauncher = registerForActivityResult(
        SelectSubjectActivity.SubjectResultContract()
    ) { subject ->
        if (subject != null) {
            addSubjectTag(subject)
        }
    }
    /**
     * A null result leaves the current city; otherwise both the field and the label are updated.
     */
    private val cityPickLauncher = registerForActivityResult(
        CitySearchActivity.ResultContract()
    ) { result ->
        if (result != null) {
            city = result
            binding.tvCity.text = city.cityName
        }
    }
    /**
     * Party.NULL means no camp chosen; each camp card toggles its own value, so at most one camp
     * is ever selected.
     */
    var electionCamp: Party = Party.NULL
    var modeType = 0
    /**
     * A single dialog instance is reused; showLoadingDialog and hideLoadingDialog check
     * isDialogShowing first, so repeated calls neither stack nor fail on dismiss.
     */
    private val presenter: LoadingDialog by lazy {
        LoadingDialog()
    }

    override fun shouldShowToolbar(): Boolean = false

    override fun init() {
        presenter.setTip(getString(R.string.App_MyPost_Upload))

        modeType = intent.getIntExtra("key_ex_mode_type", 0)

        // Mode values map as 1 to Election, 2 to NewsDetailUGC, 3 to NewsDetailElection, and
        // anything else, including a missing extra read as 0, to Ugc. Only 1 and 3 count as
        // election mode, so mode 2 gets the normal UI.
        from = when (modeType) {
            1 -> LoginFrom.Election
            2 -> LoginFrom.NewsDetailUGC
            3 -> LoginFrom.NewsDetailElection
            else -> LoginFrom.Ugc
        }

        // Post 页面展示埋点
        Analytics.onEventWithParam("Post_Show", "from", from.value)

        keyboardListener =
            LayoutChangeWatcher(findViewById<ViewGroup>(android.R.id.content)).also {
                it.keyboardVisibilityListener = { _, visible ->
                    keyboardShown = visible
                    if (visible && scrollOffset != -1.0f) {
                        // Scrolls horizontally back to x = 0 and vertically to 40 dp above the
                        // target. For example, with scrollOffset 600, 40 dp = 80 px and scrollY
                        // 100, it scrolls by 600 - 80 - 100 = 420 px.
                        binding.scrollView.smoothScrollBy(
                            0 - binding.scrollView.scrollX,
                            scrollOffset.toInt() - dpToPx(40).toInt() - binding.scrollView.scrollY
                        )
                        // Reset so the same offset triggers only one scroll; later keyboard
                        // toggles do nothing until a new offset is set.
                        scrollOffset = -1.0f
                    }
                }
            }

        // 选举模式: 显示选举相关UI, 隐藏标签和图片
        if (isElectionMode(modeType)) {
            binding.listSelectTag.visibility = View.GONE
            binding.listPic.visibility = View.GONE
            binding.llBottomTag.visibility = View.GONE
            binding.llElectionCamp.visibility = View.VISIBLE
            updateElectionCheckmarks()
            binding.etContent.setHint(R.string.App_Post_Content_Empty2)
        } else {
            binding.etContent.setHint(R.string.App_Post_Content_Empty)
        }

        // check is agree community guidelines
        val correlationDecodeBool = try {
            MMKV.defaultMMKV().decodeBool("is_agree_community_guidelines", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (correlationDecodeBool) {
            binding.tvTip.visibility = View.GONE
        } else {
            binding.tvTip.visibility = View.VISIBLE
            val template = getString(R.string.App_Comment_Guideline_Accept)
            val guidelineText = getString(R.string.App_Comment_Guide)
            // The guideline text is substituted into the template, and the click span is laid over
            // the first occurrence of that text in the result.
            val tipFull = template.format(guidelineText)
            val spannableString = SpannableString(tipFull)
            val clickSpan =
                ClickSpan(ContextCompat.getColor(applicationContext, R.color.t6)) {
                    Analytics.onEventWithParam(
                        "Post_CommunityConvention_Click",
                        "from",
                        from.value
                    )
                    val guidelinesDialog = CommunityGuidelinesDialog()
                    guidelinesDialog.onAgreeListener = {
                        binding.tvTip.visibility = View.GONE
                        AgreeGuidelinesAction(binding, this@PostActivity).invoke()
                    }
                    // Closing the dialog brings the keyboard back if it is hidden, so the user can
                    // keep typing.
                    guidelinesDialog.setOnDismissListener {
                        scrollToKeyboard()
                    }
                    guidelinesDialog.show(supportFragmentManager, "")
                }
            spannableString.setSpan(
                clickSpan, tipFull.indexOf(guidelineText), guidelineText.length + tipFull.indexOf(
                    guidelineText
                ), 0
            )
            binding.tvTip.text = spannableString
            // LinkMovementMethod is what delivers taps to the ClickSpan; the transparent highlight
            // stops the tapped span from being tinted.
            binding.tvTip.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTip.setHighlightColor(
                ContextCompat.getColor(
                    applicationContext, android.R.color.transparent
                )
            )
        }

        binding.listPic.adapter = picAdapter
        binding.listPic.addItemDecoration(GridSpacingItemDecoration(3, dpToPx(10).toInt()))

        binding.listTag.adapter = tagAdapter
        binding.listTag.addItemDecoration(
            ColorDividerItemDecoration(
                applicationContext,
                dpToPx(8f).toInt(),
                ContextCompat.getColor(applicationContext, R.color.transparent)
            ).also { it.edgeSpacing = dpToPx(18f).toInt() }
        )
        // Flexbox lets the selected tags wrap onto several lines instead of one fixed row.
        binding.listSelectTag.layoutManager = FlexboxLayoutManager(applicationContext)
        binding.listSelectTag.adapter = subjectAdapter

        binding.tvCity.text = city.cityName

        // The keyboard request waits 500 ms instead of running directly inside init.
        binding.etContent.postDelayed({
            showKeyboard(binding.etContent)
        }, 500)
    }

    /**
     * Leaves at once only when nothing was entered: empty text, no pictures, no subjects, the city
     * unchanged from the locator's current one, and no camp. Any other input opens the dialog.
     */
    override fun onBackPressed() {
        val etText = binding.etContent.text?.toString() ?: ""
        val picUriList = picAdapter.getPicUris()
        val selectedSubjectList = subjectAdapter.getSelectedSubjects()

        if (etText.isEmpty()
            && picUriList.isEmpty()
            && selectedSubjectList.isEmpty()
            && city.isSameCity(CityLocator.getCurrentCity())
            && electionCamp == Party.NULL
        ) {
            super.onBackPressed()
            hideSoftKeyboard()
        } else {
            TitleButtonsDialog(
                R.string.App_Post_10,
                R.string.App_Post_11,
                R.string.App_Post_12,
                onOk = { lifecycleScope.launch { CachePostCoroutine(this@PostActivity, etText, picUriList, selectedSubjectList) } },
                onCancel = { lifecycleScope.launch { ClearDraftCoroutine(this@PostActivity) } }
            ).showInternal(supportFragmentManager)
        }
    }

    /** 不弹出保存提示, 直接返回 */
    fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Runs ClearPostCacheSuspend on the IO dispatcher and suspends the caller until it returns.
     */
    suspend fun clearPostCache() {
        withContext(Dispatchers.IO) {
            ClearPostCacheSuspend(this@PostActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops the content view's observer from holding the callback, which
        // references this activity, after destroy.
        keyboardListener?.let {
            it.contentView.viewTreeObserver.removeOnGlobalLayoutListener(it.layoutListener)
        }
    }

    /**
     * Re-reads the agreement flag so the tip disappears if agreement was recorded while away; it
     * only ever hides the tip, never shows it again.
     */
    override fun onResume() {
        super.onResume()
        try {
            val correlationDecodeBool = try {
                MMKV.defaultMMKV().decodeBool("is_agree_community_guidelines", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            if (correlationDecodeBool) {
                binding.tvTip.visibility = View.GONE
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun createBinding(group: ViewGroup?): PostActivityBinding =
        PostActivityBinding.inflate(layoutInflater, group, false)

    override fun setUpViews() {
        binding.etContent.setOnTouchListener(ContentTouchListener(this))

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {

            }

            // Every edit refreshes the counter and the post button tint from the new length; a
            // null editable counts as 0.
            override fun afterTextChanged(editable: Editable?) {
                refreshPostButton(editable?.length ?: 0)
            }

        })

        // The keyboard is hidden before the picker opens, and the current selections are passed so
        // the picker knows them.
        binding.ivMoreTag.setOnSafeClickListener {
            hideKeyboard(this@PostActivity, binding.etContent)
            subjectPickLauncher.launch(subjectAdapter.getSelectedSubjects())
        }

        binding.tvCancel.setOnSafeClickListener {
            // The user counts as logged in when stored JSON parses to a ThirdAuthModel. A missing
            // key falls back to an empty string, which Gson turns into null, so it reads as not
            // logged in.
            val correlation: ThirdAuthModel? = try {
                GsonProvider.getGson().fromJson(
                    try {
                        MMKV.defaultMMKV().decodeString("third_auth_key") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }, ThirdAuthModel::class.java
                )
            } catch (e: Exception) {
                e.toString()
                null
            }
            val isLogin = correlation != null
            val etText = binding.etContent.text?.toString() ?: ""
            // Empty text reports "NoData". Otherwise the login state picks "DataAfter_Login" or
            // "DataBefore_Login"; the analytics call happens before the back handling decides
            // whether to leave.
            val state =
                if (TextUtils.isEmpty(etText)) {
                    "NoData"
                } else {
                    if (isLogin) {
                        "DataAfter_Login"
                    } else {
                        "DataBefore_Login"
                    }
                }
            Analytics.onEventWithParams(
                "Post_Cancel_Click", "from", from.value,
                "State", state
            )
            onBackPressed()
        }

        binding.tvPost.setOnSafeClickListener {
            Analytics.onEventWithParam("Post_Post_Click", "from", from.value)
            // The length check runs first and is not skipped for logged-in users. postContent
            // repeats it because it is also reached from the login result.
            val etSum = binding.etContent.text?.length ?: 0
            if (etSum < minTxtLength) {
                showMessage(getString(R.string.App_Post_Toast, minTxtLength.toString()))
                return@setOnSafeClickListener
            }

            val isAgree = try {
                MMKV.defaultMMKV().decodeBool("is_agree_community_guidelines", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            // Without recorded agreement, the guidelines dialog is shown and this tap ends.
            // Agreeing stores the agreement and hides the tip; the user taps post again.
            if (!isAgree) {
                val guidelinesDialog = CommunityGuidelinesDialog()
                guidelinesDialog.onAgreeListener = {
                    binding.tvTip.visibility = View.GONE
                    AgreeGuidelinesAction(binding, this@PostActivity).invoke()
                }
                guidelinesDialog.setOnDismissListener { }
                guidelinesDialog.showInternal(supportFragmentManager)
                return@setOnSafeClickListener
            }

            val correlation: ThirdAuthModel? = try {
                GsonProvider.getGson().fromJson(
                    try {
                        MMKV.defaultMMKV().decodeString("third_auth_key") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }, ThirdAuthModel::class.java
                )
            } catch (e: Exception) {
                e.toString()
                null
            }

            val lastLoginTime = try {
                MMKV.defaultMMKV().decodeLong("last_comment_news_do_login_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }

            // False only when no auth model is stored and the last login attempt was not today.
            // For example, with no auth and a stored time from yesterday, the login screen opens;
            // a second tap later the same day posts directly.
            val isLogin = !(correlation == null && !DateFormatter.isToday(lastLoginTime))
            if (isLogin) {
                postContent()
            } else {
                try {
                    // The attempt time is recorded before launching login, so a cancelled login
                    // does not force the login screen again the same day.
                    MMKV.defaultMMKV().encode(
                        "last_comment_news_do_login_time", System.currentTimeMillis()
                    )
                } catch (e: Exception) {
                    e.toString()
                }
                // Shown before leaving for login; the login result callback either posts, which
                // keeps it up, or dismisses it.
                showLoadingDialog()
                loginLauncher.launch(
                    Intent(this@PostActivity, LoginActivity::class.java)
                        .putExtra("extra_key_is_get_result", true)
                        .putExtra("extra_key_from", from)
                )
            }
        }

        binding.llLocation.setOnSafeClickListener {
            Analytics.onEventWithParam("Post_Location_Click", "from", from.value)
            hideKeyboard(this@PostActivity, binding.etContent)
            cityPickLauncher.launch(5)
        }

        binding.cardRepublic.setOnSafeClickListener {
            // Tapping the selected card clears the camp, and tapping another card replaces it; the
            // checkmarks are redrawn after each change.
            electionCamp = if (electionCamp == Party.REPUBLIC) Party.NULL else Party.REPUBLIC
            updateElectionCheckmarks()
        }

        binding.cardDemocracy.setOnSafeClickListener {
            electionCamp = if (electionCamp == Party.DEMOCRAT) Party.NULL else Party.DEMOCRAT
            updateElectionCheckmarks()
        }

        binding.cardNeutral.setOnSafeClickListener {
            electionCamp = if (electionCamp == Party.THIRD_PARTY) Party.NULL else Party.THIRD_PARTY
            updateElectionCheckmarks()
        }

        // Each observer only forwards the emitted value, with this activity, to a coroutine on
        // lifecycleScope, so that handling stops when the activity is destroyed.
        viewModel.postResult.observe(this) { result ->
            lifecycleScope.launch {
                PostCommentResultCoroutine(this@PostActivity, result)
            }
        }
        viewModel.postStatus.observe(this) { isPureSticker ->
            lifecycleScope.launch {
                callSuperOnBackPressedLoad(this@PostActivity, isPureSticker)
            }
        }
        viewModel.electionResult.observe(this) { isSuccess ->
            lifecycleScope.launch {
                ElectionPostResultCoroutine(this@PostActivity, isSuccess)
            }
        }

        // Runs on the IO dispatcher in the view model's scope rather than the activity's.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            LoadPostDataTask(1, viewModel)
        }
        viewModel.hotSubjects.observe(this) { subjects ->
            lifecycleScope.launch { SubjectListUpdateSuspend(this@PostActivity, subjects)() }
        }

        // Sets the "0/800" counter before any draft is restored; setText on a restored draft then
        // fires the text watcher with the real length.
        refreshPostButton(0)
        var draft: PostDraft? = null
        // Each mode uses its own draft key, so drafts from the two modes never overwrite each
        // other. A missing key becomes an empty string that Gson parses to null, and a parse
        // failure also gives null, so nothing is restored.
        if (isElectionMode(modeType)) {
            // 选举模式: 独立草稿
            draft = try {
                GsonProvider.getGson().fromJson(
                    try {
                        MMKV.defaultMMKV().decodeString("key_post_cache_election_post")
                            ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    },
                    PostDraft::class.java
                )
            } catch (e: Exception) {
                e.toString()
                null
            }
            draft?.let {
                binding.etContent.setText(it.content)
                city = it.city
                binding.tvCity.text = city.cityName
                electionCamp = it.electionCamp
                // Posted rather than called directly, so the checkmarks are redrawn after the
                // restored text is applied.
                binding.etContent.post { updateElectionCheckmarks() }
            }
        } else {
            // 普通模式: 独立草稿
            draft = try {
                GsonProvider.getGson().fromJson(
                    try {
                        MMKV.defaultMMKV().decodeString("key_post_cache_nor_post") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    },
                    PostDraft::class.java
                )
            } catch (e: Exception) {
                e.toString()
                null
            }
            draft?.let {
                binding.etContent.setText(it.content)
                picAdapter.setPics(it.imgList.map { url -> Uri.parse(url) })
                // The selected list is replaced outright, so the full notify is used rather than
                // item-level updates.
                subjectAdapter.selected.clear()
                subjectAdapter.selected.addAll(it.selectTagList)
                subjectAdapter.notifyDataSetChanged()
                city = it.city
                binding.tvCity.text = city.cityName
                // The caret move is posted so it runs after setText has taken effect, leaving the
                // cursor at the end of the restored text.
                binding.etContent.post {
                    binding.etContent.setSelection(binding.etContent.text?.length ?: 0)
                }
            }
        }
    }

    /**
     * Inserts a new subject at the front while fewer than nine are selected. At exactly nine, a
     * toast is shown instead, and a duplicate under nine is silently ignored. Both cases still
     * scroll to the bottom, and tagAdapter is always rebound because its item colours depend on
     * subjectAdapter's selection.
     */
    fun addSubjectTag(subjectResp: SubjectResp) {
        if (!subjectAdapter.selected.contains(subjectResp) && subjectAdapter.selected.size < 9) {
            Analytics.onEvent("Post_Keytopic_Click")
            subjectAdapter.selected.add(0, subjectResp)
            subjectAdapter.notifyItemInserted(0)
        } else if (subjectAdapter.selected.size == 9) {
            showMessageResource(R.string.App_Toast1)
        }
        binding.scrollView.post {
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
        tagAdapter.notifyDataSetChanged()
    }

    // 字数达到最小长度时计数高亮, 发布按钮变为可用颜色
    fun refreshPostButton(etSum: Int) {
        // Only the digits of the count are coloured. For example, 12 gives "12/800" with "12" in
        // t3 and button tint c5_4; 30 gives "30/800" in t1 with tint c5.
        val string = "${etSum}/800"
        val ss = SpannableStringBuilder(string)
        ss.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(this,
                    if (etSum >= minTxtLength) R.color.t1 else R.color.t3
                )
            ),
            0,
            etSum.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTxtSum.setText(ss)
        if (etSum >= minTxtLength) {
            binding.tvPost.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(this, R.color.c5)
                )
            )
        } else {
            binding.tvPost.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(this, R.color.c5_4)
                )
            )
        }
    }

    /**
     * Waits 100 ms before requesting the keyboard, and does nothing if the keyboard is already
     * showing.
     */
    fun scrollToKeyboard() {
        if (!keyboardShown) binding.etContent.postDelayed({ showKeyboard(binding.etContent) }, 100)
    }

    fun hideLoadingDialog() {
        if (presenter.isDialogShowing()) {
            presenter.dismissDialog()
        }
    }

    fun showLoadingDialog() {
        if (!presenter.isDialogShowing()) {
            presenter.showInternal(supportFragmentManager)
        }
    }

    /**
     * Focus is requested first because showSoftInput targets the focused view; any exception is
     * printed and swallowed.
     */
    fun showKeyboard(view: View) {
        try {
            view.requestFocus()
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the view's window token, so it closes the keyboard for whatever window holds the edit
     * text.
     */
    private fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Shows the checkmark of the chosen camp and hides the other two; Party.NULL, or any other
     * value, hides all three.
     */
    fun updateElectionCheckmarks() {
        val republicCheck = binding.tvRepublicCheck
        val democracyCheck = binding.tvDemocracyCheck
        val neutralCheck = binding.tvNeutralCheck
        when (electionCamp) {
            Party.THIRD_PARTY -> {
                republicCheck.visibility = View.GONE
                democracyCheck.visibility = View.GONE
                neutralCheck.visibility = View.VISIBLE
            }
            Party.REPUBLIC -> {
                republicCheck.visibility = View.VISIBLE
                democracyCheck.visibility = View.GONE
                neutralCheck.visibility = View.GONE
            }
            Party.DEMOCRAT -> {
                republicCheck.visibility = View.GONE
                democracyCheck.visibility = View.VISIBLE
                neutralCheck.visibility = View.GONE
            }
            else -> {
                republicCheck.visibility = View.GONE
                democracyCheck.visibility = View.GONE
                neutralCheck.visibility = View.GONE
            }
        }
    }

    /**
     * Deserialised from MMKV with Gson under the mode-specific key; the election path restores
     * only content, city and camp, and the normal path restores content, pictures, tags and city.
     */
    class PostDraft(
        /** 正文内容 */
        val content: String,
        /** 图片路径列表 */
        val imgList: List<String>,
        /** 选中的话题 */
        val selectTagList: List<SubjectResp>,
        /** 城市 */
        val city: City,
        /** 阵营 */
        val electionCamp: Party,
    )

    /**
     * The length and isValidComment checks run on the IO dispatcher. The work then switches to
     * Main to read state and start the upload; a failed check dismisses any loading dialog left
     * over from the login flow.
     */
    fun postContent() {
        lifecycleScope.launch(Dispatchers.IO) {
            var isAllow = true
            val etContent = binding.etContent.text?.toString() ?: ""
            val etSum = binding.etContent.text?.length ?: 0
            if (etSum < minTxtLength) {
                isAllow = false
                showMessage(getString(R.string.App_Post_Toast, minTxtLength.toString()))
            }

            if (isAllow && !isValidComment(etContent)) {
                isAllow = false
            }

            withContext(Dispatchers.Main) {
                if (!isAllow) hideLoadingDialog()
                if (isAllow) {
                    showLoadingDialog()
                    val content = binding.etContent.text?.toString() ?: ""
                    // Values are captured on Main before launching, so later UI edits cannot
                    // change what is sent. The work runs in viewModelScope, which is not cancelled
                    // with lifecycleScope when the activity is recreated.
                    val postCity = city
                    if (isElectionMode(modeType)) {
                        val camp = electionCamp
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            ElectionStartTask(content, postCity, camp, viewModel).run()
                        }
                    } else {
                        val subjects = subjectAdapter.getSelectedSubjects()
                        val pics = picAdapter.getPicUris()
                        val sync = syncFlag
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            StartPostCoroutine(
                                pics, viewModel, this@PostActivity, content, postCity, subjects, sync
                            ).start(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the attached picture URIs and adds a trailing "add" slot while fewer than nine are
     * attached.
     */
    inner class PicAdapter : RecyclerView.Adapter<PicViewHolder>() {

        val pics = ArrayList<Uri>()

        fun setPics(uriList: List<Uri>) {
            pics.clear()
            pics.addAll(uriList)
            notifyDataSetChanged()
        }

        fun getPicUris() = pics.toList()

        override fun getItemCount(): Int {
            // For example, 3 pictures give 4 items, with position 3 as the add slot; 9 pictures
            // give 9 items and no add slot.
            return if (pics.size >= 9) pics.size else pics.size + 1
        }

        override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
            // The add slot is bound with null, which bindPic turns into the placeholder with no
            // close button.
            if (pics.size < 9 && position == itemCount - 1) {
                holder.bindPic(null)
            } else {
                holder.bindPic(pics[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
            return PicViewHolder(
                CardImagesBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_post_pic, parent, false
                    )
                )
            )
        }

    }

    /**
     * Both instances keep their own selected list. The selection adapter draws every item in t1,
     * while the other instance dims items already chosen in subjectAdapter to t3.
     */
    inner class SubjectAdapter(val isSelectMode: Boolean) :
        RecyclerView.Adapter<SubjectViewHolder>() {

        val selected = ArrayList<SubjectResp>()

        fun getSelectedSubjects() = selected.toList()

        override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
            val subjectData = selected[position]
            holder.subject = subjectData
            holder.binding.subjectLabel.text = subjectData.subjectName
            if (holder.isSelectMode) {
                holder.binding.subjectLabel.setTextColor(
                    ContextCompat.getColor(holder.binding.subjectLabel.context, R.color.t1)
                )
                holder.binding.subjectHint.setTextColor(
                    ContextCompat.getColor(holder.binding.subjectLabel.context, R.color.t1)
                )
            } else {
                // Looks at subjectAdapter's list, not this adapter's own, so an already chosen
                // subject appears dimmed in the suggestion list.
                if (subjectAdapter.selected.contains(subjectData)) {
                    holder.binding.subjectLabel.setTextColor(
                        ContextCompat.getColor(holder.binding.subjectLabel.context, R.color.t3)
                    )
                    holder.binding.subjectHint.setTextColor(
                        ContextCompat.getColor(holder.binding.subjectLabel.context, R.color.t3)
                    )
                } else {
                    holder.binding.subjectLabel.setTextColor(
                        ContextCompat.getColor(holder.binding.subjectLabel.context, R.color.t1)
                    )
                    holder.binding.subjectHint.setTextColor(
                        ContextCompat.getColor(holder.binding.subjectLabel.context, R.color.t1)
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder {
            return SubjectViewHolder(
                isSelectMode, SubjectItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun getItemCount() = selected.size
    }

    /**
     * picUri is null only for the add slot. Taps on a bound picture are ignored, and only the add
     * slot opens the picker, passing the current list and syncFlag.
     */
    inner class PicViewHolder(val binding: CardImagesBinding) : RecyclerView.ViewHolder(binding.root) {

        var picUri: Uri? = null

        init {
            binding.ivPic.setOnSafeClickListener {
                picUri?.let {
                    return@setOnSafeClickListener
                }
                Analytics.onEvent("Post_AddPicture_Click")
                picSelectLauncher.launch(Pair(syncFlag, picAdapter.getPicUris()))
            }
            binding.ivClose.setOnSafeClickListener {
                val nowPicUri = picUri
                if (nowPicUri != null) {
                    // The URI is looked up rather than using the adapter position, since the list
                    // can change between binding and the tap. A URI that is no longer present is
                    // ignored.
                    val index = picAdapter.pics.indexOf(nowPicUri)
                    if (index != -1) {
                        picAdapter.pics.removeAt(index)
                        picAdapter.notifyItemRemoved(index)
                        // Going from nine pictures to eight brings the add slot back at position
                        // 8, so that item must be reported as inserted. For example, removing one
                        // of nine leaves eight pictures plus the slot.
                        if (picAdapter.pics.size == 8) picAdapter.notifyItemInserted(8)
                    }
                }
            }
        }

        fun bindPic(uri: Uri?) {
            picUri = uri
            if (uri == null) {
                // Clearing the Glide request stops a recycled view from still showing, or later
                // loading, the image of a previous item.
                Glide.with(binding.ivPic).clear(binding.ivPic)
                binding.ivAddTip.visibility = View.VISIBLE
                binding.ivClose.visibility = View.GONE
            } else {
                Glide.with(binding.ivPic)
                    .load(uri)
                    .into(binding.ivPic)
                binding.ivAddTip.visibility = View.GONE
                binding.ivClose.visibility = View.VISIBLE
            }
        }

    }

    /**
     * In select mode, the close button removes the subject from subjectAdapter and rebinds
     * tagAdapter. Otherwise, tapping the card adds the subject through addSubjectTag; a null
     * subject is ignored either way.
     */
    inner class SubjectViewHolder(val isSelectMode: Boolean, val binding: SubjectItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

        var subject: SubjectResp? = null

        init {
            if (isSelectMode) {
                binding.ivClose.setOnSafeClickListener {
                    val theSubject = subject ?: return@setOnSafeClickListener
                    val index = subjectAdapter.selected.indexOf(theSubject)
                    if (index != -1) {
                        subjectAdapter.selected.removeAt(index)
                        subjectAdapter.notifyItemRemoved(index)
                    }
                    tagAdapter.notifyDataSetChanged()
                }
                binding.tagLayout.setPadding(0, 0, dpToPx(8).toInt(), dpToPx(8).toInt())
            } else {
                binding.tagLayout.setPadding(0, 0, 0, 0)
                binding.cardView.setOnSafeClickListener {
                    addSubjectTag(subject ?: return@setOnSafeClickListener)
                }
            }
            binding.ivClose.visibility = if (isSelectMode) View.VISIBLE else View.GONE
        }

    }

    companion object {
        /**
         * Only modes 1 and 3 are election modes.
         */
        fun isElectionMode(mode: Int): Boolean = mode == 1 || mode == 3

        /**
         * A missing key or a failed read counts as not shown; setDetailHintShown stores true under
         * the same key.
         */
        fun isDetailHintShown(): Boolean {
            return try {
                MMKV.defaultMMKV().decodeBool("mmkv_key_detail_hint_post", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }

        fun start(context: Context, modeType: Int) {
            val intent = Intent(context, PostActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; from
            // an Activity it joins the caller's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("key_ex_mode_type", modeType)
            context.startActivity(intent)
        }

        fun setDetailHintShown() {
            try {
                MMKV.defaultMMKV().encode("mmkv_key_detail_hint_post", true)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }
}
