package com.selnovan.mobile.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.Profile

// The app's colours; other screens reuse them.
val Bg = Color(0xFF070A12)

val Panel = Color(0xFF0F141F)

val PanelHi = Color(0xFF1B2436)

/**
 * White at 55 % alpha; SelnovanTheme passes it into the palette right after the PanelHi surface
 * colour.
 */
val TextDim = Color.White.copy(alpha = 0.55f)

val Danger = Color(0xFFFF5470)

val SelnovanCyan = Color(0xFF00F2FE)

val SelnovanPink = Color(0xFFFF007F)

// The lower-case names under which PodcastPages.kt reads three of them.
@get:JvmName("selnovanCyanColor")
val selnovanCyan: Color get() = SelnovanCyan

@get:JvmName("textDimColor")
val textDim: Color get() = TextDim

@get:JvmName("dangerColor")
val danger: Color get() = Danger

/**
 * Avatar takes an index modulo this list's size, so the list must never be empty, or the % in
 * Avatar throws ArithmeticException.
 */
val AvatarColors = listOf(
    Color(0xFF00B8D4), Color(0xFFFF007F), Color(0xFF7928CA), Color(0xFFFFA000), Color(0xFF00C853), Color(0xFF2962FF),
)

/**
 * Names are matched against Profile.getAvatar(); renaming an entry makes profiles still
 * holding the old name fall back to their display-name initial.
 */
val ProfileAnimals = listOf(
    "fox" to "\ud83e\udd8a", "cat" to "\ud83d\udc31", "dog" to "\ud83d\udc36", "panda" to "\ud83d\udc3c",
    "bear" to "\ud83d\udc3b", "rabbit" to "\ud83d\udc30", "lion" to "\ud83e\udd81", "tiger" to "\ud83d\udc2f",
    "frog" to "\ud83d\udc38", "monkey" to "\ud83d\udc35", "penguin" to "\ud83d\udc27", "owl" to "\ud83e\udd89",
    "koala" to "\ud83d\udc28", "pig" to "\ud83d\udc37", "cow" to "\ud83d\udc2e", "unicorn" to "\ud83e\udd84",
    "elephant" to "\ud83d\udc18", "turtle" to "\ud83d\udc22", "octopus" to "\ud83d\udc19", "whale" to "\ud83d\udc33",
)

/**
 * Circular avatar of diameter size, filled from AvatarColors, showing the profile's animal
 * emoji or else the first character of its display name.
 */
