/*
 * Reads the weight from data bytes 0 and 1, low byte first, through reportWeight.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.measure.MeasureCallback;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/** Broadcast scales of type 122: weight little-endian in bytes 0-1. */
public class BroadcastNewDecoderImpl extends MeasureDecoder {

    public BroadcastNewDecoderImpl(Context context, BleScale bleScale, BleUser bleUser, MeasureCallback callback) {
        super(bleScale, bleUser, callback);
    }

    @Override
    public void decode(byte[] data) {
        // Example: {0x00, 0x1B} gives 27 * 256 + 0 = 6912, reported as 69.12 kg.
        reportWeight(data, 1, 0);
    }
}
