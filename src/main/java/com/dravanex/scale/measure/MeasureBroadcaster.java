/*
 * Turns each measuring callback into a broadcast Intent that carries the scale's MAC and either
 * the state or the weight. Receivers match on the ACTION_ names and read the extras by the EXTRA_
 * keys.
 */
package com.dravanex.scale.measure;

import android.content.Context;
import android.content.Intent;

/** Sends measuring results as broadcasts to this app's own package. */
public class MeasureBroadcaster implements MeasureCallback {

    public static final String ACTION_STATE_CHANGE = "com.dravanex.scale.constant.ACTION_STATE_CHANGE";
    public static final String ACTION_GET_WEIGHT = "com.dravanex.scale.constant.ACTION_GET_WEIGHT";
    public static final String EXTRA_MAC = "com.dravanex.scale.constant.EXTRA_MAC";
    public static final String EXTRA_STATE = "com.dravanex.scale.constant.EXTRA_STATE";
    public static final String EXTRA_WEIGHT = "com.dravanex.scale.constant.EXTRA_WEIGHT";

    private final Context context;

    public MeasureBroadcaster(Context context) {
        this.context = context;
    }

    @Override
    public void onStateChange(String mac, int state) {
        send(new Intent(ACTION_STATE_CHANGE).putExtra(EXTRA_MAC, mac).putExtra(EXTRA_STATE, state));
    }

    @Override
    public void onGetWeight(String mac, double weight) {
        // The weight is put as a double, so receivers must read it with getDoubleExtra.
        send(new Intent(ACTION_GET_WEIGHT).putExtra(EXTRA_MAC, mac).putExtra(EXTRA_WEIGHT, weight));
    }

    private void send(Intent intent) {
        // setPackage limits delivery to receivers in this app's package.
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
