package runtime

/** Base of the app's hand-written function classes: the Kotlin lambda base with its arity. */
typealias LambdaBase = kotlin.jvm.internal.Lambda<Unit>
