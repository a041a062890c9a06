/*
 * Downloads image bytes by URL and keeps them in an in-memory map. Concurrent requests for the
 * same URL share one download. All three maps are guarded by a single Mutex. Downloads run in an
 * IO scope backed by a SupervisorJob, so one failed download does not cancel the others.
 */
package cz.alvivel.ivysilani.player.ui

import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ImageCache {
    private val memory = mutableMapOf<String, ByteArray>()
    private val inFlight = mutableMapOf<String, Deferred<ByteArray>>()
    private val accessCount = mutableMapOf<String, Int>()
    private val mutex = Mutex()
    private val cacheScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun getOrDownload(url: String): ByteArray {
        // Count accesses per URL
        mutex.withLock { accessCount[url] = (accessCount[url] ?: 0) + 1 }
        
        // A URL already in memory returns at once. Otherwise the caller either joins the pending
        // Deferred or starts a new one, and awaits it after the lock is released.
        return mutex.withLock {
            // Check memory cache first
            memory[url]?.let { return it }

            // Check if already loading, otherwise create a new deferred download
            inFlight.getOrPut(url) {
                cacheScope.async {
                    try {
                        val bytes = URL(url).openStream().use { it.readBytes() }
                        // The download coroutine takes the lock again. It can only get it after
                        // the caller's withLock block has ended.
                        mutex.withLock {
                            memory[url] = bytes
                            inFlight.remove(url)
                        }
                        bytes
                    } catch (e: Exception) {
                        // On failure the entry is removed, so the next call retries the download.
                        // The exception is rethrown to every caller awaiting this Deferred.
                        mutex.withLock { inFlight.remove(url) }
                        throw e
                    }
                }
            }
        }.await()
    }
}
