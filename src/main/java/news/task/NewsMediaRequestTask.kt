package news.task

/** Work that OnOverTask runs off the caller's thread. */
fun interface NewsMediaRequestTask {
    suspend fun runTask()
}
