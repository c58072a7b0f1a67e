/*
 * Exercises both request styles against the test server and against a failing local server.
 * loadFullContent drives NewsDetailViewModel.loadFullContent and waits for the first value posted
 * to electionNewsLiveData. A known id must post news 1001, while unknown id 999999 and an HTTP 500
 * reply must post null. The suspend form is checked through loadShortsVideos returning a list.
 * After each test, pointAt restores the base URL to the test server.
 */
package localnews.api

import com.sun.net.httpserver.HttpServer
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import detail.NewsDetailViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.InetSocketAddress

/** The app's requests in both forms it uses (flow and suspend), and the error paths each takes. */
class HttpTest : ServerTest() {
    @After
    fun backToServer() = pointAt(TestServer.server.baseUrl())

    private fun pointAt(baseUrl: String) {
        System.setProperty("localnews.baseUrl", baseUrl)
        UserSingleton.apiService = null
    }

    /** The flow form: the detail's full content is fetched, stored and posted; any failure posts null. */
    private fun loadFullContent(newsId: Long): News? {
        val viewModel = NewsDetailViewModel()
        val posted = ArrayList<News?>()
        // observeForever keeps the LiveData active without a lifecycle. Each call uses a new view
        // model, so values from earlier calls never mix in.
        viewModel.electionNewsLiveData.observeForever { posted.add(it) }
        viewModel.loadFullContent(newsId, false, true)
        // Polls up to 100 times, 100 ms apart, and returns the first value posted.
        repeat(100) {
            TestServer.idle(100)
            if (posted.isNotEmpty()) return posted[0]
        }
        throw AssertionError("nothing posted")
    }

    @Test
    fun flowReplyReachesTheCaller() {
        assertEquals(1001L, loadFullContent(1001)?.newsId)
    }

    @Test
    fun serverErrorCodeTakesTheErrorPath() {
        assertNull(loadFullContent(999999))
    }

    @Test
    fun httpErrorTakesTheErrorPath() {
        // Port 0 lets the system pick a free port, which is read back through
        // failing.address.port.
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path answers 500 with no body (length -1) and closes the exchange.
        failing.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        failing.start()
        try {
            pointAt("http://127.0.0.1:${failing.address.port}/")
            assertNull(loadFullContent(1001))
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            failing.stop(0)
        }
    }

    @Test
    fun suspendReplyReachesTheCaller() = runBlocking {
        assertNotNull(NewsDetailViewModel().loadShortsVideos()?.list)
    }
}
