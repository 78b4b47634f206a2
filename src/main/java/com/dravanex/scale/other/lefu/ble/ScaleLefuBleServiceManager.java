/*
 * Keeps the link the same way as the other BLE manager: one BleManager is created on the first
 * connect and reused. It also makes one MeasureBroadcaster per manager for this app's broadcasts.
 */
package com.dravanex.scale.other.lefu.ble;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.measure.MeasureBroadcaster;
import com.dravanex.scale.measure.MeasureCallback;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/** Keeps the BLE link to the chosen scale and hands its connection states to the presenter. */
public class ScaleLefuBleServiceManager {

  public static ScaleLefuBleServiceManager instance;

  private final Context context;
  final MeasureCallback measureCallback;
  BleManager bleManager;
  BleUser bleUser;
  BleScale bleScale;
  String mac;
  MeasurePresenter measurePresenter;

  ScaleLefuBleServiceManager(Context context) {
    this.context = context;
    measureCallback = new MeasureBroadcaster(context);
  }

  void connect(String mac) {
    if (bleManager == null) {
      // The lambda reads measurePresenter as each state arrives, so the presenter must be set
      // before connect.
      bleManager = new BleManager(context, state -> measurePresenter.onStateChange(state));
    }
    bleManager.connect(mac);
  }

  void disconnect() {
    if (bleManager != null) {
      bleManager.disconnect();
    }
    // Reports the disconnect itself, because closing the link sends no state through the GATT
    // callback; this step is skipped while there is no presenter.
    if (measurePresenter != null) {
      measurePresenter.onStateChange(BluetoothProfile.STATE_DISCONNECTED);
    }
  }
}
