/*
 * Private suspend helper that calls requestElectionSchedule with 0.
 */
package app.home.viewmodel

private suspend fun NewsViewModel.electionResume() {
    requestElectionSchedule(0)
}
