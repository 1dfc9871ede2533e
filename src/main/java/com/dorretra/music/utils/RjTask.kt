package com.dorretra.music.utils

import java.util.concurrent.Executors

object RjTask {
    private val executor = Executors.newCachedThreadPool()

    /**
     * Runs the block on a worker thread; views must be touched through runOnUiThread.
     */
    fun background(block: () -> Unit) {
        executor.execute(block)
    }
}
