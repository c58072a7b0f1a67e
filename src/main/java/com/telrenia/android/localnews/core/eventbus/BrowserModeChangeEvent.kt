/*
 * Event carrying a new browser mode as a bare Int code.
 */
package com.telrenia.android.localnews.core.eventbus

class BrowserModeChangeEvent(val mode: Int)
