/*
 * Checks that a Sentinel model selects device type 8, whose power manager is SimplePowerControl.
 * Powering RS485 is checked both in the pins and pins-mode states and in the power11 state, on the
 * way on and on the way off.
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
public class Type8Test {
    @Test
    public void theSimplePowerSetSwitchesLinesWithoutSequencing() throws Exception {
        // The serial matches type 1's, so the Sentinel model alone accounts for the different
        // type.
        Devices.start("Sentinel", "K0013A7300000001");
        assertEquals(8, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof app.hardware.DeviceLinkManager);
        assertTrue(Adapt.getPowermanagerInstance() instanceof app.hardware.SimplePowerControl);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof app.hardware.SwitchControl);
        assertTrue(Adapt.getPropertiesInstance() instanceof app.hardware.DeviceIdentity);
        assertTrue(Adapt.getKeymanagerInstance() instanceof app.hardware.KeyCodeManager);
        assertTrue(Adapt.getPropertiesInstance().support("RS485"));
        assertEquals("7202UHF-003", Adapt.getPropertiesInstance().getDeviceModel("UHF"));
        assertTrue(Adapt.getLinkmanagerInstance().getLink("PSAM") instanceof app.hardware.BufferedLink);

        assertTrue(Adapt.getPowermanagerInstance().enable("RS485"));
        // 56 masks bits 3 to 5. After enable, all three are in the mode set by pins-mode.
        assertEquals(56, Devices.stateNumber("pins-mode") & 56);
        // Of those three pins, only bit 4 (16) is high after enable.
        assertEquals(16, Devices.stateNumber("pins") & 56);
        assertEquals("1", SocketPeer.state("power11"));
        assertTrue(Adapt.getPowermanagerInstance().disable("RS485"));
        // Disable drives all three pins high (56) and writes 0 to power11.
        assertEquals(56, Devices.stateNumber("pins") & 56);
        assertEquals("0", SocketPeer.state("power11"));
        assertTrue(Adapt.getSwitchmanagerInstance().enable("HF"));
        // Enabling HF sets the switch2 state.
        assertEquals("1", SocketPeer.state("switch2"));

        // Native key 88 must reach the listener as key 4.
        Devices.pressKey(Adapt.getKeymanagerInstance(), "88", 4);
    }
}
