/*
 * Checks that a Scout model with a K0013A73 serial makes Adapt choose device type 1, with its
 * manager classes and no LED manager. Each manager is then driven in turn: properties, links,
 * power, switches and one key press. After each step the test reads back the state files that the
 * device side writes, through SocketPeer.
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
public class Type1Test {
    @Test
    public void theX3aSetReachesTheBridgeAndThePowerLines() throws Exception {
        // Devices.start must run before any Adapt call in the JVM, so the device is set before
        // anything else.
        Devices.start("Scout", "K0013A7300000001");
        // The MCU version and the first battery level are seeded before Adapt is first asked for
        // anything.
        SocketPeer.setState("mcu-version", "0x010203");
        SocketPeer.setState("battery1", "80");
        assertEquals(1, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof app.hardware.DeviceLinkManager);
        assertTrue(Adapt.getPowermanagerInstance() instanceof app.hardware.PowerControl);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof app.hardware.SwitchControl);
        assertTrue(Adapt.getKeymanagerInstance() instanceof app.hardware.KeyCodeManager);
        // This device type has no LED manager, so the getter yields null.
        assertNull(Adapt.getLedmanagerInstance());

        PropertiesManager properties = Adapt.getPropertiesInstance();
        assertTrue(properties instanceof app.hardware.DeviceIdentity);
        assertTrue(properties.support("UHF"));
        assertTrue(properties.support("BackupPower"));
        assertFalse(properties.support("RS485Send"));
        // The seeded version 0x010203 comes back as 1.2.3 in the model string, one dotted part per
        // byte.
        assertEquals("7202MCU-1.2.3", properties.getDeviceModel("MCU"));

        assertTrue(Adapt.getLinkmanagerInstance().getLink("RS232") instanceof app.hardware.IrdaLink);
        assertNull(Adapt.getLinkmanagerInstance().getLink("RESAM"));
        Adapt.getLinkmanagerInstance().pause();
        // pause and goon must each flip the mcu-paused state, to 1 and then back to 0.
        assertEquals("1", SocketPeer.state("mcu-paused"));
        Adapt.getLinkmanagerInstance().goon();
        assertEquals("0", SocketPeer.state("mcu-paused"));

        assertTrue(Adapt.getPowermanagerInstance().enable("UHF"));
        assertEquals("1", SocketPeer.state("power1"));
        // The backup state of charge is the battery1 value seeded above, 80.
        assertEquals(80, Adapt.getPowermanagerInstance().getBackupPowerSOC());
        assertTrue(Adapt.getSwitchmanagerInstance().enable("RS485Send"));
        // 512 is bit 9 of the pins state, so the check ignores every other pin.
        assertEquals(512, Devices.stateNumber("pins") & 512);
        assertTrue(Adapt.getSwitchmanagerInstance().disable("UHF"));
        assertEquals("0", SocketPeer.state("switch1"));

        // Native key 67 must reach the listener as key 1, once down and once up.
        Devices.pressKey(Adapt.getKeymanagerInstance(), "67", 1);
    }
}
