/*
 * Holds at most one GATT connection, opened by connect for a MAC and closed by disconnect; each
 * connection change the system reports is passed on as its newState, a BluetoothProfile STATE_
 * value, to the callback given at construction.
 */
package com.dravanex.qnble.blemanage.profile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import java.util.function.IntConsumer;

/** The GATT link to one device by MAC; its connection states go to the creator's callback. */
public class BleManager {

    private final Context context;
    private final IntConsumer stateCallback;
    private BluetoothGatt gatt;

    public BleManager(Context context, IntConsumer stateCallback) {
        this.context = context;
        this.stateCallback = stateCallback;
    }

    public void connect(String mac) {
        // Closes any earlier link first, so a reconnect never leaves two links open.
        disconnect();
        gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                stateCallback.accept(newState);
            }
        });
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }
}
