/*
 * Checks that a Voyager model with a K0013A53 serial selects device type 5. The test then carries
 * a barcode end to end: it opens the SCAN link against a scanner endpoint and fires the
 * TrigScanner switch. The peer then sends the code, and the test reads it back from the link. The
 * order matters: open, wait, trigger, wait, send, then poll.
 */
package com.port.adapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.port.Adapt;
import com.port.PropertiesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Devices;
import support.SocketPeer;

import com.port.Link;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class Type5Test {
    @Test
    public void theTriggerSwitchMakesTheScannerLinkDecode() throws Exception {
        Devices.start("Voyager", "K0013A5300000001");
        assertEquals(5, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof app.port.link.PortLinkManager);
        assertTrue(Adapt.getPowermanagerInstance() instanceof app.device.link.HardwarePowerManager);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof app.device.link.HardwareSwitchManager);
        assertTrue(Adapt.getKeymanagerInstance() instanceof app.device.link.ScanKeyManager);
        assertNull(Adapt.getLedmanagerInstance());

        PropertiesManager properties = Adapt.getPropertiesInstance();
        assertTrue(properties instanceof app.device.link.HardwareProperties);
        assertTrue(properties.support("RS232"));
        // This type reports no backup power.
        assertFalse(properties.support("BackupPower"));
        assertEquals("7202RS485-001", properties.getDeviceModel("RS485"));
        assertTrue(Adapt.getLinkmanagerInstance().getLink("RS485") instanceof app.port.link.Rs485Link);
        assertNull(Adapt.getLinkmanagerInstance().getLink("PSAM2"));

        // The scanner endpoint must exist before the link opens so the link has something to
        // connect to. The try block removes it afterwards.
        try (SocketPeer scanner = SocketPeer.endpoint("scanner")) {
            Link link = Adapt.getLinkmanagerInstance().getLink("SCAN");
            // open must succeed before the trigger is fired, since the trigger is only seen by the
            // decode thread that the open starts.
            assertTrue(link.open("9600:N:8:1"));
            Thread.sleep(100); // a trigger reaches the link's decode thread only while it waits
            assertTrue(Adapt.getSwitchmanagerInstance().enable("TrigScanner"));
            // This second pause gives the triggered decode time to start before the barcode bytes
            // are sent.
            Thread.sleep(100);
            scanner.send("6901234567892".getBytes(StandardCharsets.US_ASCII));
            byte[] buffer = new byte[64];
            int got = 0;
            // Polls up to 200 times, 10 ms apart (about two seconds), and stops at the first read
            // that returns bytes.
            for (int i = 0; i < 200 && got == 0; i++) {
                Thread.sleep(10);
                got = link.read(buffer, 0, buffer.length);
            }
            // Only that first read is compared, so all 13 digits must arrive in one read.
            assertEquals("6901234567892", new String(buffer, 0, got, StandardCharsets.US_ASCII));
            link.close();
        }

        // Native key 68 must reach the listener as key 2.
        Devices.pressKey(Adapt.getKeymanagerInstance(), "68", 2);
    }
}
