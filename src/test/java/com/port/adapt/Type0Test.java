/*
 * With an unrecognised model name, Adapt falls back to type 0: a link manager with no links,
 * generic power, switch and properties managers, and no key or LED manager. The serial is the one
 * FoundationTest decodes as having UHF, yet these properties report no UHF and NONE, while getSN
 * still returns it unchanged.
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
public class Type0Test {
    @Test
    public void anUnknownModelGetsTheFallbackSet() throws Exception {
        Devices.start("Unheard-of", "K0013A5600000001");
        assertEquals(0, Adapt.getDeviceType());
        assertTrue(Adapt.getLinkmanagerInstance() instanceof device.port.NullLinkManager);
        assertTrue(Adapt.getPowermanagerInstance() instanceof device.port.DevicePowerManager);
        assertTrue(Adapt.getSwitchmanagerInstance() instanceof device.port.DeviceSwitchManager);
        assertTrue(Adapt.getPropertiesInstance() instanceof device.port.DeviceProperties);
        assertNull(Adapt.getKeymanagerInstance());
        assertNull(Adapt.getLedmanagerInstance());

        assertNull(Adapt.getLinkmanagerInstance().getLink("UHF"));
        assertFalse(Adapt.getPropertiesInstance().support("UHF"));
        assertEquals("NONE", Adapt.getPropertiesInstance().getDeviceModel("UHF"));
        assertEquals("K0013A5600000001", Adapt.getPropertiesInstance().getSN());
        // Enabling UHF succeeds and NFC fails in both the power and the switch manager, though no
        // link exists.
        assertTrue(Adapt.getPowermanagerInstance().enable("UHF"));
        assertFalse(Adapt.getPowermanagerInstance().enable("NFC"));
        assertTrue(Adapt.getSwitchmanagerInstance().enable("UHF"));
        assertFalse(Adapt.getSwitchmanagerInstance().disable("NFC"));
    }
}
