/*
 * Turns accelerometer readings into shake events: a burst of motion between successive readings,
 * followed by more than 500 ms of stillness, calls the listener's onShake once. start resets the
 * tracking and registers for readings, stop unregisters, and release drops the listener and sensor
 * references. suspend and resume pause detection and move a counter, which isTriggerReady reports
 * on together with the registration flag.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public class ShakeDetector implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Last reading, truncated to whole units per axis; each new reading is compared with these
     * values.
     */
    private int lastX;
    private int lastY;
    private int lastZ;
    /**
     * Time of the first still reading after motion; the shake fires once a later still reading
     * comes more than 500 ms after it.
     */
    private long lastTime = 0L;
    private ShakeListener listener;
    /**
     * While true, every reading resets the tracking instead of being measured.
     */
    boolean suppressed = false;
    /**
     * Set when motion has just stopped; cleared when the shake fires or the state resets.
     */
    boolean shakePending = false;
    boolean registered = false;
    /**
     * 0 means no baseline reading yet, 1 still, 2 moving.
     */
    private int state = 0;
    /**
     * Starts at 1; each suspend lowers it and each resume raises it, so one unmatched suspend
     * brings it to 0, where isTriggerReady can return true.
     */
    private int counter = 1;

    public ShakeDetector(Context context) {
        this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    private void resetState() {
        this.state = 0;
        this.shakePending = false;
        this.lastX = 0;
        this.lastY = 0;
        this.lastZ = 0;
    }

    public boolean isTriggerReady() {
        return this.registered && this.counter <= 0;
    }

    public void suspend() {
        this.suppressed = true;
        --this.counter;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public void start() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7797, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Clearing the state first makes the first reading after registering only a baseline,
            // so values from before a stop cannot count as motion.
            this.resetState();
            this.registered = true;
            this.sensorManager.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7798, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            this.sensorManager.unregisterListener(this, this.sensor);
            this.registered = false;
        }
    }

    /**
     * After this, start and stop have no sensor manager to call, so unregister with stop first.
     */
    public void release() {
        this.listener = null;
        this.sensorManager = null;
        this.sensor = null;
    }

    public void resetCounter() {
        this.counter = 1;
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void resume() {
        this.suppressed = false;
        ++this.counter;
    }

    public void onSensorChanged(SensorEvent event) {
        if(PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7799, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
            return;
        } else {
            Sensor sensor = event.sensor;
            if(sensor != null) {
                if(this.suppressed) {
                    this.resetState();
                } else {
                    // Type 1 is Sensor.TYPE_ACCELEROMETER.
                    if(sensor.getType() == 1) {
                        int x = (int)event.values[0];
                        int y = (int)event.values[1];
                        int z = (int)event.values[2];
                        long thisTime = Calendar.getInstance().getTimeInMillis();
                        double finalDelta;
                        double epsilon;
                        if(this.state != 0) {
                            int deltaX = Math.abs(this.lastX - x);
                            int deltaY = Math.abs(this.lastY - y);
                            int deltaZ = Math.abs(this.lastZ - z);
                            // Example: axes changing by 1, 1 and 1 give about 1.73, which counts
                            // as motion. One axis changing by 1 gives 1.0, which is still, and two
                            // axes changing by 1 each give about 1.414, just over the limit.
                            finalDelta = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
                            epsilon = 1.4D;
                            if(finalDelta > epsilon) {
                                this.state = 2;
                            } else {
                                // The first still reading after motion starts the 500 ms wait; its
                                // own time difference is 0, so it never fires at once.
                                if(this.state == 2) {
                                    this.lastTime = thisTime;
                                    this.shakePending = true;
                                }

                                if(this.shakePending) {
                                    long timeDiff = thisTime - this.lastTime;
                                    if(timeDiff > 500L && !this.suppressed) {
                                        this.shakePending = false;
                                        if(this.listener != null) {
                                            this.listener.onShake();
                                        }
                                    }
                                }

                                this.state = 1;
                            }
                        } else {
                            // The first reading after a reset only records the baseline.
                            this.lastTime = thisTime;
                            this.state = 1;
                        }

                        this.lastX = x;
                        this.lastY = y;
                        this.lastZ = z;
                    }

                }
            }
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();
    }
}
