package com.dravanex.scale.measure;

/** Receives a scale's connection state (BluetoothProfile's STATE_ values) and weight in kg. */
public interface MeasureCallback {

    void onStateChange(String mac, int state);

    /**
     * weight in kg, e.g. 69.12 for a raw value of 6912.
     */
    void onGetWeight(String mac, double weight);
}
