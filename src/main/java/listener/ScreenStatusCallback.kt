package listener

import com.telrenia.android.localnews.core.push.task.PushNotifyTask

/** On a screen change, shows the stored pushes that wait for the current switch status. */
class ScreenStatusCallback(private val task: PushNotifyTask, private val type: Int) : () -> Unit {
    override fun invoke() = task.launchShowTask(task.notifyHelper.pushOnSwitch, type)
}
