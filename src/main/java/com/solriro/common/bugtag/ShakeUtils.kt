/*
 * Turns accelerometer readings into shake callbacks. onResume registers this object for
 * accelerometer events at normal delay, and onPause unregisters it. While enable is true, each
 * reading at least 100 ms after the last accepted one is compared with that previous reading. The
 * change magnitude is divided by the elapsed milliseconds and scaled by 1e4, and a result of 1600
 * or more calls the listener, at most once per 2 seconds.
 */
package com.solriro.common.bugtag

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Detects a shake gesture from accelerometer changes and notifies the listener.
 */
class ShakeUtils(context: Context) : SensorEventListener {

    /**
     * Axis values of the last accepted reading. They start at 0, so the first delta is the whole
     * reading, but lastUpdateTime also starts at 0, so that first interval is huge and its speed
     * is near zero.
     */
    var lastX = 0f
    var lastY = 0f
    var lastZ = 0f
    private val mSensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var lastUpdateTime = 0L
    /**
     * Time of the last shake callback, used to keep callbacks more than SHAKE_TIME_DIFFERENCE
     * apart.
     */
    private var lastTime = 0L
    /**
     * Defaults to false, so nothing fires until it is set, even after onResume; readings taken
     * while disabled leave the stored state untouched.
     */
    var enable = false

    private var listener: OnShakeListener? = null

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    fun onPause() {
        mSensorManager.unregisterListener(this)
    }

    fun onResume() {
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (!enable){
            return
        }

        val currentUpdateTime = System.currentTimeMillis()
        val timeInterval = currentUpdateTime - lastUpdateTime

        // Readings arriving sooner are dropped without updating lastX/Y/Z, so the next delta spans
        // back to the last accepted reading.
        if (timeInterval < UPTATE_INTERVAL_TIME){
            return
        }

        lastUpdateTime = currentUpdateTime

        val x = event!!.values[0]
        val y = event!!.values[1]
        val z = event!!.values[2]

        val deltaX = x - lastX
        val deltaY = y - lastY
        val deltaZ = z - lastZ

        lastX = x
        lastY = y
        lastZ = z

        // Example: a total change of 16 m/s² over 100 ms gives 16 / 100 * 1e4 = 1600, exactly the
        // threshold; over 200 ms the change must reach 32.
        val speed = Math.sqrt( (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / timeInterval * 1e4
        if (speed >= SPEED_SHRESHOLD && System.currentTimeMillis() - lastTime > SHAKE_TIME_DIFFERENCE){
            lastTime = System.currentTimeMillis()
            // With no listener set, the shake is dropped, but lastTime has still advanced.
            listener?.onShake()
        }
    }

    public fun setOnShakeListener(shakeListener: OnShakeListener) {
        this.listener = shakeListener
    }

    companion object {
        /**
         * 速度阙值
         */
        const val SPEED_SHRESHOLD = 1600
        /**
         * more than 2 seconds trigger
         */
        const val SHAKE_TIME_DIFFERENCE = 2000
        /**
         * minimum interval between two sensor readings
         */
        const val UPTATE_INTERVAL_TIME = 100
    }
}
