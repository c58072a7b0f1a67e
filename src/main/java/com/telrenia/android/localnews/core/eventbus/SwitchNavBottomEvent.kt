/*
 * Event carrying a bottom tab as a bare Int.
 */
package com.telrenia.android.localnews.core.eventbus

class SwitchNavBottomEvent(val tab: Int)
