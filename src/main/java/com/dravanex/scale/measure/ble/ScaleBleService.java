/*
 * Handles work intents for a scale used over a BLE connection. A start-connect action carrying
 * both a user and a scale stores them and the scale's MAC on the shared ScaleBleServiceManager
 * singleton, then connects to that MAC. A disconnect action, or a start action missing either
 * extra, tears the connection down instead. The singleton is created from the application context
 * on first use, so every intent handled here shares one manager state, including a single
 * MeasurePresenter kept across connections.
 */
package com.dravanex.scale.measure.ble;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * 蓝牙业务
 *
 */
public class ScaleBleService extends BleProfileService {

    public static final int MODE_DEFAULT = 0;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        QNLogUtils.log(new Object[]{"ScaleBleService", "onHandleWork:" + intent.getAction()});

        // An intent with no action has nothing to dispatch, and returning here also stops the
        // switch from throwing a NullPointerException on a null string.
        if (intent.getAction() == null) {
            return;
        }

        switch (intent.getAction()) {
            case "ACTION_SCALE_BLE_START_CONNECT": {
                BleUser bleUser = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
                BleScale bleScale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                Context context = getApplicationContext();
                // Created on first use from the application context; later intents reuse the same
                // manager and its fields.
                if (ScaleBleServiceManager.instance == null) {
                    ScaleBleServiceManager.instance = new ScaleBleServiceManager(context);
                }
                ScaleBleServiceManager manager = ScaleBleServiceManager.instance;
                if (bleUser != null && bleScale != null) {
                    QNLogUtils.log(new Object[]{"ScaleBleServiceManager",
                            "bleUser=" + bleUser + ",bleScale=" + bleScale});
                    // The user, scale and MAC are stored on the manager before connectDevice is
                    // called with that same MAC.
                    manager.bleUser = bleUser;
                    manager.bleScale = bleScale;
                    String mac = bleScale.mac;
                    manager.mac = mac;
                    MeasurePresenter presenter = manager.measurePresenter;
                    // The presenter is built only once; after that it is retargeted to the new
                    // MAC.
                    if (presenter == null) {
                        manager.measurePresenter = new MeasurePresenter(mac, manager.context);
                    } else {
                        presenter.mac = mac;
                    }
                    manager.connectDevice(mac);
                } else {
                    // A start request missing either extra acts as a disconnect: the BleManager's
                    // own disconnect is used when one exists, otherwise the manager's.
                    BleManager bleManager = manager.mBleManager;
                    if (bleManager == null) {
                        // no BLE manager yet: tear the connection down through the service manager
                        QNLogUtils.log(new Object[]{"ScaleBleServiceManager",
                                "mBleManager\u4e3a\u7a7a\u65ad\u5f00\u8fde\u63a5"});
                        manager.disconnect();
                    } else {
                        bleManager.disconnect();
                    }
                    QNLogUtils.log(new Object[]{"ScaleBleServiceManager",
                            "bleUser=" + bleUser + ",bleScale=" + bleScale});
                }
                break;
            }

            case "ACTION_SCALE_BLE_DISCONNECT": {
                Context context = getApplicationContext();
                if (ScaleBleServiceManager.instance == null) {
                    ScaleBleServiceManager.instance = new ScaleBleServiceManager(context);
                }
                ScaleBleServiceManager.instance.disconnect();
                break;
            }

            default:
                break;
        }
    }
}
