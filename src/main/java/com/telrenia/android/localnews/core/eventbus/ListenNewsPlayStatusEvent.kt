/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.telrenia.android.localnews.core.eventbus

class ListenNewsPlayStatusEvent
