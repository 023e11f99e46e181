/*
 * Robolectric tests for the module ports on a device started from the Scout model. Each open must
 * raise the power line, switch, carrier or pins named by the module's Device id, exchange must
 * move bytes, and close must lower them again. The last test checks ports that have no link on
 * this device or are used before open.
 */
package app.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.link.irda.IrdaComPort;
import app.link.irda.LaserIrdaComPort;
import app.link.psam.PsamDevice;
import app.link.serial.Rs232ComPort;
import app.link.serial.Rs485ComPort;
import app.link.uhf.UhfComPort;
import app.zentevia.EsamComPort;
import app.zentevia.ResamComPort;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.PsamCard;
import support.Devices;
import support.Ports;
import support.SocketPeer;

/** The ports on an x3a device (type 1): bridge channels, pins, power lines and the bridge's PSAM slot. */
@RunWith(RobolectricTestRunner.class)
public class PortsX3aTest {
    @Before
    public void device() {
        Devices.start("Scout", "K0013A7300000001");
    }

    @Test
    public void uhfPortPowersSwitchesAndMovesBytes() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("channel0")) {
            UhfComPort port = new UhfComPort();
            assertTrue(port.open("115200:N:8:1"));
            // UHF is id 1 in Device, so power1 and switch1 both turn on.
            assertEquals("1", SocketPeer.state("power1"));
            assertEquals("1", SocketPeer.state("switch1"));
            Ports.exchange(port, peer);
            port.close();
            assertEquals("0", SocketPeer.state("power1"));
            assertEquals("0", SocketPeer.state("switch1"));
        }
    }

    @Test
    public void irdaPortRunsOverTheCarrier() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("channel1")) {
            IrdaComPort port = new IrdaComPort();
            assertTrue(port.open("9600:N:8:1"));
            // IRDA is id 8 in Device, and open must also set carrier1 to 38000:50.
            assertEquals("1", SocketPeer.state("power8"));
            assertEquals("38000:50", SocketPeer.state("carrier1"));
            Ports.exchange(port, peer);
            port.close();
            assertEquals("0", SocketPeer.state("power8"));
            assertEquals("0", SocketPeer.state("carrier1"));
        }
    }

    @Test
    public void rs232PortPowersItsLine() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("channel1")) {
            Rs232ComPort port = new Rs232ComPort();
            assertTrue(port.open("9600:N:8:1"));
            // RS232 is id 10 in Device for both its power line and its switch.
            assertEquals("1", SocketPeer.state("power10"));
            assertEquals("1", SocketPeer.state("switch10"));
            Ports.exchange(port, peer);
            port.close();
            assertEquals("0", SocketPeer.state("power10"));
            assertEquals("0", SocketPeer.state("switch10"));
        }
    }

    @Test
    public void rs485PortSendsOnlyWhileItsSendSwitchIsOn() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("channel1")) {
            Rs485ComPort port = new Rs485ComPort();
            assertTrue(port.open("9600:N:8:1"));
            assertEquals("1", SocketPeer.state("power11"));
            // Pin bit 512 stays clear at rest, is set by send and is cleared again by recv, so the
            // line sends only around a transmit.
            assertEquals(0, Devices.stateNumber("pins") & 512);
            port.send(new byte[]{0x01}, 0, 1);
            assertEquals(512, Devices.stateNumber("pins") & 512);
            assertArrayEquals(new byte[]{0x01}, peer.receive(1, 2000));
            // The reply is not checked here; the call is there to turn bit 512 off.
            port.recv(new byte[4], 0, 4);
            assertEquals(0, Devices.stateNumber("pins") & 512);
            Ports.exchange(port, peer);
            port.close();
            assertEquals("0", SocketPeer.state("power11"));
            // Close must leave bit 512 clear along with power11.
            assertEquals(0, Devices.stateNumber("pins") & 512);
        }
    }

    @Test
    public void esamPortDrivesItsPowerAndSwitchPins() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("channel2")) {
            EsamComPort port = new EsamComPort();
            assertTrue(port.open("9600:N:8:1"));
            // Both pin bits, 256 and 16384, must be set while the port is open and cleared by
            // close.
            assertEquals(256 | 16384, Devices.stateNumber("pins") & (256 | 16384));
            Ports.exchange(port, peer);
            port.close();
            assertEquals(0, Devices.stateNumber("pins") & (256 | 16384));
        }
    }

    @Test
    public void psamDeviceAnswersFromTheBridgeSlot() throws Exception {
        // Here the card answers on the psam endpoint rather than pesam.
        try (PsamCard card = new PsamCard("psam")) {
            PsamDevice psam = new PsamDevice(0);
            assertArrayEquals(PsamCard.atr(0), psam.open("PSAM"));
            // Asking for eight challenge bytes must return them plus a two-byte status, ten bytes
            // in all, ending in 90 00.
            byte[] challenge = psam.xfer(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08}, 0, 5);
            assertEquals(10, challenge.length);
            assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, Arrays.copyOfRange(challenge, 8, 10));
            // A select of 2F01 must come back with the status 6A 82.
            assertArrayEquals(new byte[]{0x6A, (byte) 0x82},
                    psam.xfer(new byte[]{0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x2F, 0x01}, 0, 7));
            psam.close();
        }
    }

    @Test
    public void portsFailWithoutALinkAndMoveNothingBeforeOpen() throws Exception {
        // On this device the laser IRDA and RESAM ports have no link, so open fails, and the
        // second PSAM slot opens to null.
        assertFalse(new LaserIrdaComPort().open("9600:N:8:1"));
        assertFalse(new ResamComPort().open("9600:N:8:1"));
        assertNull(new PsamDevice(1).open("PSAM2"));
        // Before open, send and recv move 0 bytes and xfer returns null rather than throwing.
        assertEquals(0, new Rs232ComPort().send(new byte[1], 0, 1));
        assertEquals(0, new UhfComPort().recv(new byte[1], 0, 1));
        assertNull(new PsamDevice(0).xfer(new byte[5], 0, 5));
    }
}
