/*
 * Runs the sign-in screen, offering Google One Tap, a Google account picker, Facebook or guest
 * access. Every third-party path ends in LoginViewModel, whose loginResult observer, or a direct
 * back or guest tap, funnels into onLoginResult with codes 1, 2 or 3. In new-user-guide mode a
 * success or close opens MainActivity, possibly after an interstitial ad; otherwise the code is
 * returned to the caller and the screen finishes. init must run before the buttons work, because
 * the launcher, callback manager and Google client it creates are read by the click handlers.
 */
package com.telrenia.android.localnews.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ad.AdHelper
import app.analytics.BaseBindingActivity
import com.applovin.exoplayer2.a.q_2
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.MainActivity
import databinding.ActivityLoginBinding
import ui.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.login.LoginAdListener
import app.ui.login.LoginViewModel
import app.support.Analytics
import app.support.GoogleOneTapLoginHelper
import app.support.globalExceptionHandler
import util.immersionPaddingTopView
import app.support.isFastClick
import app.support.setOnSafeClickListener
import app.support.showToast
import app.support.setStatusBarColor

class LoginActivity : BaseBindingActivity<ActivityLoginBinding>() {

    /**
     * Shared by every login path: thirdLogin receives account data and loginResult reports the
     * outcome back to setUpViews.
     */
    internal val viewModel: LoginViewModel by viewModels()

    private var googleOneTap: GoogleOneTapLoginHelper? = null
    private var callbackManager: CallbackManagerImpl? = null
    private var googleSignInClient: GoogleSignInClient? = null
    private var loadingDialog: LoadingDialog? = null

    private var googleSignInLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * True when the caller waits for a result code; it also decides whether a failed login is
     * reported at all.
     */
    private var isGetResult: Boolean = false

    private var fromSource: LoginFrom? = null
    private var isNewUserGuide = false
    /**
     * Set once an interstitial is shown so that onResume opens MainActivity after the ad closes.
     */
    var pendingEnterMain = false

    /**
     * Guards openMainActivity so that competing triggers, such as an ad callback and onResume,
     * start MainActivity only once.
     */
    private var hasEnteredMain = false

