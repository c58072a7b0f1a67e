/*
 * Shows a location permission prompt that the back key cannot close, and keeps the displayed city
 * name current from location events. It plays a one-shot location animation and a looping ripple.
 * The animation, the allow text and the open button all go through handleClick, which logs a click
 * tagged with source and dismisses before calling onOpenListener. The close button instead calls
 * onCloseListener before dismissing. source must be set before showInternal, because the show
 * event is logged there; showFromCityChoose does both. rippleStarted makes startRipple a one-time
 * action for each dialog instance.
 */
package ui.dialog

import android.animation.Animator
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.city.CityLocator
import app.databinding.LocationPermissionBinding
import app.support.Analytics
import app.support.isDoubleTap
import app.support.setOnSafeClickListener
import com.airbnb.lottie.LottieAnimationView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import kotlinx.coroutines.Dispatchers
import evranix.EventBusProvider
import evranix.EventBusCore

class LocationPermissionDialog : BaseDialogFragment<ViewBinding>() {

    /**
     * Receives the tapped view: the animation, the allow text or the open button. This lets the
     * host tell the three apart.
     */
    var onOpenListener: ((v: View) -> Unit)? = null
    var onCloseListener: ((v: View) -> Unit)? = null

    /**
     * Set by the first startRipple call and never reset, so any later call does nothing.
     */
    private var rippleStarted = false

    /**
     * Sent as the location parameter of both analytics events. It stays empty unless the caller
     * sets it or uses showFromCityChoose.
     */
    var source: String = ""

    companion object {
        /**
         * Used as a Lottie repeat count. Zero repeats means the location animation plays once.
         */
        private const val DEFAULT_CODE = 0
    }

    // Inflates the layout and binds its required child views
    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_location_permission, null, false)
        // id tracks the view being looked up, so the exception names the first missing one. The
        // guideline, the polygon image and the notification row must exist but are not kept in the
        // binding.
        var id = R.id.action_close
        val actionClose = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.action_close)
        if (actionClose != null) {
            id = R.id.action_open
            val actionOpen = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.action_open)
            if (actionOpen != null) {
                id = R.id.guideline
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
                    id = R.id.iv_polygon
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_polygon) != null) {
                        id = R.id.ll_location
                        val llLocation = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_location)
                        if (llLocation != null) {
                            id = R.id.ll_notification_app
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_notification_app) != null) {
                                id = R.id.lottie
                                val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie)
                                if (lottie != null) {
                                    id = R.id.lottie_location
                                    val lottieLocation = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_location)
                                    if (lottieLocation != null) {
                                        id = R.id.lottie_ripple
                                        val lottieRipple = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_ripple)
                                        if (lottieRipple != null) {
                                            id = R.id.tv_city_name
                                            val tvCityName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_city_name)
                                            if (tvCityName != null) {
                                                id = R.id.tv_notification_allow
                                                val tvNotificationAllow = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_notification_allow)
                                                if (tvNotificationAllow != null) {
                                                    return LocationPermissionBinding(
                                                        view as ConstraintLayout, actionClose, actionOpen, llLocation,
                                                        lottie, lottieLocation, lottieRipple, tvCityName, tvNotificationAllow
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        // Returning true for the back key consumes it on both press and release, so back cannot
        // close the dialog. Other keys return false and are handled normally.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so the dialog is built with this theme.
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    override fun initView() {
        (binding as LocationPermissionBinding?)?.let {
            it.tvCityName.text = CityLocator.currentCityName()
            // The night-mode check only chooses between two Lottie files. The rest of the setup is
            // the same for both.
            if (NewsApplication.helper.isNightMode()) {
                it.lottieLocation.setAnimation(R.raw.json_location_night)
            } else {
                it.lottieLocation.setAnimation(R.raw.json_location)
            }

            it.lottieLocation.setRepeatCount(DEFAULT_CODE)
            it.lottieLocation.playAnimation()
            // Starts the ripple at once, so rippleStarted is already true when the end callback
            // below calls startRipple again, and that call does nothing.
            startRipple()

            it.lottieLocation.addAnimatorListener(object: Animator.AnimatorListener {
                // Limits the reveal of the location row to the first time the animation ends, even
                // if it is played again later.
                var playing = true
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (playing) {
                        playing = false
                        val locationLin = it.llLocation
                        // The row is revealed only if it is fully transparent. A row that is
                        // already visible does not get the scale animation.
                        if (locationLin.alpha == 0f) {
                            locationLin.alpha = 1F
                            locationLin.startAnimation(
                                AnimationUtils.loadAnimation(
                                    locationLin.context,
                                    R.anim.scale_anim
                                )
                            )
                        }

                    }
                    startRipple()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

    }

    override fun initData() {
        // 位置信息已更新时触发的事件
        val onLocationEvent = { event: LocationEvent ->
            if (!isDoubleTap() && event.code == 0) {
                (binding as LocationPermissionBinding?)?.tvCityName?.text = CityLocator.currentCityName()
            }
        }
        // Observe location events on the main thread once the dialog is at least CREATED
        val eventBus = EventBusProvider.get()
        // If the provider returns no bus, nothing is observed and the city name stays as initView
        // set it. The event is matched by LocationEvent's class name, and the handler acts only on
        // code 0.
        eventBus?.observeEvent(
            this,
            LocationEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onLocationEvent
        )
        (binding as LocationPermissionBinding?)?.let {
            // Inside each click lambda, it is the tapped View and shadows the binding. That view
            // is what handleClick passes on to onOpenListener.
            it.lottie.setOnSafeClickListener {
                handleClick(it)
            }
            it.tvNotificationAllow.setOnSafeClickListener {
                handleClick(it)
            }
            it.actionOpen.setOnSafeClickListener {
                handleClick(it)
            }
            it.actionClose.setOnSafeClickListener {
                // The close listener runs before dismissDialog(). handleClick does the reverse.
                onCloseListener?.invoke(it)
                dismissDialog()
            }
        }
    }

    override fun showInternal(fragmentManager: FragmentManager) {
        // Logged before the dialog is shown, with whatever source holds at this moment.
        Analytics.logEvent("Location_Permission_Show", "location", source)
        super.showInternal(fragmentManager)
    }

    fun showFromCityChoose(fragmentManager: FragmentManager) {
        source = "CityChoose"
        showInternal(fragmentManager)
    }

    /**
     * Both setters return the dialog through apply, so calls can be chained.
     */
    fun setOnOpenListener(call: (v: View) -> Unit) = apply {
        this.onOpenListener = call
    }

    fun setOnCloseListener(dismiss: (v: View) -> Unit) = apply {
        this.onCloseListener = dismiss
    }

    private fun handleClick(v: View) {
        // Tags the click with the same source value that the show event used.
        Analytics.logEvent("Location_Permission_Click", "location", source)
        // dismissDialog() runs before onOpenListener, which receives the view that was tapped.
        dismissDialog()
        onOpenListener?.invoke(v)
    }

    fun startRipple() {
        if (!rippleStarted) {
            rippleStarted = true
            (binding as LocationPermissionBinding?)?.let {
                // A repeat count of -1 makes Lottie loop the ripple without end. The view is made
                // visible before playback starts.
                it.lottieRipple.setRepeatCount(-1)
                //播放波纹
                it.lottieRipple.visibility = View.VISIBLE
                it.lottieRipple.playAnimation()
            }
        }
    }

}
