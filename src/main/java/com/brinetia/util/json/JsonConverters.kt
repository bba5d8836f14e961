package com.brinetia.util.json

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * Room type converters that store a list of strings as its JSON string.
 */
object JsonConverters {

    @TypeConverter
    fun stringListToJson(list: List<String>?): String {
        // A null list is stored as the JSON text null, not as an empty array.
        return Gson().toJson(list)
    }

    @TypeConverter
    fun stringsToListOfStrings(json: String?): List<String> {
        // Null, empty or malformed JSON all give an empty list instead of throwing.
        return try {
            Gson().fromJson<List<String>>(json, StringListTypeToken().type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
