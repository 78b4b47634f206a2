package com.dravanex.scale.decoder;

import com.dravanex.scale.measure.MeasureCallback;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/** Reads measurements from a scale's advertised data and reports them with the scale's MAC. */
public abstract class MeasureDecoder {

    public BleScale bleScale;
    public BleUser bleUser;
    protected final MeasureCallback callback;

    protected MeasureDecoder(BleScale bleScale, BleUser bleUser, MeasureCallback callback) {
        this.bleScale = bleScale;
        this.bleUser = bleUser;
        this.callback = callback;
    }

    /** Decodes one scan result's manufacturer-specific data. */
    public abstract void decode(byte[] data);

    /** Reports the unsigned weight in units of 0.01 kg from its high and low byte; short data is skipped. */
    protected void reportWeight(byte[] data, int high, int low) {
        // Both indices must fit; shorter data reports nothing rather than a partial weight.
        if (data.length > Math.max(high, low)) {
            // & 0xff keeps bytes unsigned: high 0x9C (-100) and low 0x02 give 39938, reported as
            // 399.38 kg.
            callback.onGetWeight(bleScale.mac, ((data[high] & 0xff) << 8 | data[low] & 0xff) / 100.0);
        }
    }
}
