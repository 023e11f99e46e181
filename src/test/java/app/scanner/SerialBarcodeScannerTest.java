/*
 * Exercises SerialBarcodeScanner on bridge channel 1 through one scanner, opened lazily and shared
 * by all tests. NAME_ASCENDING ordering runs zCloseSwitchesTheScannerOff last, so the decode tests
 * find the scanner still open. Opening raises switch3. decode raises switch102 while it waits and
 * lowers it once a barcode arrives, and close lowers both.
 */
package app.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.scanner.serial.SerialBarcodeScanner;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import support.Devices;
import support.SocketPeer;

/** SerialBarcodeScanner on an x3a device (type 1): bridge channel 1, triggered by switch 102. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SerialBarcodeScannerTest {
    static SocketPeer peer;
    static SerialBarcodeScanner scanner;

    /**
     * Opens once; whichever test runs first also checks that open raised switch3.
     */
    static SerialBarcodeScanner scanner() throws Exception {
        if (scanner == null) {
            Devices.start("Scout", "K0013A7300000001");
            peer = SocketPeer.endpoint("channel1");
            scanner = new SerialBarcodeScanner();
            assertTrue(scanner.open());
            assertEquals("1", SocketPeer.state("switch3"));
        }
        return scanner;
    }

    @Test
    public void decodeReturnsTheBarcodeTheModuleSendsOnTheTrigger() throws Exception {
        SerialBarcodeScanner scanner = scanner();
        CompletableFuture<byte[]> decoded = CompletableFuture.supplyAsync(() -> scanner.decode(3000));
        // Polls up to 100 times 10 ms for decode to raise the trigger, so the barcode isn't sent
        // before decode is listening.
        for (int i = 0; i < 100 && !"1".equals(SocketPeer.state("switch102")); i++) {
            Thread.sleep(10);
        }
        peer.send("6901234567892".getBytes(StandardCharsets.US_ASCII));
        assertEquals("6901234567892", new String(decoded.get(), StandardCharsets.US_ASCII));
        assertEquals("0", SocketPeer.state("switch102"));
    }

    @Test
    public void decodeGivesNullWithoutABarcodeOrWhenCancelled() throws Exception {
        SerialBarcodeScanner scanner = scanner();
        long start = System.currentTimeMillis();
        assertNull(scanner.decode(300));
        // With no data, decode waits out the whole timeout before giving null.
        assertTrue(System.currentTimeMillis() - start >= 300);

        CompletableFuture<byte[]> decoded = CompletableFuture.supplyAsync(() -> scanner.decode(10000));
        Thread.sleep(200);
        start = System.currentTimeMillis();
        // cancel ends a ten-second decode early: null within a second.
        scanner.cancel();
        assertNull(decoded.get());
        assertTrue(System.currentTimeMillis() - start < 1000);
    }

    @Test
    public void zCloseSwitchesTheScannerOff() throws Exception {
        scanner().close();
        assertEquals("0", SocketPeer.state("switch3"));
        assertEquals("0", SocketPeer.state("switch102"));
        // The peer is closed only here, because the earlier tests reuse it.
        peer.close();
    }
}
