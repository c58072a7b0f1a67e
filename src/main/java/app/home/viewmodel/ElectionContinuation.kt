package app.home.viewmodel

private suspend fun NewsViewModel.electionResume() {
    // Always passes 0 here.
    getElection(0)
}
