/*
 * Handles queued work for a scale's Bluetooth link through one shared, lazily created
 * ScaleLefuBleServiceManager. A start-connect intent loads the user and scale extras into that
 * manager, points its measure presenter at the scale's MAC and connects. A disconnect intent tells
 * the same manager to disconnect. Any other action does nothing.
 */
package com.dravanex.scale.other.lefu.ble;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class ScaleLefuBleService extends BleProfileService {

  @Override
  public void onHandleWork(@NonNull Intent intent) {
    QNLogUtils.log(new Object[]{"ScaleLefuBleService", "onHandleWork:" + intent.getAction()});
    // Return early on a missing action so the string comparisons below cannot be made on null.
    if (intent.getAction() == null) {
      return;
    }
    String action = intent.getAction();
    if (!action.equals("ACTION_SCALE_BLE_START_CONNECT")) {
      if (action.equals("ACTION_SCALE_BLE_DISCONNECT")) {
        Context applicationContext = getApplicationContext();
        // Create the singleton with the application context on first use, so both actions work on
        // the same manager.
        if (ScaleLefuBleServiceManager.instance == null) {
          ScaleLefuBleServiceManager.instance = new ScaleLefuBleServiceManager(applicationContext);
        }
        ScaleLefuBleServiceManager.instance.disconnect();
      }
    } else {
      BleUser bleUser = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
      BleScale bleScale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
      Context applicationContext = getApplicationContext();
      if (ScaleLefuBleServiceManager.instance == null) {
        ScaleLefuBleServiceManager.instance = new ScaleLefuBleServiceManager(applicationContext);
      }
      ScaleLefuBleServiceManager manager = ScaleLefuBleServiceManager.instance;
      // When either extra is missing, tear down any existing link instead of connecting with
      // partial data. Use the BleManager directly if it exists, otherwise fall back to the
      // manager's own disconnect.
      if (bleUser == null || bleScale == null) {
        BleManager bleManager = manager.bleManager;
        if (bleManager == null) {
          QNLogUtils.log(new Object[]{"ScaleLefuBleServiceManager", "mBleManager为空断开连接"});
          manager.disconnect();
        } else {
          bleManager.disconnect();
        }
        QNLogUtils.log(new Object[]{"ScaleLefuBleServiceManager", "bleUser=" + bleUser + ",bleScale=" + bleScale});
        return;
      }
      manager.bleUser = bleUser;
      manager.bleScale = bleScale;
      String mac = bleScale.mac;
      manager.mac = mac;
      MeasurePresenter measurePresenter = manager.measurePresenter;
      // Reuse the presenter across connects and only retarget its MAC, so the callback given at
      // first creation stays in place.
      if (measurePresenter == null) {
        manager.measurePresenter = new MeasurePresenter(mac, manager.measureCallback);
      } else {
        measurePresenter.mac = mac;
      }
      // Connect only after the user, scale and MAC are stored, so the manager has them when the
      // link comes up.
      manager.connect(mac);
    }
  }
}
