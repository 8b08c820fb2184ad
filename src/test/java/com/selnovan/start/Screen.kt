package com.selnovan.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The host's part of the start: reads the Compose semantics tree of an activity and acts on it as a person would. */
class Screen(private val activity: Activity) {

    /** Lets the main looper and the app's background work run for about [ms] milliseconds. */
    fun settle(ms: Long = 600) {
        val end = System.currentTimeMillis() + ms
        do {
            // State written outside composition reaches the screen through the global snapshot's apply
            // notifications, as the device's frame loop sends them.
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            draw()
            Thread.sleep(25)
        } while (System.currentTimeMillis() < end)
    }

    private var frame: Bitmap? = null

    /** A draw pass, as the device's screen makes one: lazy lists lay out their items only then. */
    private fun draw() {
        val v = activity.window.decorView
        if (v.width <= 0 || v.height <= 0) return
        val f = frame?.takeIf { it.width == v.width && it.height == v.height }
            ?: Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { frame = it }
        v.draw(Canvas(f))
    }

    private fun roots(): List<ViewRootForTest> {
        val found = ArrayList<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Dialogs and popups have windows of their own.
        val views = runCatching {
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            @Suppress("UNCHECKED_CAST")
            (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
        }.getOrElse { listOf(activity.window.decorView) }
        views.forEach(::walk)
        return found
    }

    private fun nodes(): List<Pair<SemanticsNode, Int>> {
        val out = ArrayList<Pair<SemanticsNode, Int>>()
        fun walk(n: SemanticsNode, depth: Int) {
            out += n to depth
            n.children.forEach { walk(it, depth + 1) }
        }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode, 0) }
        return out
    }

    private fun texts(n: SemanticsNode): List<String> {
        val c = n.config
        return (c.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            c.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }
    }

    private fun subtreeTexts(n: SemanticsNode): List<String> = texts(n) + n.children.flatMap(::subtreeTexts)

    /** Every text, button and field, one a line. */
    fun print() {
        val sb = StringBuilder("----- screen -----\n")
        for ((n, depth) in nodes()) {
            val c = n.config
            val pad = "  ".repeat(depth.coerceAtMost(12))
            val field = c.getOrNull(SemanticsProperties.EditableText)
            val label = texts(n).joinToString(" | ")
            when {
                field != null -> sb.append(pad).append("[field ").append(label).append("] ").append(field.text).append('\n')
                SemanticsActions.OnClick in c || SemanticsActions.OnLongClick in c -> {
                    val inner = subtreeTexts(n).joinToString(" | ")
                    val kind = if (SemanticsActions.OnClick in c) "button" else "long-press"
                    sb.append(pad).append('[').append(kind).append("] ").append(inner).append('\n')
                }
                label.isNotEmpty() -> sb.append(pad).append(label).append('\n')
            }
        }
        print(sb)
        System.out.flush()
    }

    /** Whether some text on the screen is [text] (or, with [part], holds it). */
    fun shows(text: String, part: Boolean = false): Boolean =
        nodes().any { (n, _) -> texts(n).any { if (part) it.contains(text, true) else it.equals(text, true) } }

    private fun find(text: String, ok: (SemanticsNode) -> Boolean): SemanticsNode? {
        val all = nodes().map { it.first }.filter(ok)
        val named = all.filter { n -> subtreeTexts(n).any { it.equals(text, true) } }
            .ifEmpty { all.filter { n -> subtreeTexts(n).any { it.contains(text, true) } } }
        // A button inside a clickable row is the one a finger on its text presses.
        var n = named.firstOrNull() ?: return null
        while (true) n = named.firstOrNull { m -> generateSequence(m.parent) { it.parent }.any { it.id == n.id } } ?: return n
    }

    private fun click(n: SemanticsNode?): Boolean = n?.config?.get(SemanticsActions.OnClick)?.action?.invoke() != null

    fun tap(text: String): Boolean = click(find(text) { SemanticsActions.OnClick in it.config })

    /** As [tap], on the last button so named: the one drawn on top (a dialog, or a page over Home). */
    fun tapLast(text: String): Boolean = click(nodes().map { it.first }
        .lastOrNull { SemanticsActions.OnClick in it.config && subtreeTexts(it).any { t -> t.equals(text, true) } })

    /** Taps the button showing [button] (with none given, the first switch or button) inside the row showing [row]. */
    fun tapIn(row: String, button: String = ""): Boolean {
        fun inner(n: SemanticsNode): List<SemanticsNode> = n.children.flatMap { listOf(it) + inner(it) }
        val rows = nodes().map { it.first }.filter { SemanticsActions.OnClick in it.config && row in subtreeTexts(it) }
        return click(rows.firstNotNullOfOrNull { outer ->
            inner(outer).firstOrNull { SemanticsActions.OnClick in it.config && (button.isEmpty() || button in subtreeTexts(it)) }
        })
    }

    /** Flips the switch that goes with [text]: a switch row so named, or the switch in the last card holding it. */
    fun toggle(text: String): Boolean {
        fun switchIn(n: SemanticsNode): SemanticsNode? =
            if (SemanticsProperties.ToggleableState in n.config && SemanticsActions.OnClick in n.config) n
            else n.children.firstNotNullOfOrNull(::switchIn)
        return click(nodes().map { it.first }
            .lastOrNull { n -> subtreeTexts(n).any { it.equals(text, true) } && switchIn(n) != null }?.let(::switchIn))
    }

    fun longTap(text: String): Boolean {
        val n = find(text) { SemanticsActions.OnLongClick in it.config } ?: return false
        n.config[SemanticsActions.OnLongClick].action?.invoke()
        return true
    }

    fun type(field: String, value: String): Boolean {
        val fields = nodes().map { it.first }.filter { SemanticsActions.SetText in it.config }
        val n = fields.firstOrNull { f -> subtreeTexts(f).any { it.contains(field, true) } }
            ?: fields.firstOrNull { f -> f.config.getOrNull(SemanticsProperties.EditableText)?.text?.contains(field, true) == true }
            ?: return false
        n.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        return true
    }
}
