/*
 * Maps each browser kind to a numeric code and a text label, six entries in all.
 */
package app.newsdetail2

enum class BrowserType(val code: Int, val label: String) {
    BROWSER_NEWS(1, "NewsDetail"),
    BROWSER_YOUTUBE(2, "Youtube"),
    BROWSER_LOCAL_SERVICE(3, "LocalService"),
    BROWSER_COUPON(4, "Coupon"),
    BROWSER_MEDIA_HOME(5, "MediaHome"),
    BROWSER_HTML_LINK(6, "HtmlLink"),
}
