/*
 * Wraps RxBinding view and text event streams with millisecond rate limiting, 200 ms by default.
 * Click streams use throttleFirst, text streams use throttleLast or debounce. Only the
 * single-argument textChanges moves delivery onto RxUtils.mainThread().
 */
package net.zennelia.admin.util.rxUtil

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object RxViewUtils {

    private const val DEFAULT_DELAY: Long = 200L

    /**
     * 防抖点击
     * @param view 需要防抖的view
     * @param delay 延时时间
     * */
    @JvmOverloads
    @JvmStatic
    fun clicks(view: View , delay : Long = DEFAULT_DELAY): Observable<Any>{
        // throttleFirst lets the first click through and drops the rest of its window: taps at 0,
        // 120 and 250 ms with 200 ms give events at 0 and 250.
        return  RxView.clicks(view)
            .throttleFirst(delay, TimeUnit.MILLISECONDS)
    }
    @JvmOverloads
    @JvmStatic
    fun longClicks(view: View , delay : Long = DEFAULT_DELAY): Observable<Any>{
        return  RxView.longClicks(view)
            .throttleFirst(delay, TimeUnit.MILLISECONDS)
    }

    @JvmOverloads
    @JvmStatic
    fun textAfterChanged(view: TextView ,delay : Long = DEFAULT_DELAY): Observable<TextViewAfterTextChangeEvent>{
        // throttleLast emits the latest event at the end of each window, so a typing burst yields
        // at most one event per delay.
        return  RxTextView.afterTextChangeEvents(view)
            .throttleLast(delay, TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    fun textChanged(view: TextView,delay : Long): Observable<TextViewTextChangeEvent>{
        return  RxTextView.textChangeEvents(view)
            .throttleLast(delay, TimeUnit.MILLISECONDS)
    }

    @JvmOverloads
    fun textAfterChangedByDebounce(view: TextView , delay : Long = DEFAULT_DELAY): Observable<TextViewAfterTextChangeEvent>{
        // Each new event restarts the timer, so nothing is emitted until input pauses for the full
        // delay.
        return  RxTextView.afterTextChangeEvents(view)
            .debounce(delay,TimeUnit.MILLISECONDS);
    }

    /**
     * The timed throttleLast runs on RxJava's computation scheduler, hence the observeOn here; the
     * explicit-delay overload below does not switch threads.
     */
    @JvmStatic
    fun textChanges(editText: EditText): Observable<CharSequence> =textChanges(editText,  DEFAULT_DELAY).observeOn(RxUtils.mainThread())
     @JvmStatic
    fun textChanges(editText: EditText, delay : Long) : Observable<CharSequence> = RxTextView.textChanges(editText)
        .throttleLast(delay, TimeUnit.MILLISECONDS)

}
