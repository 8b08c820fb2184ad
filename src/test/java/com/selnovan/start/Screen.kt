package com.selnovan.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host's part of the start: reads the Compose semantics tree of an activity and acts on it as a person would,
 * touching the screen as a finger does (touch events through the window, so the app's own hit testing decides).
 */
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

    private val frames = HashMap<View, Bitmap>()

    /** A draw pass of each window, as the device's screen makes one: lazy lists lay out their items only then. */
    private fun draw() {
        val shown = listOf(activity.window.decorView) + screenWindows().filter { it.isShown }
        for (v in shown.distinct().filter { it.width > 0 && it.height > 0 }) {
            val f = frames[v]?.takeIf { it.width == v.width && it.height == v.height }
                ?: Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { frames[v] = it }
            v.draw(Canvas(f))
        }
    }

    /** The windows on the screen, bottom to top: the activity's, then dialogs and popups, which have windows of their own. */
    private fun screenWindows(): List<View> = runCatching {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }.getOrElse { listOf(activity.window.decorView) }

    /** Where [window] lies on the screen, as the window manager places it by its gravity (a dialog's: centred) and x, y. */
    private fun origin(window: View): Offset {
        val lp = window.layoutParams as? WindowManager.LayoutParams ?: return Offset.Zero
        val screen = activity.window.decorView
        val out = android.graphics.Rect()
        Gravity.apply(lp.gravity, window.width, window.height, android.graphics.Rect(0, 0, screen.width, screen.height), lp.x, lp.y, out)
        return Offset(out.left.toFloat(), out.top.toFloat())
    }

    private fun roots(): List<ViewRootForTest> {
        val found = ArrayList<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        screenWindows().forEach(::walk)
        return found
    }

    /** Each node with its depth, and the window (its decor view) that it is drawn in. */
    private val windows = HashMap<Int, View>()

    private fun nodes(): List<Pair<SemanticsNode, Int>> {
        val out = ArrayList<Pair<SemanticsNode, Int>>()
        windows.clear()
        fun walk(n: SemanticsNode, depth: Int, window: View) {
            out += n to depth
            windows[n.id] = window
            n.children.forEach { walk(it, depth + 1, window) }
        }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode, 0, it.view.rootView) }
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
        if (activity.isInPictureInPictureMode) sb.append("(the activity is in picture-in-picture)\n")
        for ((n, depth) in nodes()) {
            val c = n.config
            val pad = "  ".repeat(depth.coerceAtMost(12))
            val field = c.getOrNull(SemanticsProperties.EditableText)
            val label = texts(n).joinToString(" | ")
            when {
                field != null -> sb.append(pad).append("[field ").append(label).append("] ").append(field.text).append('\n')
                SemanticsActions.OnClick in c || SemanticsActions.OnLongClick in c -> {
                    val inner = subtreeTexts(n).joinToString(" | ")
                    val kind = (if (SemanticsActions.OnClick in c) "button" else "long-press") +
                        (if (SemanticsProperties.Disabled in c) ", off" else "")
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

    /**
     * The node so named that a person sees: the last in drawing order (windows bottom to top, then each tree's
     * order), so one on a page or dialog over another, and the innermost button holding the text there.
     */
    private fun find(text: String, ok: (SemanticsNode) -> Boolean): SemanticsNode? {
        val all = nodes().map { it.first }.filter(ok)
        return all.lastOrNull { n -> subtreeTexts(n).any { it.equals(text, true) } }
            ?: all.lastOrNull { n -> subtreeTexts(n).any { it.contains(text, true) } }
    }

    private fun bounds(n: SemanticsNode) = Rect(n.positionInWindow, n.size.toSize())

    private fun windowOf(n: SemanticsNode) = windows[n.id] ?: activity.window.decorView

    /**
     * Scrolls each scrolling parent of [n] until [n] lies inside the part of it that its window shows, as a finger
     * would, before [n] is touched.
     */
    private fun scrollIntoView(n: SemanticsNode) {
        val window = windowOf(n)
        val shown = Rect(0f, 0f, window.width.toFloat(), window.height.toFloat())
        for (p in generateSequence(n.parent) { it.parent }.filter { SemanticsActions.ScrollBy in it.config }) {
            fun delta(lo: Float, hi: Float, from: Float, to: Float) =
                if (lo < from) lo - from else if (hi > to) minOf(hi - to, lo - from) else 0f
            fun outside(): Offset {
                val (view, b) = bounds(p).intersect(shown) to bounds(n)
                return Offset(delta(b.left, b.right, view.left, view.right), delta(b.top, b.bottom, view.top, view.bottom))
            }
            val d = outside()
            if (d == Offset.Zero) continue
            p.config[SemanticsActions.ScrollBy].action?.invoke(d.x, d.y)
            // The scroll is animated: the finger waits until the node is in view and stands still.
            var last = bounds(n)
            for (i in 0 until 30) { settle(100); val now = bounds(n); if (now == last && outside() == Offset.Zero) break; last = now }
        }
    }

    /** One touch event at ([x], [y]) in the window of [window]. */
    private fun send(window: View, action: Int, down: Long, x: Float, y: Float) {
        val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        e.source = InputDevice.SOURCE_TOUCHSCREEN
        window.dispatchTouchEvent(e)
        e.recycle()
    }

    /** A finger on [n]'s centre, held for [holdMs]; false when there is no such node. */
    private fun press(n: SemanticsNode?, holdMs: Long = 0): Boolean {
        n ?: return false
        scrollIntoView(n)
        val at = bounds(n).center + origin(windowOf(n))
        gesture(at, at, holdMs)
        return true
    }

    /** A finger's tap at the middle of the screen. */
    fun touch() {
        val v = activity.window.decorView
        val middle = Offset(v.width / 2f, v.height / 2f)
        gesture(middle, middle)
    }

    /**
     * A finger's swipe towards [how]'s first word (left, right, up or down) across the middle of the screen, or, with
     * a text after it, across the middle of the node showing that text (the row or list that holds it).
     */
    fun swipe(how: String): Boolean {
        val v = activity.window.decorView
        val (w, h) = v.width.toFloat() to v.height.toFloat()
        val text = how.substringAfter(' ', "").trim('"')
        val n = if (text.isEmpty()) null else find(text) { true }?.also(::scrollIntoView) ?: return false
        val c = n?.let { bounds(it).center + origin(windowOf(it)) } ?: Offset(w / 2, h / 2)
        val (from, to) = when (how.substringBefore(' ')) {
            "left" -> Offset(w * 0.8f, c.y) to Offset(w * 0.2f, c.y)
            "right" -> Offset(w * 0.2f, c.y) to Offset(w * 0.8f, c.y)
            "up" -> Offset(c.x, h * 0.75f) to Offset(c.x, h * 0.25f)
            "down" -> Offset(c.x, h * 0.25f) to Offset(c.x, h * 0.75f)
            else -> return false
        }
        gesture(from, to)
        return true
    }

    /**
     * Down at [from] (a point on the screen), held for [holdMs], moving in steps of a frame to [to], then up: sent to
     * the top window, as the screen sends a finger's touches (a dialog takes them, and one outside it closes it).
     */
    private fun gesture(from: Offset, to: Offset, holdMs: Long = 0) {
        val window = screenWindows().lastOrNull { it.isShown } ?: activity.window.decorView
        val origin = origin(window)
        fun fire(action: Int, down: Long, at: Offset) = send(window, action, down, at.x - origin.x, at.y - origin.y)
        val down = SystemClock.uptimeMillis()
        fire(MotionEvent.ACTION_DOWN, down, from)
        if (holdMs > 0) settle(holdMs)
        val steps = if (from == to) 0 else 12
        for (i in 1..steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            val at = from + (to - from) * (i / steps.toFloat())
            fire(MotionEvent.ACTION_MOVE, down, at)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        fire(MotionEvent.ACTION_UP, down, to)
    }

    fun tap(text: String): Boolean = press(find(text) { SemanticsActions.OnClick in it.config })

    /** Taps the button showing [button] (with none given, the first switch or button) inside the row showing [row]. */
    fun tapIn(row: String, button: String = ""): Boolean {
        fun inner(n: SemanticsNode): List<SemanticsNode> = n.children.flatMap { listOf(it) + inner(it) }
        val rows = nodes().map { it.first }.filter { SemanticsActions.OnClick in it.config && row in subtreeTexts(it) }
        return press(rows.firstNotNullOfOrNull { outer ->
            inner(outer).firstOrNull { SemanticsActions.OnClick in it.config && (button.isEmpty() || button in subtreeTexts(it)) }
        })
    }

    /** Flips the switch that goes with [text]: a switch row so named, or the switch in the last card holding it. */
    fun toggle(text: String): Boolean {
        fun switchIn(n: SemanticsNode): SemanticsNode? =
            if (SemanticsProperties.ToggleableState in n.config && SemanticsActions.OnClick in n.config) n
            else n.children.firstNotNullOfOrNull(::switchIn)
        return press(nodes().map { it.first }
            .lastOrNull { n -> subtreeTexts(n).any { it.equals(text, true) } && switchIn(n) != null }?.let(::switchIn))
    }

    /** A finger held on the long-press so named for longer than the long-press timeout. */
    fun longTap(text: String): Boolean = press(find(text) { SemanticsActions.OnLongClick in it.config }, holdMs = 800)

    fun type(field: String, value: String): Boolean {
        val fields = nodes().map { it.first }.filter { SemanticsActions.SetText in it.config }
        val n = fields.firstOrNull { f -> subtreeTexts(f).any { it.contains(field, true) } }
            ?: fields.firstOrNull { f -> f.config.getOrNull(SemanticsProperties.EditableText)?.text?.contains(field, true) == true }
            ?: return false
        n.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        return true
    }
}
