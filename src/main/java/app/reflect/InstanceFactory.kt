package app.reflect

import kotlin.reflect.KClass

object InstanceFactory {
    /**
     * Creates an instance through the single constructor whose parameters are all optional.
     */
    @JvmStatic
    fun <T : Any> KClass<T>.createInstance(): T {
        // A parameterless constructor also qualifies. Zero or several matches throw, and callBy
        // with an empty map fills in every default.
        return (constructors
            .filter { it.parameters.all { it.isOptional } }
            .singleOrNull()
            ?: throw IllegalArgumentException("Class should have a single no-arg constructor: $this"))
            .callBy(emptyMap())
    }
}
