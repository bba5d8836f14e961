/*
 * Static helpers live in the companion object of an abstract class, and the subclasses supply only
 * the four abstract members. The helpers mostly do not depend on each other: cached preferences
 * and a lazily created task executor, a box-structured binary mesh parser, range coercion, copying
 * a ktor byte channel into a stream, a lenient "%s" formatter, and conversions from ad and privacy
 * data into rendering and protobuf objects. The only shared state is the two companion fields,
 * which getPreferences and getTaskExecutor fill on first use and reuse afterwards. openFileWriter
 * is the one helper that calls another, copyChannelTo, from inside a background reader coroutine.
 */
package io.bidmachine

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import io.bidmachine.iab.utils.AssetParams
import io.bidmachine.internal.PrivacyMode
import io.bidmachine.internal.PrivacyState
import io.bidmachine.internal.RestrictionReason
import io.bidmachine.media3.common.util.ParsableBitArray
import io.bidmachine.media3.common.util.ParsableByteArray
import io.bidmachine.media3.common.util.Util
import io.bidmachine.media3.exoplayer.video.spherical.e
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.protobuf.sdk.Regs
import io.bidmachine.protobuf.sdk.RestrictionKind
import io.bidmachine.protobuf.sdk.RestrictionMode
import io.bidmachine.rendering.model.DialogAction
import io.bidmachine.rendering.model.DialogActionType
import io.bidmachine.rendering.model.DialogModel
import io.bidmachine.util.BidMachineUtil
import io.bidmachine.utils.task.TaskExecutor
import io.ktor.http.HttpMethod
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.ReaderJob
import io.ktor.utils.io.core.remaining
import io.ktor.utils.io.reader
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.Inflater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.io.InternalIoApi
import kotlinx.io.readTo
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONArray
import org.json.JSONObject
import tasks.Task
import wrappers.ValueWrappers

/**
 * Subclasses decide readiness, priority, dependency collection and task handling; none of the
 * companion helpers call these abstract members.
 */
abstract class BidMachineUtils {

    abstract val isReady: Boolean

    abstract fun priorityOf(task: com.google.common.util.concurrent.d0_2): Int

    abstract fun collectDependencies(task: com.google.common.util.concurrent.d0_2, builder: Set<*>)

    abstract fun shouldHandle(task: Task): Boolean

