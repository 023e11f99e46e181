/*
 * Opens SerialBarcodeScanner on the scanner endpoint after Devices.start and checks that a decode
 * started on another thread returns the bytes the peer sends.
 */
package app.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.scanner.serial.SerialBarcodeScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import support.Devices;
import support.SocketPeer;

/** SerialBarcodeScanner on a velvotor device (type 5): ScannerLink decoding through the scanner endpoint. */
@RunWith(RobolectricTestRunner.class)
public class SerialBarcodeScannerVelvotorTest {
    @Test
    public void theTriggerMakesTheScannerLinkDecode() throws Exception {
        Devices.start("Voyager", "K0013A5300000001");
        try (SocketPeer peer = SocketPeer.endpoint("scanner")) {
            SerialBarcodeScanner scanner = new SerialBarcodeScanner();
            assertTrue(scanner.open());
            CompletableFuture<byte[]> decoded = CompletableFuture.supplyAsync(() -> scanner.decode(3000));
            // The pause gives decode time to start listening before the barcode is sent;
            // try-with-resources closes the peer after the scanner.
            Thread.sleep(300);
            peer.send("9780201379624".getBytes(StandardCharsets.US_ASCII));
            assertEquals("9780201379624", new String(decoded.get(), StandardCharsets.US_ASCII));
            scanner.close();
        }
    }
}
