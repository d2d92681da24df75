/*
 * Switches the scanner's torch from light-sensor readings, with a gap between the two thresholds.
 * start binds a CameraManager and registers for readings. stop unregisters and drops the camera
 * reference.
 */
package com.prilania.mobile.leju.finance.sign.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.prilania.mobile.leju.finance.sign.camera.CameraManager;

/**
 * Turns the torch on in the dark and off again in bright light, from the light sensor.
 */
public final class AmbientLightManager implements SensorEventListener {

    /**
     * Between 45 and 450 lux nothing changes, so a reading that hovers near one value does not
     * flicker the torch; for example, 200 lux keeps whatever state was set last.
     */
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Context context;
    private CameraManager cameraManager;
    private Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Devices without a light sensor register nothing, and the torch is never switched here.
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        // Does nothing if start found no sensor.
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            cameraManager = null;
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For a light sensor the first value is the illuminance in lux.
        float ambientLightLux = sensorEvent.values[0];
        // Readings that arrive after stop are ignored.
        if (cameraManager != null) {
            if (ambientLightLux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (ambientLightLux >= BRIGHT_ENOUGH_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // not needed
    }
}
