// Stands for R8's outline of Kotlin's error(message), as the engine's .kt files call it: fails with an IllegalStateException carrying the message.
package unnamed

object UiMessages {
    fun show(message: String): Nothing = error(message)
}