@Composable
fun Avatar(profile: Profile, size: Dp, modifier: Modifier = Modifier) {
    // With six palette entries, index 7 picks entry 1 and index -1 picks entry 5.
    val color = AvatarColors[Math.floorMod(profile.colorIndex, AvatarColors.size)]
    Box(modifier.size(size).clip(CircleShape).background(color), contentAlignment = Alignment.Center) {
        // Text size is half the avatar size, e.g. 20 for a 40 avatar.
        Text(
            animalEmoji(profile) ?: profile.displayName.take(1), color = Color.White,
            fontSize = (size.value * 0.5f).sp, fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Returns the emoji of the first entry whose name equals profile.getAvatar(), or null when
 * none does.
 */
fun animalEmoji(profile: Profile): String? = ProfileAnimals.firstOrNull { it.first == profile.avatar }?.second

/**
 * Logo: a drawn mark followed by the text "ELIX" in a row, with an optional gradient tagline
 * below it; size defaults to 28 and the tagline is shown by default.
 */
@Composable
fun SelnovanLogo(modifier: Modifier = Modifier, size: Dp = 28.dp, showTagline: Boolean = true) {
    // Every dimension scales from the 28 default; size 56 gives scale 2, so an 8 spacer,
    // 32 text and a -8 offset.
    val scale = size / 28.dp
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Canvas(Modifier.size(size)) { drawSelnovanLogo() }
            // The -4 * scale offset on the text pulls it back by the width of this spacer.
            Spacer(Modifier.width((4f * scale).dp))
            Text(
                "ELIX", Modifier.offset(x = (-4f * scale).dp), color = Color.White,
                fontSize = (16f * scale).sp, fontWeight = FontWeight.Bold,
            )
        }
        // The row is closed, so the tagline goes into the column under the mark and text rather
        // than beside them.
        if (showTagline) {
            Spacer(Modifier.height((5f * scale).dp))
            // The colour comes from the gradient brush, so the plain colour is left unspecified.
            Text(
                "PLAY BEYOND LIMITS", Modifier.padding(start = (2f * scale).dp),
                style = TextStyle(
                    brush = Brush.linearGradient(listOf(Color(0xFF5BF7FF), Color(0xFFFF5CA8))),
                    fontSize = (5.4f * scale).sp, fontWeight = FontWeight.Bold, letterSpacing = (2.2f * scale).sp,
                ),
            )
        }
    }
}

/**
 * Draws the mark's two wings on a 120 by 120 grid. Both x and y scale by the width, so the
 * mark is as tall as it is wide: a 28-wide canvas gives unit 0.2333 and a 28-high mark.
 */
fun DrawScope.drawSelnovanLogo() {
    // the mark is laid out on a 120-unit grid scaled to the canvas width
    val unit = size.width / 120f
    val leftWing = Path().apply {
        moveTo(0f, 0f)
        lineTo(35f * unit, 0f)
        lineTo(60f * unit, 50f * unit)
        lineTo(60f * unit, 120f * unit)
        close()
    }
    drawPath(leftWing, Brush.linearGradient(listOf(SelnovanCyan, Color(0xFF0066FF))))
    // Mirrors the left wing about x = 60 (120 - 35 = 85); the two wings share the edge from
    // (60, 50) to (60, 120).
    val rightWing = Path().apply {
        moveTo(120f * unit, 0f)
        lineTo(85f * unit, 0f)
        lineTo(60f * unit, 50f * unit)
        lineTo(60f * unit, 120f * unit)
        close()
    }
    drawPath(rightWing, Brush.linearGradient(listOf(Color(0xFF0052D4), Color(0xFF7928CA), SelnovanPink)))
}

/**
 * Wraps content in a palette built from this file's colours.
 */
@Composable
fun SelnovanTheme(content: @Composable () -> Unit) {
    // The app colours fill the primary, secondary, background, surface and error slots and
    // a few neighbours; every other slot takes the dark scheme's value.
    val palette = darkColorScheme(
        primary = SelnovanCyan, onPrimary = Color.Black, secondary = SelnovanPink,
        background = Bg, onBackground = Color.White, surface = Panel, onSurface = Color.White,
        surfaceVariant = PanelHi, onSurfaceVariant = TextDim, surfaceTint = SelnovanCyan, error = Danger,
    )
    MaterialTheme(colorScheme = palette, content = content)
}

/**
 * The flat Bg fill comes before drawBehind in the chain, so the two glows are painted over it.
 */
fun Modifier.selnovanBackground(): Modifier = background(Bg).drawBehind { drawSelnovanBackground() }

/**
 * Two radial glows from opposite corners: cyan from the top-left, and a violet tint from the
 * bottom-right.
 */
fun DrawScope.drawSelnovanBackground() {
    // A 400 by 800 area gives a radius of 0.6 * 800 = 480.
    val radius = size.maxDimension * 0.6f
    drawRect(Brush.radialGradient(listOf(SelnovanCyan.copy(alpha = 0.1f), Color.Transparent), Offset.Zero, radius))
    // The centre of the second glow is the bottom-right corner.
    val bottomRight = Offset(size.width, size.height)
    drawRect(
        Brush.radialGradient(listOf(Color(0xFF7928CA).copy(alpha = 0.12f), Color.Transparent), bottomRight, radius),
    )
}
