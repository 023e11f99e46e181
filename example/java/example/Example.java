/*
 * Runs one session of the library as a JUnit test so that Robolectric can host it from a plain
 * main. Run fixes the device model, opens the three peers in one try-with-resources block, and
 * then uses the UHF reader, the PSAM slot and the serial scanner in turn, closing each one before
 * the next starts.
 */
package example;

import app.link.psam.PsamDevice;
import app.rfid.uhf.cl06x.Cl06UhfReader;
import app.scanner.serial.SerialBarcodeScanner;

import com.lanletix.rfid.uhf.Tag6C;
import com.util.Helper.Helper_String;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.charset.StandardCharsets;

import stubs.PsamCard;
import stubs.RfidModule;
import support.SocketPeer;

/**
 * The library as a caller uses it: an inventory with the UHF reader, one APDU to the PSAM card and
 * one barcode scan. It runs under Robolectric, the Android host here, on an x3a terminal (type 1)
 * whose modules are the stand-ins from stubs/; the example itself holds the far end of the
 * scanner's serial line.
 */
public class Example {

    public static void main(String[] args) {
        // JUnitCore runs the test in this process and collects failures instead of throwing them,
        // so their traces are printed below.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            // Adapt upper-cases the model in Locale.ROOT, so "Scout" becomes SCOUT and selects
            // device type 1.
            ShadowBuild.setModel("Scout");
            ShadowSystemProperties.override("ro.serialno", "K0013A7300000001");
            // The resources close in reverse order, scanner line first, when the session ends or
            // throws.
            try (RfidModule module = new RfidModule("channel0");
                 PsamCard card = new PsamCard("psam");
                 SocketPeer scannerLine = SocketPeer.endpoint("channel1")) {

                Cl06UhfReader reader = new Cl06UhfReader();
                reader.OpenConnect(tag -> System.out.println("EPC " + tag._EPC));
                new Tag6C(reader).GetEPC(1, 0);
                // Leaves half a second for uploaded tags to reach the callback before the
                // inventory stops.
                Thread.sleep(500);
                reader.Stop();
                reader.CloseConnect();

                PsamDevice psam = new PsamDevice(0);
                System.out.println("PSAM ATR " + Helper_String.Bytes2String(psam.open("PSAM")));
                // This is ISO 7816-4 GET CHALLENGE with Le 8, which asks for eight bytes; offset 0
                // and length 5 send the whole header.
                byte[] challenge = psam.xfer(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08}, 0, 5);
                System.out.println("PSAM GET CHALLENGE " + Helper_String.Bytes2String(challenge));
                psam.close();

                SerialBarcodeScanner scanner = new SerialBarcodeScanner();
                scanner.open();
                // Acts as the module end of the scanner line: it polls the "switch102" state every
                // 10 ms and writes the barcode only once that state reads "1".
                Thread scannerModule = new Thread(() -> {
                    try {
                        while (!"1".equals(SocketPeer.state("switch102"))) {
                            Thread.sleep(10);
                        }
                        scannerLine.send("6901234567892".getBytes(StandardCharsets.US_ASCII));
                    } catch (Exception e) {
                        // the scan times out
                    }
                });
                scannerModule.start();
                // Blocks for up to 3000 ms; a null result is printed as "none".
                byte[] barcode = scanner.decode(3000);
                System.out.println("Barcode " + (barcode == null ? "none" : new String(barcode, StandardCharsets.US_ASCII)));
                scanner.close();
            }
        }
    }
}
