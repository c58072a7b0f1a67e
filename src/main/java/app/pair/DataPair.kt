/*
 * Holds one observer and one badge-refresh action together.
 */
package app.pair

import app.mycontent.viewmodel.FunctionObserver
import app.events.RefreshNoticeBadgeAction

class DataPair(val primary:FunctionObserver, val secondary:RefreshNoticeBadgeAction)
