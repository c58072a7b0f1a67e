/*
 * Suspends while HtmlTemplateHolder loads the detail page template.
 */
package app.newsdetail

import app.template.HtmlTemplateHolder

suspend fun HtmlTemplateCoroutine() {
    // 加载详情页的模版数据
    HtmlTemplateHolder.loadTemplate()
}
