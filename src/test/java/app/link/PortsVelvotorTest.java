/*
 * Robolectric tests for the module ports on a device started from the Pioneer model and its serial
 * number. They check the selection and config states that each open writes, the bytes moved, and
 * that close puts the selection back.
 */
package app.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.link.irda.LaserIrdaComPort;
import app.link.psam.PsamDevice;
import app.link.uhf.UhfComPort;
import app.zentevia.ResamComPort;

import com.port.Adapt;
import com.port.Link;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PsamCard;
import support.Devices;
import support.Ports;
import support.SocketPeer;

/** The ports on a velvotor device (type 4): the velvotor endpoints and HALMisc's selections. */
@RunWith(RobolectricTestRunner.class)
public class PortsVelvotorTest {
    @Before
    public void device() {
        Devices.start("Pioneer", "K0019A1700000001");
    }

    @Test
    public void uhfPortSelectsTheRfidPath() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("rfid")) {
            UhfComPort port = new UhfComPort();
            assertTrue(port.open("115200:N:8:1"));
            assertEquals("1", SocketPeer.state("rfid-select"));
            // The config state shows the parity letter as a number: N becomes 0 here, O becomes 1
            // in the RESAM test and E becomes 2 in the laser IRDA test.
            assertEquals("115200:8:0:1:0", SocketPeer.state("rfid-config"));
            Ports.exchange(port, peer);
            port.close();
            assertEquals("0", SocketPeer.state("rfid-select"));
        }
    }

    @Test
    public void mcuLinkLeavesTheUpgradeModeOnClose() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("pesam")) {
            // The MCU link comes from Adapt's link manager rather than from a port class.
            Link mcu = Adapt.getLinkmanagerInstance().getLink("MCU");
            assertTrue(mcu.open("115200:N:8:1"));
            // Opening puts pesam-mode at 1, and close returns it to 0.
            assertEquals("1", SocketPeer.state("pesam-mode"));
            mcu.close();
            assertEquals("0", SocketPeer.state("pesam-mode"));
        }
    }

    @Test
    public void laserIrdaPortMovesBytes() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("laserirda")) {
            LaserIrdaComPort port = new LaserIrdaComPort();
            assertTrue(port.open("9600:E:8:1"));
            assertEquals("9600:8:2:1:0", SocketPeer.state("laserirda-config"));
            Ports.exchange(port, peer);
            port.close();
            // A param with only three fields must be refused.
            assertFalse(port.open("9600:E:8"));
        }
    }

    @Test
    public void resamPortResetsAndMovesBytes() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("resam")) {
            ResamComPort port = new ResamComPort();
            assertTrue(port.open("9600:O:8:1"));
            assertEquals("9600:8:1:1:0", SocketPeer.state("resam-config"));
            Ports.exchange(port, peer);
            port.close();
        }
    }

    @Test
    public void psamDeviceSelectsEachSlot() throws Exception {
        // Both slots answer from one PsamCard on the pesam endpoint, each with its own ATR.
        try (PsamCard card = new PsamCard("pesam")) {
            PsamDevice first = new PsamDevice(0);
            assertArrayEquals(PsamCard.atr(0), first.open("PSAM"));
            assertArrayEquals(new byte[]{(byte) 0x90, 0x00},
                    first.xfer(new byte[]{0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x3F, 0x00}, 0, 7));
            first.close();

            PsamDevice second = new PsamDevice(1);
            assertArrayEquals(PsamCard.atr(1), second.open("PSAM2"));
            // Only the second slot changes psam-select, and its close sets it back to 0.
            assertEquals("1", SocketPeer.state("psam-select"));
            // The second slot answers this read command with 6D 00.
            assertArrayEquals(new byte[]{0x6D, 0x00}, second.xfer(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00}, 0, 4));
            second.close();
            assertEquals("0", SocketPeer.state("psam-select"));
        }
    }
}
