/*
 * Delegates to NewsViewModel's getForyouTopMediaList and returns its result unchanged.
 */
package app.home.viewmodel

internal suspend fun NewsViewModel.getTopMeidaList() = getForyouTopMediaList()
