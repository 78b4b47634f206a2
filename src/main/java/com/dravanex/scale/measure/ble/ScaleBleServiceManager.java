/*
 * One BleManager is made on the first connect and reused, while the owning service sets the
 * package-private fields.
 */
package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/** Keeps the BLE link to the chosen scale and hands its connection states to the presenter. */
public class ScaleBleServiceManager {

    public static ScaleBleServiceManager instance;

    final Context context;
    BleUser bleUser;
    BleScale bleScale;
    String mac;
    MeasurePresenter measurePresenter;
    BleManager mBleManager;

    ScaleBleServiceManager(Context context) {
        this.context = context;
    }

    void connectDevice(String mac) {
        if (mBleManager == null) {
            // The lambda reads measurePresenter as each state arrives, so the presenter must be
            // set before connecting.
            mBleManager = new BleManager(context, state -> measurePresenter.onStateChange(state));
        }
        mBleManager.connect(mac);
    }

    void disconnect() {
        if (mBleManager != null) {
            mBleManager.disconnect();
        }
        // Reports STATE_DISCONNECTED (0) itself, since closing the link sends no state through the
        // GATT callback; nothing is reported while no presenter exists.
        if (measurePresenter != null) {
            measurePresenter.onStateChange(BluetoothProfile.STATE_DISCONNECTED);
        }
    }
}
