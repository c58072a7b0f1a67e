/*
 * Retry callback that calls the fragment's loadNews with argument 0.
 */
package app.home.local

class LocalRetryLambda(private val fragment: FollowNewsFragment) : Function0<Unit> {
    override operator fun invoke(): Unit {
        fragment.loadNews(0)
    }
}
