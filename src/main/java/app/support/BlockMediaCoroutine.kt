package app.support

import localnews.api.NewsApi

class BlockMediaCoroutine(val mediaId: Int) : suspend (NewsApi) -> Any? {

    override suspend fun invoke(flowProvider: NewsApi): Any? {
        // type is fixed at 1 for every report sent from this class.
        val body = hashMapOf(
                "type" to 1,
                "media_id" to mediaId,
        )
        return flowProvider.reportMedia(body)
    }
}
