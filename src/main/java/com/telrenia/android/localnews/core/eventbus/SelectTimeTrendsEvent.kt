/*
 * Event carrying one required RealtimeNewsType value, never null.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.RealtimeNewsType

class SelectTimeTrendsEvent(val realtimeNewsType: RealtimeNewsType)
