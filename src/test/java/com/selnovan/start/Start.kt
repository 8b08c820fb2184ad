package com.selnovan.start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/**
 * The start command (README): Robolectric stands in for Android. It starts the stand-in servers, then the
 * app and MainActivity as the manifest names them, prints the screen, and takes one command a line from
 * standard input: tap TEXT, longtap TEXT, type FIELD TEXT (FIELD in quotes when it has spaces), touch,
 * swipe left|right|up|down [TEXT], back, home, wait SECONDS, quit.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        StartHooks.beforeApp(args)
        val result = JUnitCore.runClasses(StartSession::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartSession {
    @Test
    fun run() {
        val started = StartHooks.startActivity()
        val activity = started.get()
        val screen = Screen(activity)
        screen.settle(1500)
        StartHooks.afterStart(activity, screen)
        screen.print()
        val input = System.`in`.bufferedReader()
        while (true) {
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty() || line.startsWith("#")) continue
            println("> $line")
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            val done = when (word) {
                "quit" -> break
                "tap" -> screen.tap(rest.trim('"'))
                "longtap" -> screen.longTap(rest.trim('"'))
                "type" -> {
                    val field = if (rest.startsWith('"')) rest.drop(1).substringBefore('"') else rest.substringBefore(' ')
                    val value = if (rest.startsWith('"')) rest.drop(1).substringAfter('"').trim() else rest.substringAfter(' ', "")
                    screen.type(field, value.trim('"'))
                }
                "touch" -> { screen.touch(); true }
                "swipe" -> screen.swipe(rest)
                "back" -> { activity.onBackPressedDispatcher.onBackPressed(); true }
                "home" -> { StartHooks.home(started); true }
                "wait" -> { screen.settle(((rest.toDoubleOrNull() ?: 1.0) * 1000).toLong()); true }
                else -> { println("unknown command: $word"); true }
            }
            if (!done) println("not on the screen: $rest")
            screen.settle()
            screen.print()
        }
    }
}
