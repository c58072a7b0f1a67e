package com.telrenia.android.localnews.ui.localservice

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.city.CityLocator
import app.home.viewmodel.LocalServicesLoader
import com.telrenia.android.localnews.model.City
import kotlinx.coroutines.runBlocking

class LocalServicesListActivityTest : ServerTest() {
    @Test
    fun showsTheCityServicesFromTheServer() {
        CityLocator.saveCurrentCity(true, City(iso = "KR", cityName = "Seoul", stateName = "Seoul", lat = 37.56, lng = 126.99, serviceCityId = "1410836482"), true)
        // The local tab loads and keeps the city's services; the push route then opens the list.
        runBlocking { LocalServicesLoader().load() }
        LocalServicesListActivity.pendingServices = ArrayList()
        val intent = Intent(RuntimeEnvironment.getApplication(), LocalServicesListActivity::class.java)
        val activity = Robolectric.buildActivity(LocalServicesListActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        val list = activity.findViewById<RecyclerView>(com.localnews.android.telrenia.kr.R.id.list)
        assertTrue(!activity.isFinishing && list.childCount > 0)
    }
}
