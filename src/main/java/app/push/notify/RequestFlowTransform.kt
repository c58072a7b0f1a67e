/*
 * Maps a NewsApi receiver to its common-config request, used by applyAppConfigIfDue.
 */
package app.push.notify

import localnews.api.NewsApi

internal inline fun RequestFlowTransform(api: NewsApi) = api.queryCommonConfig()
