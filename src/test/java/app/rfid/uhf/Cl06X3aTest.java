/*
 * Checks how Cl06UhfReader picks its power line from the battery1 state: at 50, OpenConnect raises
 * power12 and leaves power1 low; at 5 it raises power1; CloseConnect lowers whichever it raised.
 * On power1, SetPower("1,30") is accepted, but the next inventory returns 99, and 25 makes it work
 * again. OpenConnect(true, ...) raises power12 even with battery1 still at 5.
 */
package app.rfid.uhf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.rfid.uhf.cl06x.Cl06UhfReader;

import com.lanletix.rfid.uhf.Tag6C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.RfidModule;
import support.Devices;
import support.SocketPeer;
import support.TagListener;

/** Cl06UhfReader on an x3a device (type 1), over bridge channel 0, with its backup battery. */
@RunWith(RobolectricTestRunner.class)
public class Cl06X3aTest {
    @Test
    public void powerSourceFollowsTheBatteryAndTheMainBatteryCapsThePower() throws Exception {
        Devices.start("Scout", "K0013A7300000001");
        // Starting power1 at 0 lets the later checks tell which line OpenConnect raised.
        SocketPeer.setState("power1", "0");
        try (RfidModule module = new RfidModule("channel0")) {
            Cl06UhfReader reader = new Cl06UhfReader();
            SocketPeer.setState("battery1", "50");
            assertTrue(reader.OpenConnect(new TagListener()));
            assertEquals("1", SocketPeer.state("power12"));
            assertEquals("0", SocketPeer.state("power1"));
            reader.CloseConnect();
            assertEquals("0", SocketPeer.state("power12"));

            SocketPeer.setState("battery1", "5");
            TagListener tags = new TagListener();
            assertTrue(reader.OpenConnect(tags));
            assertEquals("1", SocketPeer.state("power1"));
            Tag6C tag6C = new Tag6C(reader);
            assertEquals(0, tag6C.GetEPC(1, 0));
            assertEquals("1111 2222 3333 4444 5555 6666", tags.tails());

            assertEquals("0|Configuration is successful", reader.SetPower("1,30"));
            assertEquals(99, tag6C.GetEPC(1, 0));
            assertEquals("0|Configuration is successful", reader.SetPower("1,25"));
            assertEquals(0, tag6C.GetEPC(1, 0));
            reader.CloseConnect();
            assertEquals("0", SocketPeer.state("power1"));

            assertTrue(reader.OpenConnect(true, new TagListener()));
            assertEquals("1", SocketPeer.state("power12"));
            reader.CloseConnect();
        }
    }
}
