/*
 * Keeps two separate in-memory stores. The first is an access-ordered map of time-stamped entries,
 * capped at 100 and guarded by cacheLock. The second is a StateFlow of statistics that observers
 * can collect. set, get, remove and cleanExpired work only on the map; cacheStatistics,
 * getCachedStatistic and clearStatistics work only on the flow. clear and trimMemory can touch
 * both. Expiry is lazy: get drops an expired entry when it meets one, and cleanExpired sweeps all
 * of them.
 */
package com.velmetra.assistant.data

import android.content.ComponentCallbacks2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 内存缓存管理器
 * 提供线程安全的LRU缓存，支持TTL过期，自动清理
 */
class CacheManager {

    companion object {
        /**
         * Used both as the map's initial capacity and as the eviction limit checked in
         * removeEldestEntry.
         */
        private const val MAX_CACHE_SIZE = 100
        const val DEFAULT_TTL = 5 * 60 * 1000L // 5 minutes
        const val SHORT_TTL = 60 * 1000L // 1 minute
        const val LONG_TTL = 30 * 60 * 1000L // 30 minutes

        // Cache keys
        const val KEY_TOTAL_SESSIONS = "total_sessions"
        const val KEY_RECENT_SESSIONS = "recent_sessions"
        const val KEY_CURRENT_STREAK = "current_streak"
        const val KEY_LONGEST_STREAK = "longest_streak"
        const val KEY_WEEKLY_CHART_DATA = "weekly_chart_data"
        const val KEY_MONTHLY_CHART_DATA = "monthly_chart_data"
        const val KEY_MONTHLY_SESSIONS = "monthly_sessions"
    }

    // State管理支持
    private val _cachedStatistics = MutableStateFlow<Map<String, Any>>(emptyMap())
    val cachedStatistics: StateFlow<Map<String, Any>> = _cachedStatistics.asStateFlow()

    // LRU缓存实现 - 使用LinkedHashMap的LRU特性
    private val cache = object : LinkedHashMap<String, CacheEntry<Any>>(
        MAX_CACHE_SIZE, // 初始容量
        0.75f, // 负载因子
        true // 按访问顺序排序
    ) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CacheEntry<Any>>?): Boolean {
            // The map calls this after each insertion. When a 101st distinct key is added, size
            // 101 > 100 and the head entry, the least recently accessed one, is dropped.
            return size > MAX_CACHE_SIZE
        }
    }

    /**
     * A dedicated lock is needed because LinkedHashMap is not thread-safe, and in access-order
     * mode even a read reorders its links.
     */
    private val cacheLock = Any()

    data class CacheEntry<T>(
        val data: T,
        val timestamp: Long,
        val ttl: Long = DEFAULT_TTL
    ) {
        fun isExpired(): Boolean {
            // Worked example: timestamp 1000 and ttl 60000. At 61000 the age is 60000, which is
            // not greater than ttl, so the entry is still valid. At 61001 it is expired.
            return System.currentTimeMillis() - timestamp > ttl
        }
    }

    /**
     * 缓存数据
     */
    fun <T> set(key: String, data: T, ttl: Long = DEFAULT_TTL) {
        synchronized(cacheLock) {
            val currentTime = System.currentTimeMillis()
            // Overwriting an existing key resets both its timestamp and its ttl, and counts as an
            // access that moves the key to the tail.
            cache[key] = CacheEntry(data as Any, currentTime, ttl)
        }
    }

    /**
     * 缓存统计数据并更新StateFlow
     */
    fun cacheStatistics(key: String, value: Any) {
        // update may rerun the lambda if another thread changes the value at the same time. Each
        // run copies the map and emits a new one, so collectors see a fresh map on every change.
        _cachedStatistics.update { current ->
            val currentStats = current.toMutableMap()
            currentStats[key] = value
            currentStats
        }
    }

    /**
     * 获取缓存数据
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? {
        synchronized(cacheLock) {
            val entry = cache[key]
            return if (entry != null && !entry.isExpired()) {
                // Because of erasure, `as? T` cannot check T. A wrong type is not caught here and
                // surfaces only where the caller uses the value.
                entry.data as? T
            } else {
                // 移除过期条目
                if (entry != null) {
                    cache.remove(key)
                }
                // The caller gets null both for a missing key and for an expired one.
                null
            }
        }
    }

    /**
     * 获取缓存统计数据
     */
    fun getCachedStatistic(key: String): Any? {
        return _cachedStatistics.value[key]
    }

    /**
     * 移除单个缓存条目
     */
    fun remove(key: String) {
        synchronized(cacheLock) {
            cache.remove(key)
        }
    }

    /**
     * 清理过期缓存
     */
    fun cleanExpired() {
        synchronized(cacheLock) {
            // Keys are collected first and removed afterwards. Removing entries while iterating
            // them would throw ConcurrentModificationException.
            val expiredKeys = cache.entries
                .filter { it.value.isExpired() }
                .map { it.key }
            expiredKeys.forEach { cache.remove(it) }
        }
    }

    /**
     * 清理所有缓存及统计数据
     */
    fun clear() {
        synchronized(cacheLock) {
            cache.clear()
        }
        // The statistics reset happens outside the lock because StateFlow value writes are
        // thread-safe on their own.
        _cachedStatistics.value = emptyMap()
    }

    /**
     * 仅清理统计数据缓存
     */
    fun clearStatistics() {
        _cachedStatistics.value = emptyMap()
    }

    /**
     * 获取缓存大小
     */
    fun getCacheSize(): Int {
        synchronized(cacheLock) {
            return cache.size
        }
    }

    /**
     * 按内存紧张程度释放缓存
     */
    fun trimMemory(level: Int) {
        synchronized(cacheLock) {
            when {
                // Levels are checked from most to least severe. The background levels, such as
                // TRIM_MEMORY_BACKGROUND, are numerically above RUNNING_CRITICAL, so they also
                // clear everything. clear() locks cacheLock again, which works because Java
                // monitors are reentrant.
                level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                    // 清理所有缓存
                    clear()
                }
                level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> {
                    // 保留最近使用的50%
                    val keysToRemove = cache.keys.take(cache.size / 2)
                    keysToRemove.forEach { cache.remove(it) }
                }
                else -> {
                    // 清理过期条目
                    cleanExpired()
                }
            }
        }
    }
}
