/*
 * Covers small platform pieces: name-to-number conversion for devices and switches, hardware
 * capabilities decoded from the ro.serialno property, and key broadcasts delivered to a
 * KeyListener. HardwareProperties is built anew after each override, so each instance reads the
 * serial set just before it.
 */
package com.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.device.link.HardwareProperties;
import app.hardware2.KeyBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void convertDeviceMatchesNamesIgnoringCase() {
        // Lookups ignore case; an unknown name and null both give 0.
        assertEquals(16, Device.convertDevice("LaserIRDA"));
        assertEquals(16, Device.convertDevice("laserirda"));
        assertEquals(102, SwitchManager.convertSwitch("TrigScanner"));
        assertEquals(0, Device.convertDevice("NFC"));
        assertEquals(0, Device.convertDevice(null));
    }

    @Test
    public void propertiesDecodeTheSerialNumber() {
        // digits 4..7 "3A56": UHF module 3, 2D scanner 10, PSAM and IrDA, RS485 and RESAM
        ShadowSystemProperties.override("ro.serialno", "K0013A5600000001");
        HardwareProperties properties = new HardwareProperties();
        assertTrue(properties.support("UHF"));
        assertFalse(properties.support("HF"));
        assertTrue(properties.support("SCAN"));
        assertFalse(properties.support("1DSCANNER"));
        assertTrue(properties.support("PSAM"));
        assertFalse(properties.support("ESAM"));
        assertTrue(properties.support("RS485"));
        assertEquals("7202UHF-003", properties.getDeviceModel("UHF"));
        assertEquals("NONE", properties.getDeviceModel("ESAM"));

        // Seven characters end before index 7; then nothing is supported and every model reads
        // NONE.
        ShadowSystemProperties.override("ro.serialno", "K0013A5");
        HardwareProperties tooShort = new HardwareProperties();
        assertFalse(tooShort.support("UHF"));
        assertEquals("NONE", tooShort.getDeviceModel("PSAM"));
    }

    @Test
    public void keyBroadcastsReachTheListener() throws Exception {
        final List<String> events = new ArrayList<String>();
        KeyBroadcastManager keys = new KeyBroadcastManager();
        keys.setKeyListener(new KeyManager.KeyListener() {
            @Override
            public void onKeyDown(int key) {
                events.add("down " + key);
            }

            @Override
            public void onKeyUp(int key) {
                events.add("up " + key);
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        keys.register(context);
        Thread.sleep(250);
        context.sendBroadcast(new Intent("com.eastaeon.scankey.KEY_DOWN"));
        context.sendBroadcast(new Intent("com.eastaeon.scankey.KEY_UP"));
        // Broadcast receivers run on the main looper, which Robolectric keeps paused until idle()
        // runs the queued deliveries; both intents give key 11, in send order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[down 11, up 11]", events.toString());
    }
}
