/*
 * Waits 400 ms, then on the main thread dismisses the given popup and clears DeepLinkNewsPop.flag.
 */
package app.popup

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun deepLinkPopDelay(pop: DeepLinkNewsPop) {
    delay(400)
    MainScope().launch {
        pop.dismiss()
        DeepLinkNewsPop.flag = false
    }
}
