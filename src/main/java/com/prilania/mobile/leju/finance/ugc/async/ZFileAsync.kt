package com.prilania.mobile.leju.finance.ugc.async

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.prilania.mobile.leju.finance.ugc.content.ZFileBean
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

open class ZFileAsync(
        private val context: Context,
        private val block: (List<ZFileBean?>?) -> Unit
) {

    private var handler: ResultHandler? = null

    private var pendingLoads = 0

    private val lazyContext by lazy { SoftReference(context) }

    fun load(filterArray: Array<String>) {
        if (handler == null) {
            // The handler binds to the calling thread's Looper, so load must run on a Looper
            // thread or myLooper()!! throws.
            handler = ZFileAsync.ResultHandler(this)
        }
        pendingLoads++
        // prepare runs on the calling thread before the worker starts; loadFiles runs on the
        // worker thread.
        prepare()
        thread {

            val list = loadFiles(filterArray)
            handler?.sendMessage(
                    Message().apply {
                        what = 0x14
                        obj = list
                    }
            )
        }
    }

    private fun finish(result: List<ZFileBean?>?) {
        // Once the last outstanding load has finished, drops pending results and the handler, so a
        // later load creates a fresh one; block runs before cleanup.
        pendingLoads--
        if (pendingLoads <= 0) {
            pendingLoads = 0
            handler?.removeMessages(0x14)
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
        block(result)
        cleanup()

    }

    protected open fun prepare() {

    }

    protected open fun loadFiles(filterArray: Array<String>): List<ZFileBean?>? {
        return null
    }

    class ResultHandler(zFileAsync: ZFileAsync) : Handler(Looper.myLooper()!!) {

        // Holds the owner weakly so a pending message does not keep it alive
        private val owner by lazy { WeakReference(zFileAsync) }

        override fun handleMessage(msg: Message) {
            // An obj that is not a list reaches block as null.
            val result = msg.obj as? MutableList<ZFileBean?>
            owner.get()?.finish(result)
        }
    }

    protected open fun cleanup() {

    }

}
