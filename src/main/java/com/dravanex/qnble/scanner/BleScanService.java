/*
 * Runs BLE scans keyed by a caller's id and routes each result's device address and first
 * manufacturer data to the listener under the same id. Both maps are static and shared by all
 * callers. The listener is looked up at each result, so it may be set before or after the scan
 * starts. Starting an id stops that id's earlier scan first, and stopping an unknown id does
 * nothing.
 */
package com.dravanex.qnble.scanner;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.dravanex.qnble.utils.QNLogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/** BLE scans by id; each result's MAC and manufacturer data go to the listener of its id. */
public class BleScanService {

    private static final Map<String, BiConsumer<String, byte[]>> listeners = new HashMap<>();
    private static final Map<String, ScanCallback> scans = new HashMap<>();

    public static void setListener(String scanId, BiConsumer<String, byte[]> listener) {
        listeners.put(scanId, listener);
    }

    public static void startScan(Context context, String scanId, boolean notCheckGps) {
        // Unless notCheckGps is true, a missing fine location permission is logged and no scan
        // starts.
        if (!notCheckGps && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            QNLogUtils.log(new Object[]{"BleScanService", "no location permission: " + scanId});
            return;
        }
        stopScan(context, scanId);
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // The array is keyed by company id, and valueAt(0) is the first entry's bytes
                // without that id; results with no such data are dropped.
                SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
                if (listeners.containsKey(scanId) && data.size() > 0) {
                    listeners.get(scanId).accept(result.getDevice().getAddress(), data.valueAt(0));
                }
            }
        };
        scans.put(scanId, callback);
        scanner().startScan(callback);
    }

    public static void stopScan(Context context, String scanId) {
        ScanCallback callback = scans.remove(scanId);
        if (callback != null) {
            scanner().stopScan(callback);
        }
    }

    private static BluetoothLeScanner scanner() {
        return BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
    }
}
