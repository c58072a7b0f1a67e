/*
 * Reload callback that schedules a fragment refresh without any rapid-tap check.
 */
package app.topic

class ReloadAction(private val fragment: TopicNewsFragment) : () -> Unit {
    override fun invoke() {
        fragment.scheduleRefresh()
    }
}