    companion object {

        @Volatile
        @JvmField
        var taskExecutor: TaskExecutor? = null

        /**
         * Filled by the first getPreferences call and returned unchanged afterwards; it is not
         * volatile and no lock guards it.
         */
        @JvmField
        var preferences: SharedPreferences? = null

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences {
            // Only the first call's context opens the private "BidMachinePref" file, and contexts
            // passed to later calls are ignored.
            if (preferences == null) {
                preferences = context.getSharedPreferences("BidMachinePref", Context.MODE_PRIVATE)
            }
            return preferences as SharedPreferences
        }

        @JvmStatic
        fun getLongOrNull(preferences: SharedPreferences, key: String): Long? {
            // -1 marks a missing key, so a stored value of exactly -1 also comes back as null; a
            // stored 42 returns 42.
            val l = BidMachineUtil.getLong(preferences, key, -1L)
            return l.takeIf { it != -1L }
        }

        @JvmStatic
        fun getTaskExecutor(): TaskExecutor {
            // Double-checked locking: the value is re-read inside the lock because another thread
            // may have created the executor between the first check and acquiring the lock, so
            // only one TaskExecutor is ever published.
            val executor = taskExecutor
            if (executor == null) {
                synchronized(BidMachineUtils::class.java) {
                    var executor2 = taskExecutor
                    if (executor2 == null) {
                        executor2 = TaskExecutor()
                        taskExecutor = executor2
                    }
                    return executor2
                }
            }
            return executor
        }

        /**
         * Returns null for the whole call on any malformed field, never a partial list. The
         * payload starts with a zero byte, 7 skipped bytes and an encoding tag, followed by a run
         * of size-prefixed boxes; only boxes with one specific type tag are decoded, and every
         * other box is skipped by its size.
         */
        @JvmStatic
        fun parseSphericalMeshes(byteArray: ParsableByteArray): ArrayList<e>? {
            var input = byteArray
            // A nonzero leading byte rejects the payload before anything else is read.
            if (byteArray.readUnsignedByte() != 0) {
                return null
            }
            // Skip flags and CRC.
            byteArray.skipBytes(7)
            val encoding = byteArray.readInt()
            // One tag value means the remaining bytes are raw deflate data (Inflater(true) expects
            // no zlib header), inflated into a new buffer; the other accepted tag means the bytes
            // are read in place; any other tag returns null.
            if (encoding == 1684433976) {
                // Deflate-compressed mesh data.
                input = ParsableByteArray()
                val inflater = Inflater(true)
                try {
                    if (!Util.inflate(byteArray, input, inflater)) {
                        return null
                    }
                } finally {
                    // End the inflater in finally so its native memory is released even when
                    // inflation fails or throws.
                    inflater.end()
                }
            } else if (encoding != 1918990112) {
                return null
            }
            val meshes = ArrayList<e>()
            var currentPosition = input.position
            val limit = input.limit()
            while (currentPosition < limit) {
                // The box length counts from the box's own start: a box at position 10 with length
                // 24 ends at 34. A length that is zero or negative, or one that overruns the
                // limit, returns null, which also guarantees the loop always moves forward.
                val nextBoxPosition = input.readInt() + currentPosition
                if (nextBoxPosition <= currentPosition || nextBoxPosition > limit) {
                    return null
                }
                if (input.readInt() == 1835365224) {
                    // The labelled run lets each sanity check abandon this box with null; the null
                    // then fails the whole call just below.
                    val mesh: e? = run parseMesh@{
                        val vertexCount = input.readInt()
                        // Caps on vertex count, entry count and index count bound the array sizes
                        // before they are allocated.
                        if (vertexCount > 10000) {
                            return@parseMesh null
                        }
                        val vertexData = FloatArray(vertexCount)
                        for (i in 0 until vertexCount) {
                            vertexData[i] = Float.fromBits(input.readInt())
                        }
                        val submeshCount = input.readInt()
                        if (submeshCount > 32000) {
                            return@parseMesh null
                        }
                        val log2 = Math.log(2.0)
                        // Bit width for each zigzag delta is ceil(log2(2 × vertexCount)); for 100
                        // vertices that is ceil(log2 200) = 8 bits.
                        val vertexSize = Math.ceil(Math.log(vertexCount * 2.0) / log2).toInt()
                        val data = input.data
                        val bitArray = ParsableBitArray(data, data.size)
                        // The bit reader shares the byte array and starts at the current byte
                        // offset times eight; its reads do not move input's position, which is why
                        // the loop later jumps straight to the box end.
                        bitArray.setPosition(input.position * 8)
                        val subMeshVertexValues = FloatArray(submeshCount * 5)
                        val lastSubMeshVertex = IntArray(5)
                        var subMeshVertexValuesIndex = 0
                        for (i in 0 until submeshCount) {
                            for (j in 0 until 5) {
                                // Indices are zigzag-encoded deltas from the previous value.
                                val bits = bitArray.readBits(vertexSize)
                                // Each of the five columns keeps its own running value. For
                                // example, previous 10 and bits 5 decode to (2 xor -1) = -3,
                                // giving 7; bits 0,1,2,3 decode to deltas 0,-1,1,-2.
                                val subMeshVertex = ((bits shr 1) xor -(bits and 1)) + lastSubMeshVertex[j]
                                // A decoded index outside vertexData rejects the mesh instead of
                                // reading out of bounds.
                                if (subMeshVertex >= vertexCount || subMeshVertex < 0) {
                                    return@parseMesh null
                                }
                                subMeshVertexValues[subMeshVertexValuesIndex++] = vertexData[subMeshVertex]
                                lastSubMeshVertex[j] = subMeshVertex
                            }
                        }
                        // Align to the next byte.
                        bitArray.setPosition((bitArray.getPosition() + 7) and 7.inv())
                        val submeshIndexCount = bitArray.readBits(32)
                        val subMeshes = arrayOfNulls<g7.b_2>(submeshIndexCount)
                        for (subMeshIndex in 0 until submeshIndexCount) {
                            val textureId = bitArray.readBits(8)
                            val mode = bitArray.readBits(8)
                            val indexCount = bitArray.readBits(32)
                            if (indexCount > 128000) {
                                return@parseMesh null
                            }
                            // Same width formula as above, but sized by the number of five-value
                            // entries, because these deltas index entries rather than vertices.
                            val indexSize = Math.ceil(Math.log(submeshCount * 2.0) / log2).toInt()
                            val subMeshVertexData = FloatArray(indexCount * 3)
                            val subMeshTextureData = FloatArray(indexCount * 2)
                            var subMeshVertex = 0
                            for (m in 0 until indexCount) {
                                val bits = bitArray.readBits(indexSize)
                                // The running index restarts at 0 for each group and accumulates
                                // across that group's indices only.
                                subMeshVertex += (bits shr 1) xor -(bits and 1)
                                if (subMeshVertex < 0 || subMeshVertex >= submeshCount) {
                                    return@parseMesh null
                                }
                                // Each entry occupies five floats: the first three go to the
                                // vertex array and the last two to the texture array. For example,
                                // entry 4 reads slots 20 to 24.
                                val fullSubMeshVertexIndex = subMeshVertex * 5
                                subMeshVertexData[m * 3] = subMeshVertexValues[fullSubMeshVertexIndex]
                                subMeshVertexData[m * 3 + 1] = subMeshVertexValues[fullSubMeshVertexIndex + 1]
                                subMeshVertexData[m * 3 + 2] = subMeshVertexValues[fullSubMeshVertexIndex + 2]
                                subMeshTextureData[m * 2] = subMeshVertexValues[fullSubMeshVertexIndex + 3]
                                subMeshTextureData[m * 2 + 1] = subMeshVertexValues[fullSubMeshVertexIndex + 4]
                            }
                            subMeshes[subMeshIndex] = g7.b_2(textureId, subMeshVertexData, subMeshTextureData, mode)
                        }
                        e(*subMeshes)
                    }
                    if (mesh == null) {
                        return null
                    }
                    meshes.add(mesh)
                }
                // The position always moves to the box end, whether or not the box was decoded, so
                // any bytes the bit reader consumed never matter.
                input.setPosition(nextBoxPosition)
                currentPosition = nextBoxPosition
            }
            // Empty when no box carried the decoded tag.
            return meshes
        }

        @JvmStatic
        fun coerceInDouble(number: Double, minimum: Double, maximum: Double): Double {
            if (minimum > maximum) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".")
            }
            if (number < minimum) {
                return minimum
            }
            if (number > maximum) {
                return maximum
            }
            return number
        }

        @JvmStatic
        fun coerceInFloat(number: Float, minimum: Float, maximum: Float): Float {
            if (minimum > maximum) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".")
            }
            if (number < minimum) {
                return minimum
            }
            if (number > maximum) {
                return maximum
            }
            return number
        }

        @JvmStatic
        fun coerceInInt(number: Int, minimum: Int, maximum: Int): Int {
            if (minimum <= maximum) {
                if (number < minimum) {
                    return minimum
                }
                if (number > maximum) {
                    return maximum
                }
                return number
            }
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".")
        }

        @JvmStatic
        fun coerceInIntRange(range: IntRange, number: Int): Int {
            if ((range as Any) is ClosedFloatingPointRange<*>) {
                @Suppress("UNCHECKED_CAST")
                return coerceInClosedRange(number, (range as Any) as ClosedFloatingPointRange<Int>)
            }
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            if (number < range.start) {
                return range.start
            }
            if (number > range.endInclusive) {
                return range.endInclusive
            }
            return number
        }

        @JvmStatic
        fun coerceInLong(number: Long, minimum: Long, maximum: Long): Long {
            if (minimum <= maximum) {
                if (number < minimum) {
                    return minimum
                }
                if (number > maximum) {
                    return maximum
                }
                return number
            }
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".")
        }

        @JvmStatic
        fun coerceInLongRange(number: Long, range: LongRange): Long {
            if ((range as Any) is ClosedFloatingPointRange<*>) {
                @Suppress("UNCHECKED_CAST")
                return coerceInClosedRange(number, (range as Any) as ClosedFloatingPointRange<Long>)
            }
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            if (number < range.start) {
                return range.start
            }
            if (number > range.endInclusive) {
                return range.endInclusive
            }
            return number
        }

        @JvmStatic
        fun <T : Comparable<T>> coerceInClosedRange(number: T, range: ClosedFloatingPointRange<T>): T {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            if (range.lessThanOrEquals(number, range.start) && !range.lessThanOrEquals(range.start, number)) {
                return range.start
            }
            if (range.lessThanOrEquals(range.endInclusive, number) && !range.lessThanOrEquals(number, range.endInclusive)) {
                return range.endInclusive
            }
            return number
        }

        @OptIn(InternalAPI::class, InternalIoApi::class)
        @JvmStatic
        @Throws(IOException::class)
        suspend fun copyChannelTo(channel: ByteReadChannel, out: OutputStream, limit: Long): Long {
            if (limit < 0) {
                throw IllegalArgumentException("Limit shouldn't be negative: $limit")
            }
            var copied: Long = 0
            while (!channel.isClosedForRead) {
                if (channel.readBuffer.exhausted()) {
                    // Suspends until at least one byte arrives or the channel closes, so the loop
                    // does not spin on an empty buffer.
                    channel.awaitContent(1)
                }
                // The count is taken before readTo, because readTo empties the buffer it copies
                // from.
                copied += channel.readBuffer.remaining
                channel.readBuffer.buffer.readTo(out)
            }
            return copied
        }

        /**
         * Join two strings by taking characters alternately from left and right.
         * Left must be as long as right or one character longer.
         * E.g. interleave("abc", "de") = "adbec"
         */
        @JvmStatic
        fun interleave(left: String, right: String): String {
            // ("ab", "abc") gives a difference of -1 and throws, as does ("abcd", "a"), which
            // gives a difference of 3.
            if ((left.length - right.length) !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val sb = StringBuilder(left.length + right.length)
            for (i in 0 until left.length) {
                sb.append(left[i])
                // When left is one character longer, its last character is appended without a
                // partner.
                if (right.length > i) {
                    sb.append(right[i])
                }
            }
            return sb.toString()
        }

        /**
         * Replaces each "%s" in the template with the next argument; arguments left over
         * are appended in square brackets. Arguments whose toString() throws are logged and
         * replaced with a placeholder.
         */
        @JvmStatic
        fun format(template: String, vararg args: Any?): String {
            // The vararg array itself is reused, so its elements are replaced in place by their
            // string forms.
            @Suppress("UNCHECKED_CAST")
            val formatted = args as Array<Any?>
            for (index in formatted.indices) {
                val arg = formatted[index]
                formatted[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // The fallback text uses the class name and the hex identity hash, so
                        // toString is not called a second time.
                        val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for " + objectToString, e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            var placeholderStart = 0
            val builder = StringBuilder(template.length + 16 * formatted.size)
            var templateStart = 0
            var i = 0
            // Stops when either the arguments or the placeholders run out: format("a%sb%s", 1)
            // gives "a1b%s", and format("x=%s", 1, 2) gives "x=1 [2]".
            while (i < formatted.size && (template.indexOf("%s", templateStart)
                    .also({ placeholderStart = it })) != -1
            ) {
                builder.append(template, templateStart, placeholderStart)
                builder.append(formatted[i])
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(template, templateStart, template.length)
            if (i < formatted.size) {
                builder.append(" [")
                builder.append(formatted[i++])
                while (i < formatted.size) {
                    builder.append(", ").append(formatted[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun toPrettyPrint(array: Array<Any?>, from: Int, length: Int, collection: Collection<*>?): String {
            val builder = StringBuilder(3 * length + 2)
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element = array[from + i]
                if (element === collection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            builder.append("]")
            return builder.toString()
        }

        @JvmStatic
        fun nullOutRange(array: Array<Any?>, from: Int, toIndex: Int) {
            var i = from
            while (i < toIndex) {
                array[i] = null
                i++
            }
        }

        @JvmStatic
        fun convertControlAsset(iabControlAssets: Any?): AssetParams? {
            if (iabControlAssets is AdExtension.ControlAsset) {
                val controlAsset = iabControlAssets
                try {
                    val x = AssetParams()
                    x.setMargin(controlAsset.margin)
                    x.setPadding(controlAsset.padding)
                    x.content = (controlAsset.content)
                    x.fillColor = (BidMachineUtil.parseColor(controlAsset.fill))
                    x.fontStyle = (controlAsset.fontStyle)
                    x.setWidth(controlAsset.width)
                    x.setHeight(controlAsset.height)
                    x.hideAfter = (controlAsset.hideafter.toFloat())
                    val horizontalPosition = controlAsset.x

                    // Position words match case-sensitively: "left", "center" and "right" map to
                    // gravities, while empty or other text such as "Left" leaves the gravity null.
                    if (TextUtils.isEmpty(horizontalPosition)) {
                        x.horizontalGravity = null
                    } else if ("center" == horizontalPosition) {
                        x.horizontalGravity = Gravity.CENTER_HORIZONTAL
                    } else if ("left" == horizontalPosition) {
                        x.horizontalGravity = Gravity.LEFT
                    } else if ("right" == horizontalPosition) {
                        x.horizontalGravity = Gravity.RIGHT
                    } else {
                        x.horizontalGravity = null
                    }
                    val verticalPosition = controlAsset.y
                    // Vertical mapping follows the same rule with "top", "center" and "bottom".
                    if (TextUtils.isEmpty(verticalPosition)) {
                        x.verticalGravity = null
                    } else if ("bottom" == verticalPosition) {
                        x.verticalGravity = Gravity.BOTTOM
                    } else if ("center" == verticalPosition) {
                        x.verticalGravity = Gravity.CENTER_VERTICAL
                    } else if ("top" == verticalPosition) {
                        x.verticalGravity = Gravity.TOP
                    } else {
                        x.verticalGravity = null
                    }

                    x.opacity = (controlAsset.opacity)
                    x.outlined = (controlAsset.outlined)
                    x.strokeColor = (BidMachineUtil.parseColor(controlAsset.stroke))
                    x.strokeWidth = (controlAsset.strokeWidth)
                    x.style = (controlAsset.style)
                    x.visible = (controlAsset.visible)
                    return x
                } catch (unused: Throwable) {
                }
            }
            return null
        }

        @JvmStatic
        fun putNumber(builder: JsonObjectBuilder, key: String, number: Number?) {
            builder.put(key, JsonPrimitive(number))
        }

        @JvmStatic
        fun plusContext(context: CoroutineContext, other: CoroutineContext): CoroutineContext {
            if (other === EmptyCoroutineContext) {
                return context
            }
            return other.fold(context) { accumulated, element ->
                accumulated.minusKey(element.key).plus(element)
            }
        }

        @JvmStatic
        fun withStep(progression: IntRange, step: Int): IntProgression {
            if (step > 0) {
                return IntProgression.fromClosedRange(
                    progression.first,
                    progression.last,
                    if (progression.step <= 0) -step else step
                )
            }
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }

        @JvmStatic
        fun exclusiveRange(from: Int, to: Int): IntRange {
            // to is exclusive, so (0, 5) gives 0..4; Int.MIN_VALUE returns EMPTY because to - 1
            // would wrap around to Int.MAX_VALUE.
            if (to <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(from, to - 1)
        }

        @JvmStatic
        fun openFileWriter(file: File): ReaderJob {
            return GlobalScope.reader(CoroutineName("file-writer").plus(Dispatchers.IO)) {
                file.outputStream().use { output ->
                    copyChannelTo(channel, output, Long.MAX_VALUE)
                }
            }
        }

        @Composable
        @JvmStatic
        fun AsyncImage(request: s.g, modifier: Modifier, contentScale: ContentScale) {
            // Falls back to the default loader when none is provided by the composition.
            val imageLoader = j.u_2.a.current ?: i.a_2.a(LocalContext.current)
            ea.j_2.b(request, imageLoader, modifier, contentScale)
        }

        @JvmStatic
        fun applyRegs(builder: Regs.Builder, maskedSignalsBuilder: MaskedSignals.Builder, privacyState: PrivacyState) {
            val consentData = privacyState.consentData
            val pubBuilder = Regs.Pub.newBuilder()
            consentData.consentString?.let { pubBuilder.setConsentString(ValueWrappers.toStringValue(it)) }
            consentData.gdprZone?.let { pubBuilder.setGdprZone(ValueWrappers.toBoolValue(it)) }
            consentData.gdprConsent?.let { pubBuilder.setGdprConsent(ValueWrappers.toBoolValue(it)) }
            consentData.coppa?.let { pubBuilder.setCoppa(ValueWrappers.toBoolValue(it)) }
            consentData.ccpa?.let { pubBuilder.setCcpa(ValueWrappers.toStringValue(it)) }
            consentData.gpp?.let { pubBuilder.setGpp(ValueWrappers.toStringValue(it)) }
            consentData.nonPersonalized?.let { pubBuilder.setNonPersonalized(ValueWrappers.toBoolValue(it)) }
            consentData.gppSid?.takeIf { it.isNotEmpty() }?.forEach { pubBuilder.addGppSid(it) }
            // Passing a builder to setPub builds it at this call, so changes made to pubBuilder
            // afterwards would not reach the message.
            builder.setPub(pubBuilder)

            val storePrefs = privacyState.storePrefs
            val cmpBuilder = Regs.CMP.newBuilder()
            storePrefs.tcfV1String?.let { cmpBuilder.setTcfV1String(ValueWrappers.toStringValue(it)) }
            storePrefs.tcfV1Zone?.let { cmpBuilder.setTcfV1Zone(ValueWrappers.toBoolValue(it)) }
            storePrefs.tcfV2String?.let { cmpBuilder.setTcfV2String(ValueWrappers.toStringValue(it)) }
            storePrefs.tcfV2Zone?.let { cmpBuilder.setTcfV2Zone(ValueWrappers.toBoolValue(it)) }
            storePrefs.ccpa?.let { cmpBuilder.setCcpa(ValueWrappers.toStringValue(it)) }
            storePrefs.gpp?.let { cmpBuilder.setGpp(ValueWrappers.toStringValue(it)) }
            storePrefs.gppSid?.takeIf { it.isNotEmpty() }?.forEach { cmpBuilder.addGppSid(it) }
            builder.setCmp(cmpBuilder)

            // An exhaustive when: a new PrivacyMode value fails to compile until it is mapped
            // here.
            val mode = when (privacyState.mode) {
                PrivacyMode.STRICT -> RestrictionMode.RESTRICTION_MODE_STRICT
                PrivacyMode.MODERATE -> RestrictionMode.RESTRICTION_MODE_MODERATE
                PrivacyMode.OPEN -> RestrictionMode.RESTRICTION_MODE_OPEN
            }
            builder.setPersistedMode(mode)
            // The masked signals builder is built at this call, so its state at this moment is
            // what gets stored.
            builder.setMaskedSignals(maskedSignalsBuilder)
            // Kinds are appended with addRestrictionKinds, not replaced, in the same order as
            // privacyState.restrictions.
            privacyState.restrictions.takeIf { it.isNotEmpty() }?.map { reason ->
                when (reason) {
                    RestrictionReason.COPPA -> RestrictionKind.RESTRICTION_KIND_COPPA
                    RestrictionReason.NON_PERSONALIZED -> RestrictionKind.RESTRICTION_KIND_NON_PERSONALIZED
                    RestrictionReason.GDPR_NO_CONSENT -> RestrictionKind.RESTRICTION_KIND_GDPR_NO_CONSENT
                    RestrictionReason.CCPA_OPT_OUT -> RestrictionKind.RESTRICTION_KIND_CCPA_OPT_OUT
                    RestrictionReason.NONE -> RestrictionKind.RESTRICTION_KIND_NONE
                }
            }?.forEach { builder.addRestrictionKinds(it) }
        }

        @JvmStatic
        fun setSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end &&
                    builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    builder.removeSpan(existing)
                }
            }
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun checkContentLength(contentLength: Long?, receivedBytes: Long, method: HttpMethod) {
            if (contentLength != null && contentLength >= 0L) {
                if (method != HttpMethod.Head) {
                    if (contentLength != receivedBytes) {
                        throw IllegalStateException(
                            "Content-Length mismatch: expected $contentLength bytes, but received $receivedBytes bytes"
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Long, name: String) {
            if (value < 0L) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }

        @JvmStatic
        fun checkRoundingUnnecessary(condition: Boolean) {
            if (!condition) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
        }

        @JvmStatic
        fun newIidExecutor(): ThreadPoolExecutor {
            val queue = LinkedBlockingQueue<Runnable>()
            val factory = NamedThreadFactory("firebase-iid-executor")
            return ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, queue, factory)
        }

        @JvmStatic
        fun parseDialogModel(json: String): DialogModel? {
            return runCatching {
                val jsonObject = JSONObject(json)
                val title = jsonObject.optString("title")
                val subtitle = jsonObject.optString("subtitle")
                val footerTitle = jsonObject.optString("footer_title")
                val footerText = jsonObject.optString("footer_text")
                val actionsArray = jsonObject.optJSONArray("actions") ?: JSONArray()
                val actions = ArrayList<DialogAction>()
                for (index in 0 until actionsArray.length()) {
                    val actionObject = actionsArray.getJSONObject(index)
                    val typeName = actionObject.optString("type")
                    // Actions of unknown type are skipped.
                    val type = DialogActionType.values().firstOrNull { it.name.equals(typeName, ignoreCase = true) }
                        ?: continue
                    val actionTitle = actionObject.optString("title")
                    val data = actionObject.optString("data")
                    // optString returns an empty string for a missing icon, so blank or missing
                    // icons both become null.
                    val icon = actionObject.optString("icon").takeUnless { it.isBlank() }
                    val bitmap: Bitmap? = if (icon == null) {
                        null
                    } else {
                        runCatching {
                            val bytes = icon.toByteArray(Charsets.UTF_8)
                            val decoded = try {
                                Base64.decode(bytes, Base64.NO_WRAP)
                            } catch (e: Throwable) {
                                null
                            }
                            // Invalid Base64 and bytes that BitmapFactory cannot decode both leave
                            // the bitmap null, and the action is still added without an icon.
                            if (decoded != null) BitmapFactory.decodeByteArray(decoded, 0, decoded.size) else null
                        }.getOrNull()
                    }
                    actions.add(DialogAction(type, actionTitle, data, bitmap))
                }
                DialogModel(title, subtitle, actions, footerTitle, footerText)
            }.getOrNull()
        }
    }
}
