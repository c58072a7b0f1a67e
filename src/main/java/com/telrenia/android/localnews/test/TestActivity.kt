/*
 * Shows a test screen. The one-argument onCreate inflates R.layout.activity_test, and the other
 * overrides only call the superclass.
 */
package com.telrenia.android.localnews.test

import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.FragmentActivity
import com.localnews.android.telrenia.kr.R

class TestActivity : FragmentActivity() {

  /**
   * Android calls this overload only for activities declared to persist across reboots, and it
   * sets no layout.
   */
  override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
    super.onCreate(savedInstanceState, persistentState)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_test)
  }

  override fun onResume() {
    super.onResume()
  }
}
