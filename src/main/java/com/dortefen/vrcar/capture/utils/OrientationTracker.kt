/*
 * Turns game-rotation-vector sensor readings into whole-degree yaw, pitch and roll and sends them
 * to the registered listeners. A single shared object owns the listener list and the sensor
 * registration. Events closer than 90 ms to the last handled one are dropped. Listeners hear only
 * when pitch or roll moves by at least one degree, and the first such change after each register()
 * is withheld.
 */
package com.dortefen.vrcar.capture.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

object OrientationTracker : SensorEventListener {
    // callers reach the object as OrientationTracker.instance
    val instance: OrientationTracker get() = this

    private val orientationAngles = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private var lastRoll: Int = 0
    private var lastPitch: Int = 0
    private val listeners = ArrayList<OrientationListener>()
    private var lastUpdateTime = System.currentTimeMillis()
    private var isFirstEvent = true

    private var roll: Int = 0

    fun getRoll(): Int {
        return roll
    }

    interface OrientationListener {
        fun onOrientationChanged(data: SensorPose)
    }

    private fun toDegrees(rad: Float): Int {
        // Truncates toward zero: 0.5 rad is 28.6 degrees, giving 28, and -0.5 rad gives -28.
        return (rad / Math.PI * 180).toInt()
    }

    /**
     * The listener is added even when context is null, and adding the same listener twice has no
     * effect. The sensor is only hooked up when a SensorManager and a game rotation sensor exist.
     */
    fun register(context: Context?, orientationListener: OrientationListener) {
        isFirstEvent = true

        if (!listeners.contains(orientationListener)) {
            listeners.add(orientationListener)
        }

        val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return

        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)

        sensor?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_FASTEST, SensorManager.SENSOR_DELAY_FASTEST)
        }
    }

    fun unregister(context: Context?, orientationListener: OrientationListener) {
        listeners.remove(orientationListener)
        val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return

        // Stops all sensor delivery to the tracker, whatever listeners remain in the list.
        sensorManager.unregisterListener(this)

    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        val differ = System.currentTimeMillis() - lastUpdateTime

        // 小于90毫秒不响应持续事件
        if (differ < 90) {
            return
        }

        // Dropped events are not queued; the clock restarts only when an event is handled.
        lastUpdateTime = System.currentTimeMillis()

        if (event.sensor.type == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        }
        // Gives yaw, pitch and roll in radians, in that order.
        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        val yaw = toDegrees(orientationAngles[0])

        val pitch = toDegrees(orientationAngles[1])
        val roll = toDegrees(orientationAngles[2])

        // A change in yaw alone notifies no one. For example, roll going from 5 to 6 with pitch
        // unchanged passes this check.
        if (abs(lastPitch - pitch) >= 1 || abs(lastRoll - roll) >= 1) {

            // The stored roll is updated before the first-event check, so getRoll reflects even
            // the withheld reading.
            this@OrientationTracker.roll = roll
            lastPitch = pitch
            lastRoll = roll

            // 第一次直接剔除
            if (isFirstEvent) {
                isFirstEvent = false
                return
            }

            listeners.forEach{
                it.onOrientationChanged(SensorPose(yaw, pitch, roll))
            }
        }

    }


    /**
     * x is yaw, y is pitch and z is roll, all in whole degrees.
     */
    data class SensorPose(val x:Int,val y:Int,var z:Int)

}
