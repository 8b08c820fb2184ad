// Stands for R8's outline of Kotlin's error(message), as the Java code calls it: fails with an IllegalStateException carrying the message.
package unnamed

object Errors {
    @JvmStatic
    fun report(message: String): Nothing = error(message)
}
