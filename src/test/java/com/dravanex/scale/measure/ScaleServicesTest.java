/*
 * Robolectric tests that drive the three scale services through onHandleWork with start and
 * disconnect intents. They then check what the services broadcast, read back in order as one
 * string of MACs with weights or states. The connection services must close each scale's link and
 * report BluetoothProfile states. The broadcast service must decode each scale type's data, ignore
 * other MACs and stop scanning on disconnect. Each test first clears the manager's static
 * instance, so nothing carries over from an earlier test.
 */
package com.dravanex.scale.measure;

import static android.bluetooth.BluetoothProfile.STATE_CONNECTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;

import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.ble.ScaleBleServiceManager;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastServiceManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.other.lefu.ble.ScaleLefuBleService;
import com.dravanex.scale.other.lefu.ble.ScaleLefuBleServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ScaleServicesTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final String OTHER_MAC = "AA:BB:CC:DD:EE:02";

    @Test
    public void bleServiceConnectsTheScaleAndReportsItsStatesUntilDisconnect() {
        ScaleBleServiceManager.instance = null;
        checkConnectJob(Robolectric.setupService(ScaleBleService.class)::onHandleWork);
    }

    @Test
    public void lefuServiceConnectsTheScaleAndReportsItsStatesUntilDisconnect() {
        ScaleLefuBleServiceManager.instance = null;
        checkConnectJob(Robolectric.setupService(ScaleLefuBleService.class)::onHandleWork);
    }

    /** Connects a scale and closes it by a start without user, then another one closed by disconnect. */
    private static void checkConnectJob(Consumer<Intent> service) {
        // The first scale is closed by a start without a user, the second by a disconnect intent.
        for (String mac : new String[]{MAC, OTHER_MAC}) {
            service.accept(start("ACTION_SCALE_BLE_START_CONNECT", new BleUser(), mac, 0));
            ShadowBluetoothDevice scale = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
            // Status 0 with STATE_CONNECTED (2) must come out as one "state 2" broadcast for this
            // MAC.
            scale.simulateGattConnectionChange(0, STATE_CONNECTED);
            service.accept(mac.equals(MAC) ? start("ACTION_SCALE_BLE_START_CONNECT", null, mac, 0)
                    : new Intent("ACTION_SCALE_BLE_DISCONNECT"));
            // Together with the size check, this shows the device got exactly one GATT, and that
            // GATT is now closed.
            assertTrue(shadowOf(scale.getBluetoothGatts().get(0)).isClosed());
            assertEquals(1, scale.getBluetoothGatts().size());
        }
        // The letters m and o stand for the two MACs, and neither letter occurs in "state" or in
        // the MACs. Only the disconnect intent reports state 0; the null-user start closes MAC
        // silently.
        assertEquals(" m state 2 o state 2 o state 0".replace("m", MAC).replace("o", OTHER_MAC), results());
    }

    /** Each layout in turn reads an unsigned weight and skips short data; nothing comes from another MAC. */
    @Test
    public void broadcastServiceReadsTheChosenScalesWeightUntilDisconnect() {
        ScaleBroadcastServiceManager.instance = null;
        ScaleBroadcastService service = Robolectric.setupService(ScaleBroadcastService.class);
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // With a user but without EXTRA_NOT_CHECK_GPS_PERMISSION, the ungranted location
        // permission must keep the scan from starting.
        service.onHandleWork(start("ACTION_BROADCAST_START_CONNECT", new BleUser(), MAC, 122));
        assertTrue("no location permission, no scan", scanner.getScanCallbacks().isEmpty());
        // A start without a user must make the service stop itself, still without any scan.
        service.onHandleWork(start("ACTION_BROADCAST_START_CONNECT", null, MAC, 122));
        assertTrue(shadowOf(service).isStoppedBySelf() && scanner.getScanCallbacks().isEmpty());

        // Type 1 comes last and must add nothing to the results.
        for (int scaleType : new int[]{122, 120, 124, 1}) {
            service.onHandleWork(start("ACTION_BROADCAST_START_CONNECT", new BleUser(), MAC, scaleType)
                    .putExtra("com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION", true));
            for (String mac : new String[]{MAC, OTHER_MAC}) {
                // Each record is one AD structure: its length, type -1 (0xFF, manufacturer data),
                // company id 0x1234 little-endian, then the data. Here the data is {0x00, 0x1B}
                // and {0x02, 0x9C, 0x40}.
                for (byte[] record : new byte[][]{{5, -1, 0x34, 0x12, 0, 0x1B}, {6, -1, 0x34, 0x12, 2, -100, 0x40}}) {
                    ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac),
                            ScanRecord.parseFromBytes(record), -50, 0);
                    // Takes the only registered callback, so each restart for a new type must
                    // replace the previous scan rather than add one.
                    scanner.getScanCallbacks().iterator().next().onScanResult(1, result);
                }
            }
        }
        // Traced: type 122 takes byte 1 as high, so 0x1B00 = 6912 gives 69.12 and 0x9C02 = 39938
        // gives 399.38. Type 120 takes byte 0 as high, giving 27 = 0.27 and 0x029C = 668 = 6.68.
        // Type 124 skips the two-byte record, then reports state 2 and 0x9C40 = 40000 as 400.0.
        // The byte -100 read as 156 shows the weight is unsigned, and OTHER_MAC adds nothing.
        assertEquals(" M 69.12 M 399.38 M 0.27 M 6.68 M state 2 M 400.0".replace("M", MAC), results());
        // Disconnect must stop the scan, leaving no registered callback.
        service.onHandleWork(new Intent("ACTION_BROADCAST_DISCONNECT"));
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }

    /**
     * The user extra may be null, while the scale extra always carries the MAC and type.
     */
    private static Intent start(String action, BleUser user, String mac, int scaleType) {
        return new Intent(action).putExtra("com.dravanex.scale.constant.EXTRA_USER", user)
                .putExtra("com.dravanex.scale.constant.EXTRA_SCALE", new BleScale(mac, scaleType));
    }

    /** Every result broadcast so far, each checked to be for this app only. */
    private static String results() {
        StringBuilder got = new StringBuilder();
        for (Intent result : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Each broadcast must be limited to this app's package.
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), result.getPackage());
            // A weight broadcast appends the double; any other action appends "state" and the int,
            // or -1 if the int is absent.
            got.append(' ').append(result.getStringExtra(MeasureBroadcaster.EXTRA_MAC)).append(
                    MeasureBroadcaster.ACTION_GET_WEIGHT.equals(result.getAction())
                            ? " " + result.getDoubleExtra(MeasureBroadcaster.EXTRA_WEIGHT, 0)
                            : " state " + result.getIntExtra(MeasureBroadcaster.EXTRA_STATE, -1));
        }
        return got.toString();
    }
}
