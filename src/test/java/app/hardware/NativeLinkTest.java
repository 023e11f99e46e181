/*
 * Robolectric tests for the concrete Link classes. Each opens against a SocketPeer listening at
 * the endpoint name or device path the link uses, and exchange then checks bytes in both
 * directions. Further tests cover reads smaller or larger than what a link holds, the carrier and
 * pin states that links and PowerControl leave behind, and open failing when no peer listens.
 */
package app.hardware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.device.link.RfidLink;
import app.device.link.Rs232Link;
import app.device.port.mt.MtSerialLink;

import com.port.Link;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Arrays;

import support.SocketPeer;

@RunWith(RobolectricTestRunner.class)
public class NativeLinkTest {
    static final byte[] OUT = {0x01, 0x02, 0x03, (byte) 0xAA};
    static final byte[] IN = {0x09, 0x08, 0x07};

    /** What the link writes reaches the peer, and what the peer sends the link reads. */
    static void exchange(Link link, SocketPeer peer) throws Exception {
        // write must report the full length at once, and the peer must see all four bytes within
        // 2000 ms.
        assertEquals(OUT.length, link.write(OUT));
        assertArrayEquals(OUT, peer.receive(OUT.length, 2000));
        peer.send(IN);
        byte[] buffer = new byte[16];
        int got = 0;
        // Reads repeat until three bytes arrive or 2000 ms pass, since one read may return only
        // part of the reply; Math.max keeps a negative return from moving got backwards.
        for (long end = System.currentTimeMillis() + 2000; got < IN.length && System.currentTimeMillis() < end; ) {
            got += Math.max(0, link.read(buffer, got, buffer.length - got));
        }
        // Only the bytes received are compared, so a timeout shows up as a short array and any
        // extra byte as a longer one.
        assertArrayEquals(IN, Arrays.copyOf(buffer, got));
    }

    @Test
    public void velvotorLinkMovesBytes() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("rfid")) {
            RfidLink link = new RfidLink();
            assertTrue(link.open("115200:N:8:1"));
            exchange(link, peer);
            link.close();
        }
    }

    @Test
    public void bridgeChannelMovesBytes() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("channel0")) {
            ChannelLink link = new ChannelLink(0);
            assertTrue(link.open("115200:N:8:1"));
            exchange(link, peer);
            link.close();
        }
    }

    @Test
    public void irdaLinkDrivesTheCarrier() throws Exception {
        try (SocketPeer peer = SocketPeer.endpoint("channel1")) {
            IrdaLink link = new IrdaLink(1);
            assertTrue(link.open("115200:N:8:1"));
            // Opening sets carrier1 to 38000:50, and close must set it back to 0.
            assertEquals("38000:50", SocketPeer.state("carrier1"));
            exchange(link, peer);
            link.close();
            assertEquals("0", SocketPeer.state("carrier1"));
        }
    }

    @Test
    public void serialLinkOpensItsFixedPath() throws Exception {
        try (SocketPeer peer = new SocketPeer(Paths.get("/dev/ttyMT2"))) {
            MtSerialLink link = new MtSerialLink();
            assertTrue(link.open("115200:N:8:1"));
            exchange(link, peer);
            link.close();
        }
    }

    @Test
    public void fixedPathLinksKeepTheBytesNotYetAskedFor() throws Exception {
        Object[][] links = {
                {"/dev/ttyMT2", new MtSerialLink()},
                {"/dev/ttyMT2", new app.hardware.link.Rs485Link()},
                {"/dev/ttyMT3", new app.hardware.link.ScannerLink()},
                {"/dev/ttyS1", new app.hardware2.SerialLink()}};
        for (Object[] entry : links) {
            Link link = (Link) entry[1];
            try (SocketPeer peer = new SocketPeer(Paths.get((String) entry[0]))) {
                assertTrue(link.open("115200:N:8:1"));
                // The bytes are sent and given 100 ms to arrive before any read, so the link must
                // keep them until they are asked for.
                peer.send(IN);
                Thread.sleep(100);
                byte[] buffer = new byte[IN.length];
                int got = 0;
                for (long end = System.currentTimeMillis() + 2000; got < IN.length && System.currentTimeMillis() < end; ) {
                    // Reading one byte at a time checks that the kept bytes come out in order
                    // across small reads.
                    got += Math.max(0, link.read(buffer, got, 1));
                }
                assertArrayEquals(IN, buffer);
                // a caller's buffer larger than the link's own
                peer.send(IN);
                Thread.sleep(100);
                byte[] large = new byte[20000];
                // A 20000-byte request must still return exactly the three bytes waiting.
                assertEquals(IN.length, link.read(large, 0, large.length));
                link.close();
            }
        }
    }

    @Test
    public void powerControlDrivesPinsAndPowerLines() throws Exception {
        PowerControl power = new PowerControl();
        assertTrue(power.enable("ESAM"));
        // Enabling ESAM must set bit 256 in both pins-direction and pins, and disabling only has
        // to clear it in pins.
        assertEquals(256, Long.decode(SocketPeer.state("pins-direction")) & 256);
        assertEquals(256, Long.decode(SocketPeer.state("pins")) & 256);
        assertTrue(power.disable("ESAM"));
        assertEquals(0, Long.decode(SocketPeer.state("pins")) & 256);

        assertTrue(power.enable("UHF"));
        assertEquals("1", SocketPeer.state("power1"));
        assertTrue(power.disable("UHF"));
        assertEquals("0", SocketPeer.state("power1"));
    }

    @Test
    public void openFailsWhenNothingListens() throws Exception {
        // Opening and then closing each endpoint leaves nothing listening there, and open must
        // answer false rather than throw.
        SocketPeer.endpoint("rs232").close();
        SocketPeer.endpoint("channel5").close();
        assertFalse(new Rs232Link().open("9600:N:8:1"));
        assertFalse(new ChannelLink(5).open("9600:N:8:1"));
    }
}
