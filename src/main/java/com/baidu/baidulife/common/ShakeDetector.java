package com.baidu.baidulife.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import com.baidu.baidulife.App;

import java.util.ArrayList;
import java.util.List;

/**
 * A shake detector. This class is used to detect shaking event by taking use of
 * accelerometer sensor.
 * 
 */
public final class ShakeDetector implements SensorEventListener {

    /**
     * @Fields running : Whether this detector is running. Default is not
     *         running.
     */
    private boolean running = false;

    /**
     * @Fields started : Whether this detector is started. Default is not
     *         started.
     */
    private boolean started = false;

    /**
     * @Fields lastShakeTime : The time when last shake event occurred, in
     *         milliseconds. Default is 0.
     */
    private long lastShakeTime = 0;

    /**
     * @Fields threshold : Threshold used in calculating shake strength. Default
     *         is 2000.
     */
    private int threshold = 2000;

    /**
     * @Fields sensorManager : Sensor manager used to access the sensor.
     */
    private final SensorManager sensorManager;

    /**
     * @Fields listeners : Collection of listeners that are waiting for shake
     *         event.
     */
    private final ArrayList<OnShakeListener> listeners = new ArrayList<OnShakeListener>();

    /**
     * @Fields lastX : Last shaking data of x axis. Default is 0.
     */
    private float lastX;

    /**
     * @Fields lastY : Last shaking data of y axis. Default is 0.
     */
    private float lastY;

    /**
     * @Fields lastZ : Last shaking data of z axis. Default is 0.
     */
    private float lastZ;

    /**
     * @Fields lastTime : The time when last shaking data calculated. Default is
     *         0.
     */
    private long lastTime;

    /**
     * @Fields initialized : Whether this detector is initialized. At the
     *         beginning, we need to do some initialization jobs.
     */
    private boolean initialized;

    /**
     * Constructor.
     */
    public ShakeDetector() {
        sensorManager = (SensorManager) App.getInstance().getSystemService(
                Context.SENSOR_SERVICE);
    }

    /**
     * Add <code>listener</code> into listeners queue if <code>listener</code>
     * is not <code>null</code> and <code>listener</code> is not already in
     * listeners, otherwise nothing will happen.
     * 
     * @param listener the listener to be added into listeners queue.
     */
    public final void addListener(OnShakeListener listener) {
        // Null listeners and duplicates are ignored, so each listener is notified at most once per
        // shake.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @return running
     */
    public final boolean isRunning() {
        return running;
    }

    /**
     * Start listening Accelerometer sensor to detect shake event. Default
     * started is false.
     */
    public final void start() {
        // Calling start again does nothing until stop resets started. Afterwards the next sensor
        // event only records a baseline and detects nothing.
        if (!started) {
            final List<Sensor> sensors = sensorManager
                    .getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (sensors == null || sensors.isEmpty()) {
                running = false;
            } else {
                final int size = sensors.size();
                for (int i = 0; i < size; ++i) {
                    // Tries each accelerometer in turn and stops at the first one that accepts the
                    // registration. If none accepts, events are never processed.
                    running |= sensorManager.registerListener(this,
                            sensors.get(i), SensorManager.SENSOR_DELAY_GAME);
                    if (running) {
                        break;
                    }
                }
            }
            started = true;
            // The next sample seeds lastX, lastY, lastZ and lastTime, so the first reading is
            // never compared against the zero defaults.
            initialized = true;
        }
    }

    /**
     * Remove <code>listener</code> from listeners queue if
     * <code>listener</code> is in listeners, otherwise nothing will happen.
     * 
     * @param listener the listener to be removed from listeners queue.
     */
    public final void removeListener(OnShakeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stop listening Accelerometer sensor.
     */
    public final void stop() {
        // Unregisters only when registration succeeded. running itself is left unchanged.
        if (sensorManager != null && running) {
            sensorManager.unregisterListener(this);
        }
        started = false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events that arrive after stop, or when no sensor was registered, are dropped.
        if (!started || !running) {
            return;
        }

        final long currentTime = System.currentTimeMillis();
        final float x = event.values[0];
        final float y = event.values[1];
        final float z = event.values[2];
        final long timeDiff = currentTime - lastTime;

        if (initialized) {
            lastX = x;
            lastY = y;
            lastZ = z;
            lastTime = currentTime;
            initialized = false;
        } else if (timeDiff >= 100) {
            // For 500 ms after a shake, the baseline keeps moving but nothing fires, so one
            // physical shake yields one callback.
            if ((currentTime - lastShakeTime < 500)) {
                lastX = x;
                lastY = y;
                lastZ = z;
                lastTime = currentTime;
            } else {
                float dx = x - lastX;
                float dy = y - lastY;
                float dz = z - lastZ;

                lastX = x;
                lastY = y;
                lastZ = z;
                lastTime = currentTime;

                // Magnitude of the acceleration change per millisecond. Example: dx=3, dy=4, dz=0
                // over 100 ms gives 5/100 = 0.05, and 0.05*10000 = 500, which is below 2000. At
                // 100 ms the change must exceed 20 to fire.
                float speed = FloatMath.sqrt(dx * dx + dy * dy + dz * dz)
                        / (timeDiff);

                if (speed * 10000 > threshold) {
                    lastShakeTime = currentTime;
                    // Listeners run on the sensor callback thread. Adding or removing a listener
                    // inside onShake would make this loop throw ConcurrentModificationException.
                    for (OnShakeListener l : listeners) {
                        l.onShake();
                    }
                }
            }
        }
    }

}
