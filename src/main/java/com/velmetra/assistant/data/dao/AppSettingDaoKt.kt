/*
 * Typed helpers over AppSettingDao that store every value as its toString text and parse it back
 * on read. Each reader returns defaultValue both when the key is missing and when the stored text
 * does not parse as the requested type. Each writer funnels through setValue, so all writes
 * upsert.
 */
@file:JvmName("AppSettingDaoKt")

package com.velmetra.assistant.data.dao

import com.velmetra.assistant.data.entity.AppSettingEntity

/**
 * 设置扩展函数
 */
suspend fun AppSettingDao.getBooleanValue(key: String, defaultValue: Boolean = false): Boolean {
    // Only the exact lowercase strings "true" and "false" are recognised, so a stored "TRUE" or
    // "1" yields defaultValue.
    return getValue(key)?.let { 
        when (it) {
            "true" -> true
            "false" -> false
            else -> null
        }
    } ?: defaultValue
}

suspend fun AppSettingDao.getIntValue(key: String, defaultValue: Int = 0): Int {
    // A stored "12" gives 12. A stored "12.5", or a value beyond Int range, gives defaultValue.
    return getValue(key)?.toIntOrNull() ?: defaultValue
}

suspend fun AppSettingDao.getLongValue(key: String, defaultValue: Long = 0L): Long {
    return getValue(key)?.toLongOrNull() ?: defaultValue
}

/**
 * Because setSetting uses REPLACE, writing an existing key overwrites its previous value.
 */
suspend fun AppSettingDao.setValue(key: String, value: String) {
    setSetting(AppSettingEntity(key, value))
}

suspend fun AppSettingDao.setBooleanValue(key: String, value: Boolean) {
    setValue(key, value.toString())
}

suspend fun AppSettingDao.setIntValue(key: String, value: Int) {
    setValue(key, value.toString())
}

suspend fun AppSettingDao.setLongValue(key: String, value: Long) {
    setValue(key, value.toString())
}
