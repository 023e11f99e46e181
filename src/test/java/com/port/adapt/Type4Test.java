/*
 * Checks that a Pioneer model with a K0019A17 serial selects device type 4. On this type UHF
 * support depends on a live rfid endpoint. It then checks the module models and the PSAM2 link.
 * Finally it drives the separate rfid and psam select states through the switch manager.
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

@RunWith(RobolectricTestRunner.class)
public class Type4Test {
    @Test
    public void theConfigSetSelectsTheRfidPathAndPsamSlot() throws Exception {
        Devices.start("Pioneer", "K0019A1700000001");
        assertEquals(4, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof app.device.config.ExtendedLinkManager);
        assertTrue(Adapt.getPowermanagerInstance() instanceof app.device.link.HardwarePowerManager);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof app.device.config.PowerSwitchManager);
        assertTrue(Adapt.getKeymanagerInstance() instanceof app.device.link.ScanKeyManager);
        assertTrue(Adapt.getLedmanagerInstance() instanceof app.device.control.MtLedManager);

        PropertiesManager properties = Adapt.getPropertiesInstance();
        assertTrue(properties instanceof app.device.config.DeviceConfigManager);
        // While a SocketPeer is bound at rfid, UHF is reported as supported. Closing it at the end
        // of the try block deletes the socket file, and after that UHF is not.
        try (SocketPeer rfid = SocketPeer.endpoint("rfid")) {
            assertTrue(properties.support("UHF"));
        }
        assertFalse(properties.support("UHF"));
        assertTrue(properties.support("HF"));
        assertTrue(properties.support("PSAM2"));
        assertEquals("7202G9-UHF", properties.getDeviceModel("UHF"));
        // PSAM2 has both a model string and, below, its own link class.
        assertEquals("7202PSAM-002", properties.getDeviceModel("PSAM2"));

        assertTrue(Adapt.getLinkmanagerInstance().getLink("PSAM2") instanceof app.device.link.PsamLink);
        assertNull(Adapt.getLinkmanagerInstance().getLink("NFC"));
        // Enabling UHF sets rfid-select to 1, and enabling PSAM2 sets psam-select to 1.
        assertTrue(Adapt.getSwitchmanagerInstance().enable("UHF"));
        assertEquals("1", SocketPeer.state("rfid-select"));
        assertTrue(Adapt.getSwitchmanagerInstance().enable("PSAM2"));
        assertEquals("1", SocketPeer.state("psam-select"));
        // Disabling UHF returns rfid-select to 0.
        assertTrue(Adapt.getSwitchmanagerInstance().disable("UHF"));
        assertEquals("0", SocketPeer.state("rfid-select"));

        // Native key 60 must reach the listener as key 22.
        Devices.pressKey(Adapt.getKeymanagerInstance(), "60", 22);
    }
}
