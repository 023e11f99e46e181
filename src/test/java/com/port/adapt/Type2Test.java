/*
 * Checks that a Ranger model with a K0013A56 serial selects device type 2, including an LED
 * manager and a PSAM switch manager. It then checks what the properties report and which links
 * exist. It ends by toggling the PSAM2 slot select and pressing one key.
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
public class Type2Test {
    @Test
    public void theVelvotorSetSelectsThePsamSlot() throws Exception {
        Devices.start("Ranger", "K0013A5600000001");
        assertEquals(2, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof app.device.link.HardwareLinkManager);
        assertTrue(Adapt.getPowermanagerInstance() instanceof app.device.link.HardwarePowerManager);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof app.device.control.PsamSwitchManager);
        assertTrue(Adapt.getKeymanagerInstance() instanceof app.device.link.ScanKeyManager);
        assertTrue(Adapt.getLedmanagerInstance() instanceof app.device.control.MtLedManager);

        PropertiesManager properties = Adapt.getPropertiesInstance();
        assertTrue(properties instanceof app.device.control.ExtendedDeviceManager);
        // By this point the device side's dev state must read 1.
        assertEquals("1", SocketPeer.state("dev"));
        assertTrue(properties.support("RESAM"));
        assertEquals("7202SCAN2D-010", properties.getDeviceModel("1DSCANNER"));

        assertTrue(Adapt.getLinkmanagerInstance().getLink("LaserIRDA") instanceof app.device.link.LaserIrdaLink);
        // The switch manager handles PSAM2 even though no link of that name exists, so switching
        // and links are looked up separately.
        assertNull(Adapt.getLinkmanagerInstance().getLink("PSAM2"));
        assertTrue(Adapt.getPowermanagerInstance().enable("PSAM"));
        assertTrue(Adapt.getSwitchmanagerInstance().enable("PSAM2"));
        // Enabling PSAM2 writes 1 to psam-select, and disabling it writes 0 back.
        assertEquals("1", SocketPeer.state("psam-select"));
        assertTrue(Adapt.getSwitchmanagerInstance().disable("PSAM2"));
        assertEquals("0", SocketPeer.state("psam-select"));

        // Native key 62 must arrive at the listener as key 32.
        Devices.pressKey(Adapt.getKeymanagerInstance(), "62", 32);
    }
}
