/*
 * Event holding one flag, isPlay, for the audio play state.
 */
package com.telrenia.android.localnews.core.eventbus

class AudioPlayEvent(val isPlay: Boolean)
