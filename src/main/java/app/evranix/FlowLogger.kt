/*
 * Defines a logger contract with two methods: one for plain messages and one for messages paired
 * with a Throwable.
 */
package app.evranix

public interface FlowLogger {
    public fun logMessage(message: String)

    public fun logError(message: String, error: Throwable)
}
