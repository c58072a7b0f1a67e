/*
 * Pairs a name with a Boolean value, compared by both fields as a data class.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
