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

import java.util.Objects;

/**
 * Handles start-connect and disconnect intents for this scale family, routing both through the
 * shared ScaleLefuBleServiceManager singleton.
 */
public class ScaleLefuBleService extends BleProfileService {

  @Override
  public void onHandleWork(@NonNull Intent intent) {
    QNLogUtils.log(new Object[]{"ScaleLefuBleService", "onHandleWork:" + intent.getAction()});
    // An intent without an action does nothing, so neither connect nor disconnect runs.
    if (intent.getAction() == null) {
      return;
    }
    String action = intent.getAction();
    Objects.requireNonNull(action);
    if (!action.equals("ACTION_SCALE_BLE_START_CONNECT")) {
      // Any action other than start-connect or disconnect is ignored.
      if (action.equals("ACTION_SCALE_BLE_DISCONNECT")) {
        Context applicationContext = getApplicationContext();
        ScaleLefuBleServiceManager scaleLefuBleServiceManager = ScaleLefuBleServiceManager.instance;
        if (scaleLefuBleServiceManager == null) {
          // The manager is created lazily from the application context so it can outlive this work
          // call.
          ScaleLefuBleServiceManager.instance = new ScaleLefuBleServiceManager(applicationContext);
        }
        ScaleLefuBleServiceManager scaleLefuBleServiceManager2 = ScaleLefuBleServiceManager.instance;
        scaleLefuBleServiceManager2.disconnect();
      }
    } else {
      BleUser bleUser = (BleUser) intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
      BleScale bleScale = (BleScale) intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
      Context applicationContext2 = getApplicationContext();
      ScaleLefuBleServiceManager scaleLefuBleServiceManager3 = ScaleLefuBleServiceManager.instance;
      if (scaleLefuBleServiceManager3 == null) {
        ScaleLefuBleServiceManager.instance = new ScaleLefuBleServiceManager(applicationContext2);
      }
      ScaleLefuBleServiceManager scaleLefuBleServiceManager4 = ScaleLefuBleServiceManager.instance;
      getApplicationContext();
      // A start request missing either the user or the scale is treated as a disconnect, not a
      // connect.
      if (bleUser == null || bleScale == null) {
        BleManager bleManager = scaleLefuBleServiceManager4.bleManager;
        // With no BleManager yet, the manager's own disconnect is used instead.
        if (bleManager == null) {
          QNLogUtils.log(new Object[]{"ScaleLefuBleServiceManager", "mBleManager为空断开连接"});
          scaleLefuBleServiceManager4.disconnect();
        } else {
          bleManager.disconnect();
        }
        QNLogUtils.log(new Object[]{"ScaleLefuBleServiceManager", "bleUser=" + bleUser + ",bleScale" + "=" + bleScale});
        return;
      }
      // User, scale and mac must be stored before connect so the measurement flow sees the current
      // device.
      scaleLefuBleServiceManager4.bleUser = bleUser;
      scaleLefuBleServiceManager4.bleScale = bleScale;
      String str2 = bleScale.mac;
      scaleLefuBleServiceManager4.mac = str2;
      MeasurePresenter measurePresenter = scaleLefuBleServiceManager4.measurePresenter;
      // A presenter is reused across connects by updating its mac, so a new scale does not create
      // a second presenter.
      if (measurePresenter == null) {
        scaleLefuBleServiceManager4.measurePresenter = new MeasurePresenter(str2, scaleLefuBleServiceManager4.measureCallback);
      } else {
        measurePresenter.mac = str2;
      }
      scaleLefuBleServiceManager4.connect(str2);
    }
  }
}
