/*
 * Room type converters: a Date is stored as epoch milliseconds, and lists of Boolean or String are
 * stored as JSON text through Gson. A TypeToken supplies the element type that erasure would
 * otherwise lose when reading a list back.
 */
package com.velmetra.assistant.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * 数据库类型转换器
 */
class Converters {

    private val gson = Gson()

    @TypeConverter
    fun fromDate(date: Date?): Long? {
        // A null Date maps to a null column value, and toDate maps a null column back to null.
        return date?.time
    }

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }

    @TypeConverter
    fun fromBooleanList(value: List<Boolean>?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toBooleanList(value: String): List<Boolean> {
        val listType = object : TypeToken<List<Boolean>>() {}.type
        // Gson rebuilds the list as declared by the TypeToken. An empty JSON array yields an empty
        // list.
        return gson.fromJson(value, listType)
    }

    @TypeConverter
    fun fromStringList(value: List<String>?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toStringList(value: String): List<String> {
        val listType = object : TypeToken<List<String>>() {}.type
        return gson.fromJson(value, listType)
    }
}
