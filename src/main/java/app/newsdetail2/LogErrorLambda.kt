/*
 * An error handler that reads the throwable's message and returns without using it or rethrowing.
 */
package app.newsdetail2

object LogErrorLambda : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        p1.message
    }
}
