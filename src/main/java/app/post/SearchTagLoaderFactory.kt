package app.post

/**
 * Each call builds a new SearchTagLoader for the same keyword.
 */
class SearchTagLoaderFactory(
    private val keyword: String
) : () -> SearchTagLoader {
    override fun invoke(): SearchTagLoader = SearchTagLoader(keyword)
}
