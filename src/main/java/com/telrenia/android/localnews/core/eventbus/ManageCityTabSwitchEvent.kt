/*
 * Event carrying a city id as a String for a tab switch.
 */
package com.telrenia.android.localnews.core.eventbus

class ManageCityTabSwitchEvent(val cityId: String)
