/*
 * Works around framework objects that keep views or contexts alive, reaching private fields and
 * methods by reflection. fixFocusedViewLeak runs on Huawei devices at API 23 or lower: it looks up
 * InputMethodManager's mH, mServedView and finishInputLocked once, then gives each created
 * activity a ReferenceCleaner as its global focus listener. The cleaner follows the focused view.
 * When that view detaches, it queues one idle pass that either finishes the input or hands focus
 * to the decor view. fixHuaWeiMemoryLeak and removeOOMObject instead set held references to null
 * directly, and most reflection failures end each step silently.
 */
package net.zennelia.lib.core.leak

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.AccessController
import java.security.PrivilegedAction

class HuaWeiLeak {
    /**
     * Accessible a field
     *
     * @param field Field
     */
    private fun setFieldAccessible(field: Field) {
        // The lambda returns null only because PrivilegedAction<Void> must yield a value; the
        // result is discarded.
        AccessController.doPrivileged(PrivilegedAction<Void> {
            field.isAccessible = true
            null
        })
    }

    /**
     * Fix the focus to hold the view and cause leakage problems
     *
     * @param application Application
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun fixFocusedViewLeak(application: Application) {
        // SDK_INT above 23 returns here, so together with the annotation the fix covers API 19
        // through 23.
        if (Build.VERSION.SDK_INT > 23) {
            return
        }
        // String equals is case-sensitive, so "HUAWEI" matches and "Huawei" does not.
        if (!"HUAWEI".equals(Build.MANUFACTURER)) {
            return
        }
        val inputMethodManager = application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val mHField: Field
        val mServedViewField: Field
        val finishInputLockedMethod: Method
        val focusInMethod: Method
        //获取InputMethodManager中的成员变量
        try {
            // All four lookups finish before any callback is registered, so a missing field or
            // method returns with nothing registered and no partial setup.
            mHField = InputMethodManager::class.java.getDeclaredField("mH")
            mHField.isAccessible = true
            mServedViewField = InputMethodManager::class.java.getDeclaredField("mServedView")
            mServedViewField.isAccessible = true
            //获取InputMethodManager中的方法
            finishInputLockedMethod = InputMethodManager::class.java.getDeclaredMethod("finishInputLocked")
            finishInputLockedMethod.isAccessible = true
            focusInMethod = InputMethodManager::class.java.getDeclaredMethod("focusIn", View::class.java)
            focusInMethod.isAccessible = true
        } catch (ignored: NoSuchMethodException) {
            return
        } catch (ignored: NoSuchFieldException) {
            return
        }
        // The callbacks are never unregistered here, so every activity created later in the
        // process gets its own cleaner.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val cleaner = ReferenceCleaner(inputMethodManager, mHField, mServedViewField, finishInputLockedMethod)
                // If any link in this chain is null, no listener is attached for that activity.
                activity.window?.decorView?.rootView?.viewTreeObserver?.addOnGlobalFocusChangeListener(cleaner)
            }

            // The remaining lifecycle callbacks are required by the interface and do nothing.
            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    /**
     * Reference cleaner
     */
    class ReferenceCleaner(private val inputMethodManager: InputMethodManager, private val mHField: Field, private val mServedViewField: Field, private val finishInputLockedMethod: Method) : MessageQueue.IdleHandler, View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {
        /**
         * Moves the attach-state listener from the old focused view to the new one and cancels any
         * pending idle pass, so the cleaner only watches the current focus. A change to null focus
         * is ignored, which keeps the previous watch in place.
         */
        override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
            if (newFocus == null) {
                return
            }
            oldFocus?.removeOnAttachStateChangeListener(this)
            Looper.myQueue().removeIdleHandler(this)
            newFocus.addOnAttachStateChangeListener(this)
        }

        /**
         * Attaching needs no work; only a detach starts a cleanup.
         */
        override fun onViewAttachedToWindow(v: View) {

        }

