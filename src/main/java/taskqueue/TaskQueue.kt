package taskqueue

/** Queue of pending work whose entries are completed by the callbacks of the tasks they wait on. */
interface TaskQueue {
    interface Entry {
        fun complete()
    }
}
