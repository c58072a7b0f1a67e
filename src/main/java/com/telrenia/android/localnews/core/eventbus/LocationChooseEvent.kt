/*
 * Event carrying two nullable City values, city1 and city2.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.City

class LocationChooseEvent(val city1: City?, val city2: City?)
