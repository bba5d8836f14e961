/*
 * Wraps several unrelated jobs in one class: tracking an audio spatializer, holding matrix buffers
 * with a timed queue, wrapping an extractor output so text tracks get their own outputs, editing a
 * disk cache entry, caching one preference string, and batching key-value updates for a background
 * dispatch. Each constructor fills the shared fields target, buffer, owner and flag with different
 * types. Every method casts those fields back, so it only works on an instance built by the
 * matching constructor; any other instance fails with a ClassCastException.
 */
package app.bridge

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.Spatializer
import android.opengl.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray

import com.google.android.exoplayer2.util.GlUtil
import com.google.android.exoplayer2.util.TimedValueQueue
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers

import diskcache.CacheEntry
import diskcache.DiskCache

import io.appmetrica.analytics.impl.jq

import ioutil.IoUtils

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import keys.KeyValueMap

import metadata.MetadataStore

import okio.FileSystem
import okio.Path

import timing.TimedQueue

import kotlin.math.sqrt

class MediaStateHolder : io.bidmachine.media3.extractor.p_2 {
    /**
     * Both helpers keep only a Y-axis rotation, built from elements 8 and 10 (x and z) of the
     * input rotation matrix, normalized to unit length. Example: x=3, z=4 gives length 5, cosine
     * 0.8, matrix[2]=0.6 and matrix[8]=-0.6; x=0.6, z=0.8 gives the same matrix. When x and z are
     * both zero the four entries come out NaN.
     */
    companion object {
        // Keeps only the rotation about the Y axis, taken from the Z column of the rotation matrix.
        @JvmStatic
        fun computeTiltMatrix(matrix: FloatArray, rotation: FloatArray) {
            GlUtil.setToIdentity(matrix)
            val z = rotation[10]
            val x = rotation[8]
            val length = sqrt((x * x + z * z).toDouble()).toFloat()
            val cosine = z / length
            matrix[0] = cosine
            matrix[2] = x / length
            matrix[8] = -x / length
            matrix[10] = cosine
        }

        /**
         * Writes the same result as computeTiltMatrix but resets the matrix with
         * android.opengl.Matrix.setIdentityM at offset 0.
         */
        @JvmStatic
        fun computeTiltMatrixAndroid(matrix: FloatArray, rotation: FloatArray) {
            Matrix.setIdentityM(matrix, 0)
            val z = rotation[10]
            val x = rotation[8]
            val length = sqrt((x * x + z * z).toDouble()).toFloat()
            val cosine = z / length
            matrix[0] = cosine
            matrix[2] = x / length
            matrix[8] = -x / length
            matrix[10] = cosine
        }
    }

    /**
     * Its meaning depends on the constructor: immersive audio available, editor closed, stored
     * string already loaded, large capacity or a pending flush, or a non-text track seen.
     */
    @JvmField
    var flag = false

    @JvmField
    val target: Any?

    @JvmField
    var buffer: Any? = null

    @JvmField
    var owner: Any? = null

    /**
     * Leaves every field empty when there is no context, no AudioManager, or the w_2.K check
     * returns true; otherwise it registers stateListener for spatializer state changes.
     */
    constructor(context: Context?, selector: io.bidmachine.media3.exoplayer.trackselection.n_2?) {
        val audioManager: AudioManager? = if (context == null) {
            null
        } else {
            io.bidmachine.media3.common.audio.b_2.j(context)
        }
        if (audioManager == null) {
            target = null
            flag = false
            buffer = null
            owner = null
            return
        }

        val excluded = io.bidmachine.media3.common.util.w_2.K(context)
        if (excluded) {
            target = null
            flag = false
            buffer = null
            owner = null
            return
        }

        val spatializer: Spatializer = audioManager.spatializer
        target = spatializer

        // Zero is the spatializer's "no immersive level" value, so flag is true when any immersive
        // level is reported.
        flag = spatializer.immersiveAudioLevel != 0
        val stateListener = com.google.android.exoplayer2.trackselection.e(selector, 1)
        owner = stateListener
        val myLooper = Looper.myLooper()
        io.bidmachine.media3.common.util.a_2.j(myLooper)
        // The calling thread must have a Looper; without one, the !! throws a
        // NullPointerException.
        val handler = Handler(myLooper!!)
        buffer = handler
        val executor = com.google.android.exoplayer2.k1_2(handler, 1)
        spatializer.addOnSpatializerStateChangedListener(executor, stateListener)
    }

