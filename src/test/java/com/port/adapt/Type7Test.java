/*
 * Checks that a Patrol model with a K001BAF1 serial selects device type 7, which uses the
 * hardware.link managers. MCU version and battery are seeded first. The test then drives pins and
 * numbered power and switch states, and reads the seeded battery value back as the backup charge.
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
public class Type7Test {
    @Test
    public void theLinkSetDrivesPinsAndSwitches() throws Exception {
        Devices.start("Patrol", "K001BAF100000001");
        // These states are written before Adapt is first called.
        SocketPeer.setState("mcu-version", "0");
        SocketPeer.setState("battery1", "35");
        assertEquals(7, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof app.hardware.link.DeviceLinkManager);
        assertTrue(Adapt.getPowermanagerInstance() instanceof app.hardware.link.DevicePowerManager);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof app.hardware.link.DeviceSwitchManager);
        assertTrue(Adapt.getKeymanagerInstance() instanceof app.hardware.link.HardwareKeyManager);
        assertNull(Adapt.getLedmanagerInstance());

        PropertiesManager properties = Adapt.getPropertiesInstance();
        assertTrue(properties instanceof app.hardware.link.DevicePropertiesManager);
        assertTrue(properties.support("HF"));
        assertTrue(properties.support("MCU"));
        // With version state 0, the MCU model reads 7202MCU-001.
        assertEquals("7202MCU-001", properties.getDeviceModel("MCU"));

        assertTrue(Adapt.getLinkmanagerInstance().getLink("MCU") instanceof app.hardware.link.SerialPort1Link);
        assertTrue(Adapt.getLinkmanagerInstance().getLink("RS485") instanceof app.hardware.link.Rs485Link);
        assertNull(Adapt.getLinkmanagerInstance().getLink("RESAM"));

        assertTrue(Adapt.getPowermanagerInstance().enable("ESAM"));
        // 0x100 is bit 8 of the pins state, which powering ESAM must set.
        assertEquals(0x100, Devices.stateNumber("pins") & 0x100);
        assertTrue(Adapt.getPowermanagerInstance().enable("RS232"));
        // RS232 power is written to the power10 state.
        assertEquals("1", SocketPeer.state("power10"));
        // The backup state of charge is the seeded battery1 value, 35.
        assertEquals(35, Adapt.getPowermanagerInstance().getBackupPowerSOC());
        assertTrue(Adapt.getSwitchmanagerInstance().enable("RS485Send"));
        // RS485Send maps to the switch106 state.
        assertEquals("1", SocketPeer.state("switch106"));
        assertTrue(Adapt.getSwitchmanagerInstance().disable("ESAM"));
        assertEquals(0, Devices.stateNumber("pins") & 0x04);

        // Native key 313 must reach the listener as key 32.
        Devices.pressKey(Adapt.getKeymanagerInstance(), "313", 32);
    }
}
