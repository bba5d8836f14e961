/*
 * Small stateless helpers for a Compose UI layer: string building in a fixed argument order,
 * integer hash mixing, linear arithmetic, barcode format names, and short sequences of composer
 * calls. They share no state, so each call stands alone.
 */
package app.compose

import android.net.Uri

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewConfiguration

import checks.Checks

import java.util.ArrayList

import kotlin.jvm.internal.h0

import setters.ConfigurationSetter

fun sumInts(a: Int, b: Int, c: Int, d: Int) = a + b + c + d

fun recomposeSegment(t: Number, segment: Transition.Segment<*>, composer: Composer, i: Int) {
    t.toInt()
    composer.C(i)
}

/**
 * Codes 1 to 17 map to names; any other code, including 0, returns the four-letter string "null",
 * not a null reference.
 */
fun barcodeFormatName(format: Int): String = when (format) {
    1 -> "AZTEC"
    2 -> "CODABAR"
    3 -> "CODE_39"
    4 -> "CODE_93"
    5 -> "CODE_128"
    6 -> "DATA_MATRIX"
    7 -> "EAN_8"
    8 -> "EAN_13"
    9 -> "ITF"
    10 -> "MAXICODE"
    11 -> "PDF_417"
    12 -> "QR_CODE"
    13 -> "RSS_14"
    14 -> "RSS_EXPANDED"
    15 -> "UPC_A"
    16 -> "UPC_E"
    17 -> "UPC_EAN_EXTENSION"
    else -> "null"
}

/**
 * Counts from the end, so i=1 is the last element. With size 5 and i=2 it reads index 3; i=0 or i
 * greater than the size throws IndexOutOfBoundsException.
 */
fun <T> fromEnd(i: Int, list: ArrayList<T>): T = list.get(list.size - i)

fun hashFloatMix(f: Float, multiplier: Int, offset: Int) =
    (f.hashCode() + multiplier) * offset

/**
 * Example: value 5, offset 1, scale 2, base 3 gives (5-1)*2+3 = 11.
 */
fun lerpScaled(
    value: Float,
    offset: Float,
    scale: Float,
    base: Float
) = (value - offset) * scale + base

/**
 * Long.hashCode XORs the two halves, so longVal 1 with base 2 and mult 3 gives (1+2)*3 = 9. Int
 * overflow wraps silently.
 */
fun hashLongMix(base: Int, mult: Int, longVal: Long) =
    (longVal.hashCode() + base) * mult

/**
 * Boolean.hashCode is 1231 for true and 1237 for false, so false with base 3 and mult 2 gives
 * 2480.
 */
fun hashBoolMix(base: Int, mult: Int, boolVal: Boolean): Int =
    (boolVal.hashCode() + base) * mult

fun createPlaceholder(any: Any?): h0 {
    Checks.verify(any)
    return h0()
}

/**
 * The lambda runs before the dirty value is passed to impl.C; these steps run in this order.
 */
fun invokeLambda(
    index: Int,
    lambda: ComposableLambdaImpl,
    updater: SkippableUpdater<*>,
    impl: ComposerImpl,
    dirty: Int
) {
    lambda.invoke(updater, impl, index)
    impl.C(dirty)
}

fun createSkippableUpdater(
    composer: ComposerImpl,
    block: ViewConfiguration,
    init: ConfigurationSetter,
    impl: ComposerImpl
): SkippableUpdater<ComposerImpl> {
    Updater.a(composer, init, block)
    composer.q()
    return SkippableUpdater(impl)
}

/**
 * The output reads prefix, count, suffix in that order; a null suffix appends the text "null".
 */
fun newBuilderIntStrings(repeatCount: Int, prefix: String, suffix: String?): StringBuilder {
    return StringBuilder(prefix).append(repeatCount).append(suffix)
}

fun newBuilderTwoStrings(first: String?, second: String?): StringBuilder {
    return StringBuilder().append(first).append(second)
}

fun newBuilderThreeStrings(a: String, b: String?, c: String?): StringBuilder {
    return StringBuilder(a).append(b).append(c)
}

fun appendIntChar(builder: StringBuilder, value: Int, terminator: Char): String {
    val appended = builder.append(value)
    return appended.append(terminator).toString()
}

fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
    return builder.append(first).append(second).toString()
}

/**
 * The terminator comes first despite the name: (5, "x") gives "x5".
 */
fun concatIntString(value: Int, terminator: String): String {
    return StringBuilder(terminator).append(value).toString()
}

fun appendLongChar(builder: StringBuilder, value: Long, terminator: Char): String {
    val appended = builder.append(value)
    return appended.append(terminator).toString()
}

/**
 * The four flags are passed to composer.R in argument order, a through d.
 */
fun recordFlags(
    composer: ComposerImpl,
    a: Boolean,
    b: Boolean,
    c: Boolean,
    d: Boolean
) {
    composer.R(a)
    composer.R(b)
    composer.R(c)
    composer.R(d)
}

fun concatLongString(value: Long, terminator: String): String {
    return StringBuilder(terminator).append(value).toString()
}

fun appendFloatChar(builder: StringBuilder, value: Float, terminator: Char): String {
    val appended = builder.append(value)
    return appended.append(terminator).toString()
}

/**
 * second leads, then first, then third: (7, "a", "b") gives "a7b".
 */
fun concatObjectStrings(first: Any?, second: String, third: String?): String {
    return StringBuilder(second).append(first).append(third).toString()
}

fun appendBoolChar(builder: StringBuilder, value: Boolean, terminator: Char): String {
    val appended = builder.append(value)
    return appended.append(terminator).toString()
}

fun appendLongThenString(value: Long, terminator: String?, builder: StringBuilder): String {
    builder.append(value)
    return builder.append(terminator).toString()
}

fun Number.recomposeModifier(
    modifier: Modifier,
    composer: androidx.compose.runtime.Composer,
    i: Int
) {
    toInt()
    composer.C(i)
}

fun appendBoolString(builder: StringBuilder, value: Boolean, terminator: String?): String {
    val appended = builder.append(value)
    return appended.append(terminator).toString()
}

fun concatUriString(value: Uri?, terminator: String): String {
    return StringBuilder(terminator).append(value).toString()
}

/**
 * Integer division truncates toward zero: (7, 1, 4, 2) gives 6/4 = 1, plus 2 = 3. A c of 0 throws
 * ArithmeticException.
 */
fun divideOffset(a: Int, b: Int, c: Int, d: Int): Int {
    return (a - b) / c + d
}

fun concatMixedFields(a: String, b: Int, c: String?, d: Int, e: String?): String {
    return StringBuilder(a).append(b).append(c).append(d).append(e).toString()
}

/**
 * The string comes before the number: (3, "n=", ";") gives "n=3;".
 */
fun concatIntStrings(a: Int, b: String, c: String?): String {
    return StringBuilder(b).append(a).append(c).toString()
}
