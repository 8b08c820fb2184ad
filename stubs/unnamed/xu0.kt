// Stands for R8's outline of Kotlin's error(message): fails with an IllegalStateException carrying the user-facing message.
package unnamed

object xu0 {
    @JvmStatic
    fun m(message: String): Nothing = error(message)
}