    /**
     * Kind 3 gives the URL list used by addErrorUrls. Kind 6 pairs two 4x4 float matrices with a
     * TimedQueue, and every other kind uses a TimedValueQueue instead.
     */
    constructor(kind: Int) {
        when (kind) {
            3 -> {
                target = ArrayList<Any?>()
                flag = true
            }
            6 -> {
                target = FloatArray(16)
                buffer = FloatArray(16)
                owner = TimedQueue()
            }
            else -> {
                target = FloatArray(16)
                buffer = FloatArray(16)
                owner = TimedValueQueue<Any?>()
            }
        }
    }

    /**
     * flag starts false and is set by track once any non-text track is requested.
     */
    constructor(delegate: io.bidmachine.media3.extractor.p_2?, textFactory: io.bidmachine.media3.extractor.text.j_2?) {
        target = delegate
        buffer = textFactory
        owner = SparseArray<Any?>()
    }

    constructor(
        context: Context,
        looper: Looper,
        eventLooper: Looper,
        listener: io.bidmachine.media3.exoplayer.s_2,
        handlerFactory: io.bidmachine.media3.common.util.s_2
    ) {
        target = context.applicationContext
        owner = handlerFactory.a(looper, null)
        buffer = io.bidmachine.media3.exoplayer.a_2(this, handlerFactory.a(eventLooper, null), listener)
    }

    /**
     * The map holds 8192 entries when largeCapacity is set and 1024 otherwise. The mark starts
     * false, meaning no unsent change, and the null in buffer means no dispatch is pending.
     */
    constructor(metadataStore: MetadataStore, largeCapacity: Boolean) {
        owner = metadataStore
        buffer = AtomicReference<Any?>(null)
        flag = largeCapacity
        val keys = KeyValueMap(if (largeCapacity) 8192 else 1024)
        target = AtomicMarkableReference(keys, false)
    }

    /**
     * buffer holds one written-marker per dirty file index, so getDirtyFile only accepts indices 0
     * and 1.
     */
    constructor(cache: DiskCache, entry: CacheEntry) {
        owner = cache
        target = entry
        buffer = BooleanArray(2)
    }

    /**
     * checkNotEmpty throws for a null or empty key, so target is always a usable preference key.
     */
    constructor(session: PreferenceStore, key: String?) {
        owner = session
        Preconditions.checkNotEmpty(key)
        target = key
    }

    @Suppress("UNCHECKED_CAST")
    fun addErrorUrls(videoAd: io.bidmachine.iab.vast.tags.a_2, error: io.bidmachine.iab.vast.k_2) {
        owner = error
        val bundle = Bundle()
        bundle.putInt("params_error_code", error.a)
        val errorTrackings: ArrayList<*>? = videoAd.g
        if (errorTrackings != null && !errorTrackings.isEmpty()) {
            for (trackingUrl in errorTrackings) {
                val resolvedUrl = io.bidmachine.iab.vast.l_2.a(bundle, trackingUrl as String)
                if (TextUtils.isEmpty(resolvedUrl)) continue
                (target as ArrayList<String>).add(resolvedUrl)
            }
        }
    }

    @Throws(IOException::class)
    fun finishEdit(success: Boolean) {
        val cache = owner as DiskCache
        synchronized(cache) {
            if (flag) {
                throw IllegalStateException("editor is closed")
            }

            val entry = target as CacheEntry
            if (entry.currentEditor == this) {
                DiskCache.completeEdit(cache, this, success)
            }

            flag = true
        }
    }

