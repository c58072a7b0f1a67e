/*
 * Builds one settings row for a permission, with an icon, a name, a description and a switch or a
 * checked-state marker. The constructor inflates the layout and wraps its children in a
 * PermissionMenuItemBinding. It then applies styled attributes through that binding, so the
 * binding must exist before they are read. setCheckStyle swaps between the checked and the switch
 * presentation. setOnCheckedChangeListener forwards toggles of the switch.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import app.databinding.PermissionMenuItemBinding
import app.image.transform.CheckedChangeDelegate

import com.localnews.android.telrenia.kr.R


class PermissionMenuItemView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    /**
     * Set in init before anything else touches it, so setCheckStyle and the attribute code can
     * rely on it.
     */
    lateinit var binding: PermissionMenuItemBinding

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.item_settings_permission_menu, this, false)
        addView(root)
        // Finds a required child of the inflated layout, failing with its resource name when absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )
        val actionSwitch = requireChild<TextView>(R.id.action_switch)
        // Looked up only so construction fails if the barrier is missing; it is not kept.
        requireChild<Barrier>(R.id.barrier3)
        val checkState = requireChild<LinearLayout>(R.id.check_state)
        val descView = requireChild<TextView>(R.id.desc)
        val line = requireChild<View>(R.id.line)
        val llIcon = requireChild<LinearLayout>(R.id.ll_icon)
        val menuIcon = requireChild<AppCompatImageView>(R.id.menu_icon)
        val nameView = requireChild<TextView>(R.id.name)
        val switchCompat = requireChild<SwitchCompat>(R.id.switch_compat)
        // The layout's root must be a ConstraintLayout, or this cast throws.
        binding = PermissionMenuItemBinding(
            root as ConstraintLayout, actionSwitch, checkState, descView, line,
            llIcon, menuIcon, nameView, switchCompat
        )
        val array =
            getContext().obtainStyledAttributes(attrs, R.styleable.PermissionMenuItemView)
        try {
            val name = array.getString(4)
            binding.name.text = name
            val desc = array.getString(0)
            binding.desc.text = desc
            val switchFlag = array.getBoolean(5, false)
            // Applied before the icon, background and tint attributes, so any of them that are
            // given override the style. The tint is always set, to the default i1 if none is
            // given, so a checked row without a color attribute ends up tinted i1, not white.
            setCheckStyle(switchFlag)
            val drawableId = array.getResourceId(1, 0)
            // A resource id of 0 means the attribute was not given, and the current image or
            // background is kept.
            if (drawableId != 0) {
                binding.menuIcon.setImageResource(drawableId)
            }
            val iconBgId = array.getResourceId(2, 0)
            if (iconBgId != 0) {
                binding.llIcon.setBackgroundResource(iconBgId)
            }
            val color =
                array.getColor(3, ContextCompat.getColor(context, R.color.i1))
            binding.menuIcon.setColorFilter(color)
        } finally {
            array.recycle()
        }
    }

    /**
     * @param checked 当前这一项是否为当前状态
     */
    fun setCheckStyle(checked: Boolean) {
        // Checked shows the state marker, hides the action text and uses a white tint on the c7
        // background. Unchecked does the reverse with an i1 tint on c2. Calling this after
        // construction overwrites any icon background or tint that was set from attributes.
        if (checked) {
            binding.checkState.visibility = VISIBLE
            binding.actionSwitch.visibility = GONE
            binding.menuIcon.setColorFilter(ContextCompat.getColor(context, R.color.white))
            binding.llIcon.setBackgroundResource(R.drawable.menu_icon_bg_c7)
        } else {
            binding.checkState.visibility = GONE
            binding.actionSwitch.visibility = VISIBLE
            binding.menuIcon.setColorFilter(ContextCompat.getColor(context, R.color.i1))
            binding.llIcon.setBackgroundResource(R.drawable.menu_icon_bg_c2)
        }
    }

    /**
     * 是否开启该权限
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        // The listener is wrapped in CheckedChangeDelegate before it is set. The switch holds one
        // listener, so each call replaces the one set before it.
        binding.switchCompat.setOnCheckedChangeListener(CheckedChangeDelegate(listener))
    }
}
