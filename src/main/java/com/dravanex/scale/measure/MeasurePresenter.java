package com.dravanex.scale.measure;

import android.content.Context;

/** Reports the connection state and weight of the scale with its current {@link #mac}. */
public class MeasurePresenter {

    /**
     * Public and mutable; every report uses the value at call time.
     */
    public String mac;
    private final MeasureCallback callback;

    public MeasurePresenter(String mac, MeasureCallback callback) {
        this.mac = mac;
        this.callback = callback;
    }

    /**
     * Results then go out as broadcasts to this app's package.
     */
    public MeasurePresenter(String mac, Context context) {
        this(mac, new MeasureBroadcaster(context));
    }

    public void onStateChange(int state) {
        callback.onStateChange(mac, state);
    }

    public void onGetWeight(double weight) {
        callback.onGetWeight(mac, weight);
    }
}