    override fun createBinding(parent: ViewGroup?): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater, parent, false)
    }

    override fun setUpViews() {
        binding.ivBack.setOnSafeClickListener {
            // In guide mode, back counts as "continue as guest" rather than a plain close.
            if (isNewUserGuide) {
                onLoginResult(3)
            } else {
                onBackPressed()
            }
        }

        binding.actionLoginGuest.setOnSafeClickListener {
            fromSource?.let {
                Analytics.logParamEvent("Login_Guest", "From", it.value)
            }
            onLoginResult(3)
        }

        // With isGetResult false a failure produces no result code, so the screen stays open for
        // another attempt; a success always goes to onLoginResult(1).
        viewModel.loginResult.observe(this) { isSuccess: Boolean ->
            fromSource?.let {
                Analytics.logParamEvent(if (isSuccess) "Login_Success" else "Login_Fail", "From", it.value)
            }

            if (isGetResult) {
                if (isSuccess) {
                    onLoginResult(1)
                } else {
                    onLoginResult(2)
                }
            } else {
                if (isSuccess) {
                    onLoginResult(1)
                }
            }
        }

        binding.actionLoginGoogle.setOnSafeClickListener {
            Analytics.logEvent("Me_Login_Google_Click")

            // Sign-in starts on every tap, whether or not a Google account is cached.
            showLoadingDialog()
            // googleSignInClient is created at the end of init and cleared in onDestroy, so it is
            // null outside that window and the tap then only shows the dialog.
            googleSignInLauncher?.launch(googleSignInClient?.signInIntent ?: return@setOnSafeClickListener)
        }

        binding.actionLoginFacebook.setOnSafeClickListener {
            // This check runs in addition to the safe-click wrapper before the Facebook flow is
            // started.
            if (isFastClick()) {
                return@setOnSafeClickListener
            }

            Analytics.logEvent("Me_Login_Facebook_Click")
            showLoadingDialog()

            // This must be the same CallbackManagerImpl that init registered with LoginManager, or
            // the Facebook callbacks would never fire.
            val cbm = callbackManager ?: return@setOnSafeClickListener
            LoginManager.getInstance().logInWithReadPermissions(
                this@LoginActivity,
                cbm,
                listOf("public_profile")
            )
        }
    }

    override fun init() {
        setStatusBarColor(this, ContextCompat.getColor(this, R.color.c1_1))
        binding.privacyService.immersionPaddingTopView(this)

        // All four flags come from the launching intent; createIntent sets only the result flag
        // and the source.
        isNewUserGuide = intent.getBooleanExtra("new_user_guide_login", false)
        isGetResult = intent.getBooleanExtra("extra_key_is_get_result", false)
        fromSource = intent.getSerializableExtra("extra_key_from") as? LoginFrom
        fromSource?.let {
            Analytics.logParamEvent("Me_Login_Show", "From", it.value)
        }

        // Activity result launchers must be registered before the activity reaches STARTED, so
        // this happens during init. q_2 reads the Google account and sends the login request, whose
        // outcome reaches onLoginResult through loginResult.
        googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            q_2(this).onActivityResult(it)
        }

        binding.loginDescription.text = getString(R.string.App_Login_Description, getString(R.string.App_Name))

        googleOneTap = GoogleOneTapLoginHelper(this@LoginActivity)

        // The dialog covers the automatic One Tap attempt; showLoginFailure dismisses it when One
        // Tap or its follow-up fails.
        showLoadingDialog()
        // Register the login callbacks and start the Google One Tap sign-in request
        googleOneTap?.apply {
            val loginFail: () -> Unit = {
                showLoginFailure()
            }
            // The vendor, first name and email go to the view model, whose result arrives later
            // through loginResult.
            onLoginSuccess = { loginVendor, firstName, email ->
                viewModel.thirdLogin(loginVendor, firstName, email)
            }
            onLoginFail = loginFail
            oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener { result -> startOneTapSignIn(result, loginFail) }
                .addOnFailureListener { loginFail() }
        }

        // Facebook login results are delivered to this manager, which dispatches them to the
        // callback registered below.
        val lm = CallbackManagerImpl()

        callbackManager = lm

        LoginManager.getInstance().registerCallback(
            lm,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // If no current access token exists, the launched coroutine returns without
                    // calling LoginSuccessCoroutine.
                    val userId = AccessToken.getCurrentAccessToken()?.token

                    lifecycleScope.launch(Dispatchers.IO) {
                        LoginSuccessCoroutine(this@LoginActivity, userId ?: return@launch)
                    }
                }

                override fun onError(error: FacebookException) {
                    showLoginFailure()
                }

                override fun onCancel() {
                    showLoginFailure()
                }

            })

        // The ID token request uses the web client id resource, and the profile scope adds the
        // name to the returned account.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestProfile()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun showLoadingDialog() {
        // The dialog is created once and reused for every later sign-in attempt.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }

        loadingDialog?.showDialog(supportFragmentManager)
    }

    // 1 = logged in, 2 = login failed, 3 = closed or continued as guest
    private fun onLoginResult(resultCode: Int) {
        // Example: in guide mode with ads not blocked, key_ad_show_splash false and
        // tryShowInsertAd returning true, pendingEnterMain is set and MainActivity opens from
        // onResume. Code 2 in guide mode does nothing, so the user stays here.
        if (isNewUserGuide) {
            if (resultCode != 2) {
                if (!AdHelper.isAdBlocked()) {
                    val showSplashAd = intent.getBooleanExtra("key_ad_show_splash", true)
                    if (!showSplashAd) {
                        if (!AdHelper.tryShowInsertAd(this, "Open_Screen", LoginAdListener(this@LoginActivity))) {
                            openMainActivity()
                        } else {
                            lifecycleScope.launch(Dispatchers.IO + globalExceptionHandler) {
                                pendingEnterMain = true
                            }
                        }
                    } else {
                        openMainActivity()
                    }
                } else {
                    openMainActivity()
                }
            }
        } else {
            // Outside guide mode every code, including 2, is returned with RESULT_OK, and the
            // caller reads result_key_login_type.
            val intent = Intent()
            intent.putExtra("result_key_login_type", resultCode)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun openMainActivity() {
        if (hasEnteredMain) {
            return
        }
        hasEnteredMain = true
        val intent = Intent(this@LoginActivity, MainActivity::class.java)
        // The original extras and action are copied so MainActivity sees the same launch data this
        // screen received.
        this@LoginActivity.intent?.extras?.let {
            intent.putExtras(it)
        }
        this@LoginActivity.intent?.action?.let {
            intent.action = it
        }
        fromSource?.let {
            Analytics.logParamEvent("EnterForyou", "From", it.value)
        }
        startActivity(intent)
        finish()
    }

    internal fun showLoginFailure() {
        showToast(getString(R.string.App_Login_toast))
        // dismissAllowingStateLoss does not throw when the activity's state has already been
        // saved.
        loadingDialog?.dismissAllowingStateLoss()
    }

    override fun shouldShowToolbar(): Boolean = false

    /**
     * Every exit, whether by result, back or opening main, uses the same slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            0,
            R.anim.translate_out_activity
        )
    }

    override fun onBackPressed() {
        fromSource?.let {
            Analytics.logParamEvent("Login_Close", "From", it.value)
        }
        onLoginResult(3)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing both references stops later click handlers from launching sign-in flows after
        // destruction.
        callbackManager = null
        googleSignInClient = null
    }

    override fun onResume() {
        super.onResume()
        // pendingEnterMain is cleared before opening so that a later resume does not repeat the
        // launch.
        if (isNewUserGuide && pendingEnterMain) {
            pendingEnterMain = false
            openMainActivity()
        }
    }

    /**
     * value is the string logged as the From parameter in the analytics events.
     */
    enum class LoginFrom(val value: String) {
        Comment("Comment"),
        NewGuide("Newguide"),
        Me("Me"),
        Ugc("Ugc"),
        Election("Election"),
        NewsDetailUGC("NewsDetail_Ugc"),
        NewsDetailElection("NewsDetail_Election"),
    }

    companion object {
        /**
         * Always tags the source as Me and never sets the guide flag, so the opened screen
         * finishes with a result code instead of opening MainActivity.
         */
        fun createIntent(
            context: Context,
            isGetResult: Boolean
        ): Intent {
            val from = LoginFrom.Me
            return Intent(context, LoginActivity::class.java).apply {
                putExtra("extra_key_is_get_result", isGetResult)
                putExtra("extra_key_from", from)
            }
        }
    }

}
