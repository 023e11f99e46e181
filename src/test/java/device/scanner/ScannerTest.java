package device.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import support.SocketPeer;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Test
    public void barcodeScannerDecodesThroughTheDecoderLibrary() throws Exception {
        BarcodeScanner scanner = new BarcodeScanner();
        assertFalse(scanner.open(null));
        assertTrue(scanner.open(RuntimeEnvironment.getApplication()));
        SocketPeer.setState("barcode-symbology", "1");
        SocketPeer.setState("barcode", "ABC-123");
        assertEquals("ABC-123", new String(scanner.decode(2000), StandardCharsets.US_ASCII));

        // two segments of a multi-segment code are joined
        SocketPeer.setState("barcode-symbology", "153");
        SocketPeer.setState("barcode", "\u0000\u0002\u0000\u0000\u0003ABC\u0000\u0000\u000212");
        assertEquals("ABC12", new String(scanner.decode(2000), StandardCharsets.US_ASCII));
        // a segment longer than 127 bytes
        byte[] segments = ("\u0000\u0002\u0000\u0000\u0000" + "A".repeat(130) + "\u0000\u0000\u000212").getBytes(StandardCharsets.US_ASCII);
        segments[4] = (byte) 130;
        Files.write(SocketPeer.stubDir().resolve("barcode"), segments);
        assertEquals("A".repeat(130) + "12", new String(scanner.decode(2000), StandardCharsets.US_ASCII));

        assertNull(scanner.decode(200));
        CompletableFuture<byte[]> decoded = CompletableFuture.supplyAsync(() -> scanner.decode(10000));
        Thread.sleep(200);
        scanner.cancel();
        assertNull(decoded.get());
        scanner.close();
        assertNull(scanner.decode(100));
    }

    @Test
    public void broadcastScannerReturnsTheServicesBarcode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastScanner scanner = new BroadcastScanner();
        assertTrue(scanner.open(app));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("scannerdata", sent.get(0).getStringExtra("key_barcode_broadcast"));
        assertEquals("BROADCAST", sent.get(2).getStringExtra("barcode_send_mode"));

        CompletableFuture<byte[]> decoded = CompletableFuture.supplyAsync(() -> scanner.decode(3000));
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().size() < 8; i++) {
            Thread.sleep(10);
        }
        assertEquals("startScanOneTimes", shadowOf(app).getBroadcastIntents().get(7).getStringExtra("command"));
        app.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "4006381333931"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4006381333931", new String(decoded.get(), StandardCharsets.US_ASCII));
        scanner.close();
    }
}
