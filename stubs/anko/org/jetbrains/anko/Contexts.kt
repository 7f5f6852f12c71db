// Stand-in for Anko's runOnUiThread (org.jetbrains.anko), which no registry here serves.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs f at once on the main thread, or posts it there from any other thread.
 */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) f() else mainHandler.post { f() }
}