    @Throws(IOException::class)
    fun getDirtyFile(index: Int): Path {
        val cache = owner as DiskCache
        synchronized(cache) {
            if (flag) {
                throw IllegalStateException("editor is closed")
            }

            (buffer as BooleanArray)[index] = true
            val dirtyFile = (target as CacheEntry).dirtyFiles.get(index) as Path
            val fileSystem: FileSystem = cache.fileSystem

            // Opening a sink creates the file if it doesn't exist yet
            if (!fileSystem.exists(dirtyFile)) {
                IoUtils.close(fileSystem.sink(dirtyFile))
            }
            return dirtyFile
        }
    }

    override fun endTracks() {
        val trackOutputs = owner as SparseArray<*>
        (target as io.bidmachine.media3.extractor.p_2).endTracks()
        // Text outputs get their i field set only after a non-text track was requested.
        if (flag) {
            for (i in 0 until trackOutputs.size()) {
                (trackOutputs.valueAt(i) as io.bidmachine.media3.extractor.text.m_2).i = true
            }
        }
    }

    override fun r(seekPoints: io.bidmachine.media3.extractor.a0_2) {
        (target as io.bidmachine.media3.extractor.p_2).r(seekPoints)
    }

    /**
     * The compare-and-set lets only one pending dispatch be scheduled at a time. If another one is
     * already stored, this call returns; the loop only retries when the set failed but the value
     * reads null again.
     */
    fun scheduleDispatch() {
        val pending = com.usercentrics.sdk.ui.banner.a_2(this, 25)
        @Suppress("UNCHECKED_CAST")
        val atomicReference = buffer as AtomicReference<Any?>
        while (!atomicReference.compareAndSet(null, pending)) {
            if (atomicReference.get() != null) {
                return
            }
        }

        ((owner as MetadataStore).workers as CrashlyticsWorkers).b.a(pending)
    }

    /**
     * Clearing flag afterwards makes a second call do nothing until flag is set again.
     */
    fun flushPending() {
        if (!flag) return

        (owner as io.bidmachine.media3.common.util.u_2).c(jq(this, 11))

        flag = false
    }

    /**
     * A change the map rejects returns false with no dispatch. An accepted one sets the mark to
     * true under the lock, and the dispatch is scheduled after the lock is released.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeEntry(key: String?, value: String?): Boolean {
        synchronized(this) {
            val keys = (target as AtomicMarkableReference<KeyValueMap>).reference
            if (!keys.update(key, value)) {
                return false
            }

            val reference = target as AtomicMarkableReference<KeyValueMap>
            val strongReference = reference.reference
            reference.set(strongReference, true)
        }

        scheduleDispatch()
        return true
    }

    /**
     * flag records that the preference was read, so a missing value (null) is cached too and not
     * read again.
     */
    fun getStoredString(): String? {
        val storedValue = if (flag) {
            buffer
        } else {
            flag = true
            val sharedPreferences = (owner as PreferenceStore).getPreferences()
            val key = target as String
            buffer = sharedPreferences.getString(key, null)
            buffer
        }

        return storedValue as String?
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later; updating buffer
     * keeps getStoredString in step.
     */
    fun setStoredString(value: String?) {
        val editor: SharedPreferences.Editor = (owner as PreferenceStore).getPreferences().edit()
        editor.putString(target as String, value)
        editor.apply()
        buffer = value
    }

    /**
     * Text tracks (type 3) get one wrapper per id. Example: track(2, 3) called twice calls
     * delegate.track once and returns the same wrapper both times.
     */
    override fun track(id: Int, type: Int): io.bidmachine.media3.extractor.f0 {
        @Suppress("UNCHECKED_CAST")
        val map = owner as SparseArray<io.bidmachine.media3.extractor.text.m_2?>
        val delegate = target as io.bidmachine.media3.extractor.p_2
        // Type 3 tracks are wrapped; every other type goes straight to the delegate
        if (type != 3) {
            flag = true
            return delegate.track(id, type)
        }

        val textOutput = map.get(id)
        if (textOutput != null) {
            return textOutput
        }

        val newTextOutput = io.bidmachine.media3.extractor.text.m_2(
            delegate.track(id, type),
            buffer as io.bidmachine.media3.extractor.text.j_2?
        )
        map.put(id, newTextOutput)
        return newTextOutput
    }
}
