/*
 * Private suspend shorthand on NewsApi for checkUsaElectionSchedule.
 */
package app.home.viewmodel

import localnews.api.NewsApi

private suspend fun NewsApi.electionResult() = checkUsaElectionSchedule()
