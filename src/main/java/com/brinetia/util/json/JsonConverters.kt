package com.brinetia.util.json

import androidx.room.TypeConverter
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Room type converters that store a list of strings as its JSON string.
 */
object JsonConverters {

    @TypeConverter
    fun stringListToJson(list: List<String>?): String {
        // A null list is stored as the JSON text null, not as an empty array.
        val json: String = Gson().toJson(/* src = */ list)
        return json
    }

    @TypeConverter
    fun stringsToListOfStrings(json: String?): List<String> {
        val listType: Type = StringListTypeToken().type
        // Null, empty or malformed JSON all give an empty list instead of throwing.
        return try {
            val list = Gson().fromJson<List<String>>(/* json = */ json, /* typeOfT = */ listType)
            list ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
