/*
 * Routes RuntimeExceptions thrown on the AsyncQueryHandler worker thread back to the handler's own
 * thread. MyWorkerHandler catches the exception, stores it as the WorkerArgs result and posts a
 * reply with the same token. handleMessage then sends that reply to onError instead of the normal
 * completion callbacks. By default onError rethrows, so subclasses override it to handle failures.
 */
package net.mivorio.dev58853.app253634.Utils

import android.content.AsyncQueryHandler
import android.content.ContentResolver
import android.os.Handler
import android.os.Looper
import android.os.Message

open class MyAsyncQueryHandler(cr: ContentResolver?) : AsyncQueryHandler(cr) {

    open fun onError(token: Int, cookie: Any?, error: RuntimeException?) {
        throw error!!
    }

    override fun handleMessage(msg: Message) {
        val args = msg.obj
        if (args is WorkerArgs) {
            val result = args.result
            if (result is RuntimeException) {
                onError(msg.what, args.cookie, result)
                return
            }
        }
        super.handleMessage(msg)
    }

    protected override fun createHandler(looper: Looper): Handler {
        return MyWorkerHandler(looper)
    }

    protected inner class MyWorkerHandler(looper: Looper?) : WorkerHandler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                super.handleMessage(msg)
            } catch (e: RuntimeException) {
                val args = msg.obj as WorkerArgs
                val reply = args.handler.obtainMessage(msg.what)
                args.result = e
                reply.obj = args
                reply.arg1 = msg.arg1
                reply.sendToTarget()
            }
        }
    }
}
