/*
 * A callback pair that receives a result together with its response, or only the response on
 * error.
 */
package app.push

interface ResultCallback<T,W> {

    fun onResult(result: T,rsp:W)

    fun onError(rsp: W)
}
