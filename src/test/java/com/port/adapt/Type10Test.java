/*
 * Adapt picks type 10 for this model and a serial starting with a lower-case k, and builds the
 * port set of managers. The test checks capabilities, a serial link for IRDA but none for RS232,
 * and that enabling IRDA power, reading the backup charge and enabling the scanner switch go
 * through the SocketPeer states power9, battery0 and switch4.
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
public class Type10Test {
    @Test
    public void thePortSetPowersIrdaOnItsOwnLine() throws Exception {
        Devices.start("Warden", "k0013A5200000001");
        // Set before the managers are used, so getBackupPowerSOC reads 64 straight back.
        SocketPeer.setState("battery0", "64");
        assertEquals(10, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof app.device.port.PortLinkManager);
        assertTrue(Adapt.getPowermanagerInstance() instanceof app.device.port.DevicePowerManager);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof app.device.port.DeviceSwitchManager);
        assertTrue(Adapt.getKeymanagerInstance() instanceof app.device.port.KeyCodeMapper);
        PropertiesManager properties = Adapt.getPropertiesInstance();
        assertTrue(properties instanceof app.device.port.DevicePropertiesManager);
        assertTrue(properties.support("BackupPower"));
        assertTrue(properties.support("IRDA"));
        assertFalse(properties.support("MCU"));
        assertEquals("7202IRDA-001", properties.getDeviceModel("IRDA"));

        assertTrue(Adapt.getLinkmanagerInstance().getLink("IRDA") instanceof app.device.port.SerialLink);
        assertNull(Adapt.getLinkmanagerInstance().getLink("RS232"));
        assertTrue(Adapt.getPowermanagerInstance().enable("IRDA"));
        assertEquals("1", SocketPeer.state("power9"));
        assertEquals(64, Adapt.getPowermanagerInstance().getBackupPowerSOC());
        assertTrue(Adapt.getSwitchmanagerInstance().enable("SCAN"));
        assertEquals("1", SocketPeer.state("switch4"));

        Devices.pressKey(Adapt.getKeymanagerInstance(), "473", 32);
    }
}
