/*
 * Checks that a Courier model with a K0013A00 serial selects device type 6. On this type power,
 * keys and the LED work through the application context rather than state files. Power changes go
 * out as broadcasts, and key presses come in as broadcasts. The LED is a notification whose ARGB
 * colour follows the RGB values given to show. The context must be set before any of these are
 * used.
 */
package com.port.adapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.port.Adapt;
import com.port.PropertiesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Devices;
import support.SocketPeer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Type6Test {
    @Test
    public void theBroadcastSetWorksThroughTheAppsContext() throws Exception {
        Devices.start("Courier", "K0013A0000000001");
        assertEquals(6, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof app.hardware2.RfLinkManager);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof app.hardware2.DeviceSwitchManager);
        PropertiesManager properties = Adapt.getPropertiesInstance();
        assertTrue(properties instanceof app.hardware2.DeviceInfoManager);
        assertTrue(properties.support("UHF"));
        assertFalse(properties.support("PSAM"));
        assertEquals("7202SCAN2D-010", properties.getDeviceModel("SCAN"));
        assertTrue(Adapt.getLinkmanagerInstance().getLink("HF") instanceof app.hardware2.SerialLink);
        // SCAN has a model string but no link on this type.
        assertNull(Adapt.getLinkmanagerInstance().getLink("SCAN"));

        Application app = RuntimeEnvironment.getApplication();
        // Power changes here are broadcast through this context, so it has to be set before enable
        // is called.
        Adapt.setContext(app);
        assertTrue(Adapt.getPowermanagerInstance().enable("UHF"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The power request is the newest broadcast, carrying the SETTINGS_BJ action and
        // enable=true.
        Intent power = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.SETTINGS_BJ", power.getAction());
        assertTrue(power.getBooleanExtra("enable", false));
        // PSAM is unsupported here, so enabling it returns false.
        assertFalse(Adapt.getPowermanagerInstance().enable("PSAM"));
        assertTrue(Adapt.getSwitchmanagerInstance().enable("UHF"));

        Devices.KeyRecorder keys = new Devices.KeyRecorder();
        Adapt.getKeymanagerInstance().setKeyListener(keys);
        // Waiting 250 ms puts the first press outside the 200 ms window after any earlier release,
        // so it is not dropped.
        Thread.sleep(250);
        broadcast(app, "com.eastaeon.rfidkey.KEY_DOWN");
        broadcast(app, "com.eastaeon.rfidkey.KEY_UP");
        // a press within 200 ms of the last release is dropped, and so is its release
        broadcast(app, "com.eastaeon.rfidkey.KEY_DOWN");
        broadcast(app, "com.eastaeon.rfidkey.KEY_UP");
        // Four broadcasts yield only two events, because the second press and its release fall
        // inside the window. Both broadcast keys map to key 12.
        assertEquals("[down 12, up 12]", keys.events());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Adapt.getLedmanagerInstance().show(255, 128, 0);
        // show(255, 128, 0) packs as alpha FF, then 255, 128 and 0 in turn, which gives
        // 0xFFFF8000.
        assertEquals(0xFFFF8000, shadowOf(notifications).getNotification(1).ledARGB);
        // what current platforms require before they post it
        assertNotNull(shadowOf(notifications).getNotification(1).getSmallIcon());
        assertNotNull(notifications.getNotificationChannel(shadowOf(notifications).getNotification(1).getChannelId()));
        Adapt.getLedmanagerInstance().show(0, 0, 0);
        // show(0, 0, 0) removes the notification rather than posting a black one.
        assertEquals(0, shadowOf(notifications).size());
    }

    /**
     * Sends one action and runs the main looper until idle, so the receiver has handled it before
     * the next broadcast.
     */
    private static void broadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
