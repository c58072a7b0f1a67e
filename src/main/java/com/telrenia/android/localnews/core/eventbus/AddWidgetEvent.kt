/*
 * Carries a class name for a widget request, empty by default.
 */
package com.telrenia.android.localnews.core.eventbus

class AddWidgetEvent(val className: String = "")
