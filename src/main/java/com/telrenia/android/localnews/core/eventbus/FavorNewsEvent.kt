/*
 * Event carrying a favorite action as a bare Int type code.
 */
package com.telrenia.android.localnews.core.eventbus

class FavorNewsEvent(val type: Int)
