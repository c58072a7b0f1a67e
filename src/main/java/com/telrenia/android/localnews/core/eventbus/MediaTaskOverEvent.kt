/*
 * Event carrying one Int size, zero by default.
 */
package com.telrenia.android.localnews.core.eventbus

class MediaTaskOverEvent(val size: Int = 0)