        /**
         * The handler is removed before it is added so it sits in the queue at most once. The
         * cleanup then runs when this thread's looper next goes idle, after the detach has
         * finished.
         */
        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            Looper.myQueue().removeIdleHandler(this)
            Looper.myQueue().addIdleHandler(this)
        }

        /**
         * Extracting the context object
         *
         * @param context Context
         * @return Activity
         */
        private fun extractActivity(context: Context): Activity? {
            // Unwraps ContextWrapper base contexts until an Activity appears. It returns null at
            // the Application, at a non-wrapper, or at a wrapper whose base is itself, which stops
            // an endless loop. Example: a ContextThemeWrapper around an Activity yields that
            // Activity after one step.
            var _context = context
            while (true) {
                if (_context is Application) {
                    return null
                }
                if (_context is Activity) {
                    return _context
                }
                if (_context is ContextWrapper) {
                    val baseContext = _context.baseContext
                    if (baseContext === _context) {
                        return null
                    }
                    _context = baseContext
                } else {
                    return null
                }
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        private fun clearInputMethodManagerLeak() {
            var lock: Any
            // IllegalAccessException and InvocationTargetException from the reflective calls end
            // the pass without any cleanup.
            try {
                // The object stored in mH serves as the monitor, so reading mServedView and acting
                // on it happen under one lock.
                lock = mHField[inputMethodManager]
                synchronized(lock) {
                    // No served view means there is nothing to release; this return also leaves
                    // the synchronized block.
                    val servedView = mServedViewField[inputMethodManager] as View? ?: return
                    // Only a view whose window visibility is GONE is treated as stale; any other
                    // view is watched again for its next detach.
                    if (servedView.windowVisibility == View.GONE) {
                        val activity = extractActivity(servedView.context)
                        //如果Activity 为空或者 window == null 则，直接清除InputMethodManager 中的布局数据
                        if (null == activity || activity.window == null) {
                            finishInputLockedMethod.invoke(inputMethodManager)
                            return
                        }
                        // peekDecorView returns the existing decor without creating one.
                        val decorView = activity.window.peekDecorView()
                        //根据 DecorVisibility是否为View.GONE值来判断清除
                        if (decorView.windowVisibility == View.GONE) {
                            //如果 Window 为 View.GONE 则清除InputMethodManager 中的布局数据
                            finishInputLockedMethod.invoke(inputMethodManager)
                        } else {
                            //不为View.GONE 则释放焦点
                            decorView.requestFocusFromTouch()
                        }
                    } else {
                        // Removing first keeps this listener registered on the view only once,
                        // since repeated adds would stack duplicates.
                        servedView.removeOnAttachStateChangeListener(this)
                        servedView.addOnAttachStateChangeListener(this)
                    }
                }
            } catch (ignored: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
        }
        /**
         * Returning false drops the handler after one run, so each detach produces exactly one
         * cleanup pass.
         */
        @RequiresApi(api = 19)
        override fun queueIdle(): Boolean {
            clearInputMethodManagerLeak()
            return false
        }
    }

    /**
     * On Huawei devices, reads the static GestureBoostManager instance and sets its mContext to
     * null, so the singleton no longer keeps that context reachable. Any Throwable, including a
     * missing class or field, leaves everything unchanged.
     */
    fun fixHuaWeiMemoryLeak() {
        if (!"HUAWEI".equals(Build.MANUFACTURER)) {
            return
        }
        try {
            val clazz = Class.forName("android.gestureboost.GestureBoostManager")
            val fieldSGestureBoostManager = clazz.getDeclaredField("sGestureBoostManager")
            fieldSGestureBoostManager.isAccessible = true
            // For a static field the argument to get is ignored, so passing the class still reads
            // the singleton.
            val sGestureBoostManager = fieldSGestureBoostManager.get(clazz)
            val fieldMContext = clazz.getDeclaredField("mContext")
            fieldMContext.isAccessible = true
            val mContext = fieldMContext.get(sGestureBoostManager)
            // The write happens only when a context is actually held.
            if (mContext != null) {
                fieldMContext.set(sGestureBoostManager, null)
            }
        } catch (ignored: Throwable) { // do nothing
        }
    }

    /**
     * Remove the reference to the OOM occurred
     *
     * @param context Context
     */
    fun removeOOMObject(context: Context?) {
        // A null context leaves the manager untouched.
        if (context == null) {
            return
        }
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Each of these four fields is handled on its own, so a name missing on this platform
        // skips only that field.
        val needCleared = arrayOf("mCurRootView", "mServedView", "mNextServedView", "mLastSrvView")
        for (i in 0..3) {
            val name = needCleared[i]
            // A missing field throws, the catch below swallows it, and the loop moves on to the
            // next name.
            try {
                val field = InputMethodManager::class.java.getDeclaredField(name) ?: continue
                // Access is widened only when the field is not already accessible.
                if (!field.isAccessible) {
                    setFieldAccessible(field)
                }
                field.set(inputMethodManager, null)
            } catch (ignore: Throwable) { // do nothing
            }
        }
    }
}
