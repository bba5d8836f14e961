/*
 * Stores and reads app settings in a single Jetpack DataStore, exposing blocking, suspending and
 * Flow-based accessors keyed by plain strings. Every read funnels through readFromPreferences,
 * either on one snapshot taken with first() on Dispatchers.IO or on each emission of the data
 * flow. Objects, lists and maps are kept as Gson JSON inside string preferences and parsed back on
 * read. Writes go through DataStore edit on Dispatchers.IO.
 */
package com.brinetia.legacy.data.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import annotations.BlockingCall
import appconfig.DataStoreConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.util.HashMap
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.ErrorLogger

object PrefUtils {

    /**
     * Delegate extension that gives one DataStore per process for the configured file name, which
     * every read and write in this object shares.
     */
    private val Context.dataStore by preferencesDataStore(name = DataStoreConfig.storeName())

    /**
     * Blocking read of a preference; prefer the suspending variants.
     * @param context         - context to initialize the datastore dependency
     * @param key             - preference key
     * @param default         - returned when no value is stored
     * */
    @BlockingCall
    private fun <T> getFromPrefs(
        context: Context,
        key: Preferences.Key<*>,
        default: T,
    ): T =
        runBlocking { getFromPrefsAsync(context, key, default) }

    /**
     * Turns stored JSON back into an object; a parse exception is logged and returns null.
     */
    private fun <T> parseObject(
        s: String?,
        c: Class<T>?,
    ): T? {
        return try {
            Gson().fromJson(s, c)
        } catch (e: Exception) {
            ErrorLogger.logError("Error parsing class ${c?.simpleName}", e)
            null
        }
    }

    /**
     * Returns the stored value for key, or default when the key is absent; the cast is unchecked
     * because of erasure.
     */
    private fun <T> readFromPreferences(
        preferences: Preferences,
        key: Preferences.Key<*>,
        default: T,
    ): T {
        // Starts at default so an absent key or a caught IOException still yields a value.
        var value = default
        try {
            (preferences[key] as? T)?.let { value = it }
        } catch (e: IOException) {
            ErrorLogger.logError("DATA_STORE_ERROR_RUNTIME: ", e)
        }
        return value
    }

    fun <T> getObjectFlow(
        context: Context,
        key: String,
        c: Class<T>?,
    ): Flow<T?> {
        // An absent key reads as "" and Gson gives null for empty input, so the flow emits null;
        // after any exception the catch emits one null and the flow then completes.
        return getStringFlow(context, key, "").map<String, T?> { Gson().fromJson(it, c) }.catch {
            emit(null)
        }
    }

    /**
     * Returns an empty list when the value can't be read or parsed.
     */
    suspend fun <T> getGenericListAsync(
        context: Context,
        key: String,
        typeToken: TypeToken<LinkedList<T>>,
    ): LinkedList<T> {
        // A missing value, unparseable JSON or any other failure inside this block ends in an
        // empty list.
        return runCatching {
            val json = getStringAsync(context, key, "")
            val type: Type = typeToken.type
            val list: LinkedList<T> = Gson().fromJson(json, type)
            list
        }.getOrElse {
            LinkedList()
        }
    }

    suspend fun getMapAsync(context: Context, key: String): Map<String, Int> {
        // Built before runCatching so the generic Map<String, Int> type survives erasure for Gson.
        val type: Type = object : TypeToken<Map<String, Int>>() {}.type
        return runCatching {
            val json = getStringAsync(context, key, "")
            val map: Map<String, Int> = Gson().fromJson(json, type)
            map
        }.getOrElse {
            HashMap()
        }
    }

    /**
     * Uses the nullable read so an absent key gives null JSON and thus a null object rather than a
     * parse of a default.
     */
    suspend fun <T> getObjectAsync(context: Context, key: String, c: Class<T>?): T? {
        val json = getStringNullableAsync(context, key)
        return parseObject(json, c)
    }

    suspend fun getStringListAsync(context: Context, key: String): List<String> {
        // Pairs with saveStringListAsync, which writes the list as a JSON array.
        return getGenericListAsync(
            context,
            key,
            object : TypeToken<LinkedList<String>>() {}
        )
    }

