/*
 * exchange sends OUT through the port and checks that the peer gets exactly those bytes. It then
 * checks the other direction, including that clear_input discards bytes that arrived earlier.
 */
package support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanletix.com.COM;

import java.util.Arrays;

/** Moves bytes both ways through an open port and its socket peer. */
public class Ports {
    static final byte[] OUT = {0x10, 0x20, 0x30};
    static final byte[] IN = {0x41, 0x42, 0x43, 0x44};

    public static void exchange(COM port, SocketPeer peer) throws Exception {
        // send must report all three bytes written.
        assertEquals(OUT.length, port.send(OUT, 0, OUT.length));
        assertArrayEquals(OUT, peer.receive(OUT.length, 2000));

        // The two 0x55 bytes get 100 ms to arrive, and clear_input must then drop them, or they
        // would lead the received data.
        peer.send(new byte[]{0x55, 0x55});
        Thread.sleep(100);
        port.clear_input();
        peer.send(IN);
        byte[] buffer = new byte[16];
        int got = 0;
        // Accumulates recv results until four bytes or two seconds. Math.max treats a negative
        // return as nothing read.
        for (long end = System.currentTimeMillis() + 2000; got < IN.length && System.currentTimeMillis() < end; ) {
            got += Math.max(0, port.recv(buffer, got, buffer.length - got));
        }
        assertArrayEquals(IN, Arrays.copyOf(buffer, got));
    }
}
