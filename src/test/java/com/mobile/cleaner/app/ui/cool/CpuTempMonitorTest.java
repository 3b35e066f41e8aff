/*
 * Points CpuTempMonitor at a temporary folder laid out like thermal zone directories, each with a
 * temp file, and checks the value getTemp returns.
 */
package com.mobile.cleaner.app.ui.cool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The temperature is the hottest plausible thermal zone, else the battery's. */
@RunWith(RobolectricTestRunner.class)
public class CpuTempMonitorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each zone is a directory holding a file named temp with one reading and a trailing newline.
     */
    private void zone(String name, String value) throws IOException {
        File dir = tmp.newFolder(name);
        try (FileWriter w = new FileWriter(new File(dir, "temp"))) {
            w.write(value + "\n");
        }
    }

    @Test
    public void readsTheHottestZoneInMillidegreesOrDegrees() throws IOException {
        zone("thermal_zone0", "45000");
        zone("thermal_zone1", "52");
        zone("thermal_zone2", "200000"); // not a plausible reading
        zone("thermal_zone3", "n/a");
        // 90 would otherwise be the hottest value, so the expected 52 shows this directory is not
        // read as a zone.
        zone("cooling_device0", "90");
        // 45000 reads as 45 in millidegrees and 52 as plain degrees, so 52 is hottest once 200000
        // and n/a are dropped.
        assertEquals(52f, new CpuTempMonitor(tmp.getRoot()).getTemp(), 0.01f);
    }

    @Test
    public void fallsBackToTheBatteryWithoutZones() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        // EXTRA_TEMPERATURE is in tenths of a degree, so 312 gives 31.2; the temporary root has no
        // zone folders in this test.
        assertEquals(31.2f, new CpuTempMonitor(tmp.getRoot()).getTemp(), 0.01f);
    }
}
