/*
 * Checks that a Nomad model selects device type 9. That type pairs an mt link manager with the
 * hardware.link power, switch, properties and key managers. The test then checks UHF and ESAM
 * links, SCAN power and the ESAM pin.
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
public class Type9Test {
    @Test
    public void theMtSetPutsTheReaderOnItsSerialLine() throws Exception {
        // Same serial as types 1 and 8, so the Nomad model decides the type.
        Devices.start("Nomad", "K0013A7300000001");
        assertEquals(9, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof app.device.port.mt.MtPortLinkManager);
        assertTrue(Adapt.getPowermanagerInstance() instanceof app.hardware.link.DevicePowerManager);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof app.hardware.link.DeviceSwitchManager);
        assertTrue(Adapt.getPropertiesInstance() instanceof app.hardware.link.DevicePropertiesManager);
        assertTrue(Adapt.getKeymanagerInstance() instanceof app.hardware.link.HardwareKeyManager);
        assertTrue(Adapt.getPropertiesInstance().support("UHF"));
        assertFalse(Adapt.getPropertiesInstance().support("MCU"));

        // UHF goes over MtSerialLink, and ESAM over ChannelLink.
        assertTrue(Adapt.getLinkmanagerInstance().getLink("UHF") instanceof app.device.port.mt.MtSerialLink);
        assertTrue(Adapt.getLinkmanagerInstance().getLink("ESAM") instanceof app.hardware.link.ChannelLink);
        assertNull(Adapt.getLinkmanagerInstance().getLink("LaserIRDA"));
        assertTrue(Adapt.getPowermanagerInstance().enable("SCAN"));
        assertEquals("1", SocketPeer.state("power4"));
        assertTrue(Adapt.getSwitchmanagerInstance().enable("ESAM"));
        // Enabling ESAM must set bit 2 (0x04) of the pins state.
        assertEquals(0x04, Devices.stateNumber("pins") & 0x04);

        // Native key 63 must reach the listener as key 12.
        Devices.pressKey(Adapt.getKeymanagerInstance(), "63", 12);
    }
}
