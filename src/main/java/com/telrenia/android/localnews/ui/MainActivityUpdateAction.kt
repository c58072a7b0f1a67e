/*
 * A function object that makes the held MainActivity show its location guide.
 */
package com.telrenia.android.localnews.ui

class MainActivityUpdateAction(val activity: MainActivity) : () -> Unit {
  override fun invoke() {
    activity.showLocationGuide()
  }
}
