package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.measure.MeasureCallback;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * Broadcast scales of type 124: byte 0 the measuring state, reported to the state callback, then
 * the weight big-endian in bytes 1-2.
 */
public class BroadcastQS1DecoderImpl extends MeasureDecoder {

    private final MeasureCallback stateCallback;

    public BroadcastQS1DecoderImpl(Context context, BleScale bleScale, BleUser bleUser, MeasureCallback callback,
                                   MeasureCallback stateCallback) {
        super(bleScale, bleUser, callback);
        this.stateCallback = stateCallback;
    }

    @Override
    public void decode(byte[] data) {
        // State and weight need all three bytes; shorter data reports neither, so {0, 0x1B} is
        // skipped.
        if (data.length >= 3) {
            // State goes out before the weight: {2, 0x9C, 0x40} reports state 2, then 400.0 kg.
            stateCallback.onStateChange(bleScale.mac, data[0] & 0xff);
            reportWeight(data, 1, 2);
        }
    }
}