    fun getStringFlow(context: Context, key: String, defaultValue: String): Flow<String> {
        return getFromPrefsFlow(context, stringPreferencesKey(key), defaultValue)
    }

    private fun <T> getFromPrefsFlow(
        context: Context,
        key: Preferences.Key<*>,
        default: T,
    ): Flow<T> {
        // Emits a freshly read value every time the store changes, not only once.
        return context.dataStore.data.map { readFromPreferences(it, key, default) }
    }

    suspend fun getBooleanAsync(context: Context, key: String, default: Boolean = false): Boolean {
        return getFromPrefsAsync(context, booleanPreferencesKey(key), default)
    }

    suspend fun getLongAsync(context: Context, key: String): Long {
        // Zero is the default, so an absent key and a stored 0 look the same to callers.
        return getFromPrefsAsync(context, longPreferencesKey(key), 0L)
    }

    suspend fun getStringAsync(context: Context, key: String, default: String = ""): String {
        return getFromPrefsAsync(context, stringPreferencesKey(key), default)
    }

    private suspend fun <T> getFromPrefsAsync(context: Context, key: Preferences.Key<*>, default: T): T {
        return withContext(Dispatchers.IO) {
            // first() takes the current snapshot and stops collecting.
            val data = context.dataStore.data.first()
            readFromPreferences(data, key, default)
        }
    }

    suspend fun saveBooleanAsync(context: Context, key: String, value: Boolean) {
        saveToPrefsAsync(context, booleanPreferencesKey(key), value)
    }

    suspend fun saveStringAsync(context: Context, key: String, value: String) {
        saveToPrefsAsync(context, stringPreferencesKey(key), value)
    }

    suspend fun saveLongAsync(context: Context, key: String, value: Long) {
        saveToPrefsAsync(context, longPreferencesKey(key), value)
    }

    suspend fun saveObjectAsync(context: Context, key: String, value: Any?) {
        // A null object is written as "", which later reads back as null through Gson.
        val json = if (value == null) "" else Gson().toJson(value)
        saveStringAsync(context, key, json)
    }

    suspend fun <T> saveStringListAsync(context: Context, key: String, list: List<T>) {
        // Elements are serialized by Gson, so a list of non-strings is stored too, but only
        // getStringListAsync reads such a list back.
        saveStringAsync(context, key, Gson().toJson(list))
    }

    private suspend fun <T> saveToPrefsAsync(
        context: Context,
        key: Preferences.Key<T>,
        value: T,
    ) {
        withContext(Dispatchers.IO) {
            // edit applies the change as an atomic read-modify-write on the shared store.
            context.dataStore.edit {
                it[key] = value
            }
        }
    }

    internal suspend fun removeFromPrefsAsync(context: Context, key: String) {
        withContext(Dispatchers.IO) {
            context.dataStore.edit {
                // The key is always built as a string key from the given name.
                it.remove(stringPreferencesKey(key))
            }
        }
    }

    /**
     * Only IOException is caught; any other exception from loading reaches the caller.
     */
    suspend fun preloadData(context: Context) {
        try {
            // reading the data once has the store loaded before it is needed
            context.dataStore.data.first()
        } catch (e: IOException) {
            // handle IOExceptions, as they can be a part of the Flow code if something fails
            ErrorLogger.logError("DATA_STORE_ERROR_PRELOAD: ", e)
        }
    }

    /**
     * Returns null when no value is stored
     * */
    @BlockingCall
    fun getString(
        context: Context,
        key: String
    ): String? = getFromPrefs(
        context,
        stringPreferencesKey(key),
        "no_value_stored値が保存されていません",
    ).run { if (this == "no_value_stored値が保存されていません") null else this }

    /**
     * Does the same as getString but in suspend mode
     * */
    suspend fun getStringNullableAsync(
        context: Context,
        key: String
    ): String? = getFromPrefsAsync(
        context,
        stringPreferencesKey(key),
        "no_value_stored値が保存されていません"
    ).run { if (this == "no_value_stored値が保存されていません") null else this }

    /**
     * Blocks the calling thread; getString turns an absent key into null, which Gson then maps to
     * a null object.
     */
    @BlockingCall
    fun <T> getObject(context: Context, key: String, c: Class<T>?): T? {
        return parseObject(getString(context, key), c)
    }
}
