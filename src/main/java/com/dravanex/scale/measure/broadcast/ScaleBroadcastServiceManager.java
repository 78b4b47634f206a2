/*
 * Acts as the decoder's callback. Scan results under BROADCAST_SCAN_ID whose MAC matches the
 * chosen one, ignoring case, go to the current decoder. The states and weights the decoder reports
 * go on to the presenter, which adds its own MAC.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.measure.MeasureCallback;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;

/** Hands the chosen scale's advertisements to its decoder, and the readings to the presenter. */
public class ScaleBroadcastServiceManager implements MeasureCallback {

    public static ScaleBroadcastServiceManager instance;

    final Context context;
    BleScale bleScale;
    String mac;
    MeasurePresenter measurePresenter;
    MeasureDecoder decoder;

    ScaleBroadcastServiceManager(Context context) {
        this.context = context;
        // Registering here replaces any listener an earlier instance left under this id.
        BleScanService.setListener("BROADCAST_SCAN_ID", (mac, data) -> {
            if (decoder != null && mac.equalsIgnoreCase(this.mac)) {
                decoder.decode(data);
            }
        });
    }

    @Override
    public void onStateChange(String mac, int state) {
        // The mac argument is dropped, because the presenter reports with its own.
        measurePresenter.onStateChange(state);
    }

    @Override
    public void onGetWeight(String mac, double weight) {
        measurePresenter.onGetWeight(weight);
    }

    void disconnect() {
        BleScanService.stopScan(context, "BROADCAST_SCAN_ID");
    }
}
