/*
 * Handles work intents for scales measured in broadcast mode. A start action needs both a user and
 * a scale. It records the scale and its MAC on the shared ScaleBroadcastServiceManager singleton,
 * starts a BLE scan under a fixed scan id, points the single MeasurePresenter at that MAC and
 * picks a decoder by scale type. A disconnect action asks the same singleton to disconnect.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.decoder.broadcast.BroadcastDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastNewDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastQS1DecoderImpl;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * 广播业务
 *
 */
public class ScaleBroadcastService extends JobIntentService {
    public static final int MODE_DEFAULT = 0;
    @Override
    public void onHandleWork(@NonNull Intent intent) {
        QNLogUtils.log(new Object[]{"ScaleBroadcastService", "onHandleWork:" + intent.getAction()});
        // An intent with no action is ignored, which also keeps the switch from throwing a
        // NullPointerException on a null string.
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "ACTION_BROADCAST_START_CONNECT": {
                BleUser bleUser = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
                BleScale bleScale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                // Defaults to false when the extra is absent, and is passed straight through to
                // the scan start.
                boolean notCheckGps = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION", false);
                // Without both the user and the scale nothing can be decoded, so the service calls
                // stopSelf and handles nothing else.
                if (bleUser == null || bleScale == null) {
                    stopSelf();
                    return;
                }
                Context context = getApplicationContext();
                if (ScaleBroadcastServiceManager.instance == null) {
                    ScaleBroadcastServiceManager.instance = new ScaleBroadcastServiceManager(context);
                }
                ScaleBroadcastServiceManager manager = ScaleBroadcastServiceManager.instance;
                manager.bleScale = bleScale;
                manager.mac = bleScale.mac;
                // The scan starts before the presenter and decoder are updated for the new scale.
                BleScanService.startScan(manager.context, "BROADCAST_SCAN_ID", notCheckGps);
                MeasurePresenter presenter = manager.measurePresenter;
                if (presenter == null) {
                    manager.measurePresenter = new MeasurePresenter(manager.mac, manager.context);
                } else {
                    presenter.mac = manager.mac;
                }
                // An existing decoder is reused for a scale of the same type and given the new
                // scale and user; another type gets a new decoder.
                MeasureDecoder decoder = manager.decoder;
                // A type change drops the old decoder first, so a type with no matching branch
                // leaves the manager with no decoder. For example, a type-120 decoder meeting a
                // type-122 scale is replaced by BroadcastNewDecoderImpl, while a type-123 scale
                // leaves the decoder null.
                if (decoder == null || decoder.bleScale.scaleType != bleScale.scaleType) {
                    manager.decoder = null;
                    // pick the decoder matching the broadcast scale type
                    int scaleType = bleScale.scaleType;
                    // Types 120 and 121 share BroadcastDecoderImpl, 122 uses
                    // BroadcastNewDecoderImpl and 124 uses BroadcastQS1DecoderImpl, which takes
                    // the manager as two of its arguments.
                    if (scaleType != 121 && scaleType != 120) {
                        if (scaleType == 122) {
                            manager.decoder = new BroadcastNewDecoderImpl(manager.context, bleScale, bleUser, manager);
                        } else if (scaleType == 124) {
                            manager.decoder = new BroadcastQS1DecoderImpl(manager.context, bleScale, bleUser, manager, manager);
                        }
                    } else {
                        manager.decoder = new BroadcastDecoderImpl(manager.context, bleScale, bleUser, manager);
                    }
                } else {
                    decoder.bleScale = bleScale;
                    decoder.bleUser = bleUser;
                }
                break;
            }

            case "ACTION_BROADCAST_DISCONNECT": {
                Context context = getApplicationContext();
                // The manager is created here too, so a disconnect that arrives before any start
                // still has a manager to call.
                if (ScaleBroadcastServiceManager.instance == null) {
                    ScaleBroadcastServiceManager.instance = new ScaleBroadcastServiceManager(context);
                }
                ScaleBroadcastServiceManager.instance.disconnect();
                break;
            }

            default:
                break;

        }

    }
}
