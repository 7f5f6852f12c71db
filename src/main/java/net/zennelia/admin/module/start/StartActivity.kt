/*
 * Shows a start screen and moves to the login screen exactly once. It moves either when the
 * language-initialisation event arrives or when a five-second watchdog fires first. The watchdog
 * is restarted in each onResume and cancelled in onPause and on the event, so it only counts time
 * while the screen is in the foreground. The hasGo flag lets both paths share a single navigation.
 */
package net.zennelia.admin.module.start

import android.content.Intent
import android.os.Bundle
import com.solriro.zennelia.common.utils.L
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.module.account.LoginActivity
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event

class StartActivity : BaseActivity() {

    /**
     * Set by the first navigation. Any later call from the event or the timer then returns early,
     * so LoginActivity is started only once.
     */
    private var hasGo = false
    private var dogDispose: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveEvent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun onReceiveEvent(type: Int, event: BaseEvent<*>) {
        // 初始化完成事件
        if (type == Event.EVENT_FLUTTER_LANGUAGE_INIT) {
            //取消看门狗
            dogDispose?.dispose()
            go2LoginActivity()
        }
    }

    /**
     * 每次回到前台都重新开启看门狗
     */
    override fun onResume() {
        super.onResume()
        dogDispose?.dispose()
        dogWatch()
    }

    /**
     * 离开前台时取消看门狗
     */
    override fun onPause() {
        super.onPause()
        dogDispose?.dispose()
    }

    /**
     * 看门狗任务 5秒内没有收到初始化完成的通知就主动跳转
     */
    private fun dogWatch() {
        L.i("开启监听任务！")
        // Emits once after 5 seconds. Disposing the handle before then prevents both the language
        // check and the jump.
        dogDispose = Observable.just("").delay(5, TimeUnit.SECONDS).subscribe {
            L.e("初始化在5秒都没完成,主动尝试跳转")
            AppInitHelper.checkLanguage()
            go2LoginActivity()
        }
    }

    private fun go2LoginActivity() {
        if (hasGo) return
        hasGo = true
        startActivity(Intent(mContext, LoginActivity::class.java))
        finish()
    }

}
