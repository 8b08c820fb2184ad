// Stands for R8's outline of Kotlin's error(message), as Plex.kt calls it: fails with an IllegalStateException carrying the message.
package unnamed

object Errors {
    fun report(message: String): Nothing = error(message)
}
