/*
 * Checks that a Tracker model with a K00194 serial selects device type 3. That type reports HF but
 * not UHF. The test then opens links by name, pauses the MCU and powers HF, and toggles the ESAM
 * pin before pressing a key.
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
public class Type3Test {
    @Test
    public void theRegistrySetDrivesPinsAndPowerLines() throws Exception {
        Devices.start("Tracker", "K001943000000001");
        assertEquals(3, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof app.device.LinkRegistry);
        assertTrue(Adapt.getPowermanagerInstance() instanceof app.device.PowerControl);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof app.device.SwitchControl);
        assertTrue(Adapt.getKeymanagerInstance() instanceof app.device.KeyMapper);
        assertNull(Adapt.getLedmanagerInstance());

        PropertiesManager properties = Adapt.getPropertiesInstance();
        assertTrue(properties instanceof app.device.DeviceCapabilities);
        assertTrue(properties.support("HF"));
        // On this type UHF is unsupported while HF and BackupPower are supported.
        assertFalse(properties.support("UHF"));
        assertTrue(properties.support("BackupPower"));
        assertEquals("7202HF-009", properties.getDeviceModel("HF"));

        // The requested name and the returned class need not match: RS485 is served by UhfLink
        // here, and PSAM by SerialLink.
        assertTrue(Adapt.getLinkmanagerInstance().getLink("RS485") instanceof app.device.UhfLink);
        assertTrue(Adapt.getLinkmanagerInstance().getLink("PSAM") instanceof app.device.SerialLink);
        assertNull(Adapt.getLinkmanagerInstance().getLink("RESAM"));
        Adapt.getLinkmanagerInstance().pause();
        // pause alone must leave mcu-paused at 1; nothing here resumes it.
        assertEquals("1", SocketPeer.state("mcu-paused"));

        assertTrue(Adapt.getPowermanagerInstance().enable("HF"));
        // Powering HF sets the power3 state.
        assertEquals("1", SocketPeer.state("power3"));
        assertTrue(Adapt.getSwitchmanagerInstance().enable("ESAM"));
        // 16384 is bit 14 of the pins state. Enabling ESAM must set it, and disabling must clear
        // it again.
        assertEquals(16384, Devices.stateNumber("pins") & 16384);
        assertTrue(Adapt.getSwitchmanagerInstance().disable("ESAM"));
        assertEquals(0, Devices.stateNumber("pins") & 16384);

        // Native key 310 must reach the listener as key 21.
        Devices.pressKey(Adapt.getKeymanagerInstance(), "310", 21);
    }
}
