/*
 * Handles an AddAppShortCutEvent by asking for an app shortcut on the main activity, but only if
 * hasTriedAddAppShortcut reports no earlier attempt.
 */
package app.base

import app.support.addAppShortcut
import app.support.hasTriedAddAppShortcut
import com.telrenia.android.localnews.core.eventbus.AddAppShortCutEvent
import com.telrenia.android.localnews.ui.MainActivity

class AddShortcutHandler(
        val activity: MainActivity
    ) : (AddAppShortCutEvent) -> Unit {

        override fun invoke(event: AddAppShortCutEvent) {
            if (!hasTriedAddAppShortcut()) {
                addAppShortcut(activity)
            }
        }
    }
