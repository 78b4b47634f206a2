package com.dravanex.qnble.blemanage.profile;

import androidx.core.app.JobIntentService;

/** Base of the services that talk to a scale over a BLE connection. */
public abstract class BleProfileService extends JobIntentService {
}
