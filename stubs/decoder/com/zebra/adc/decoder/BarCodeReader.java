package com.zebra.adc.decoder;

import android.content.Context;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the device's barcode decoder library, with only the members that
 * device.scanner.BarcodeScanner calls. It is compiled with the library but left out of its jar:
 * the device provides the real one. The barcode it decodes is its input: once a decode is
 * started, the bytes of the file $PDA_STUB_DIR/barcode (taken away as they are read) are handed
 * to the decode callback, with the symbology that $PDA_STUB_DIR/barcode-symbology names (1 when
 * absent).
 */
public class BarCodeReader {

    public interface DecodeCallback {
        void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader);

        void onEvent(int event, int info, byte[] data, BarCodeReader reader);
    }

    public interface ErrorCallback {
        void onError(int error, BarCodeReader reader);
    }

    private DecodeCallback decodeCallback = null;
    private volatile Thread decoding = null;

    /**
     * cameraId is ignored and a fresh reader comes back at once, with no scan engine opened,
     * unlike the device library, which opens the engine for that id.
     */
    public static BarCodeReader open(int cameraId) {
        return new BarCodeReader();
    }

    public static BarCodeReader open(int cameraId, Context context) {
        return new BarCodeReader();
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    /**
     * The callback is dropped, so onError is never called in this stub, unlike the device library,
     * where the registered callback reports decoder errors.
     */
    public void setErrorCallback(ErrorCallback callback) {
    }

    /** Decoder settings such as illumination have no effect on a stand-in. */
    public int setParameter(int parameter, int value) {
        return 0;
    }

    private static Path stubDir() {
        String dir = System.getenv("PDA_STUB_DIR");
        return Paths.get(dir == null || dir.isEmpty() ? "/tmp/pda-stub" : dir);
    }

    /** Waits on a thread of its own for the barcode, until it comes or stopDecode. */
    public synchronized void startDecode() {
        final Thread thread = new Thread(() -> {
            Path barcode = stubDir().resolve("barcode");
            while (decoding == Thread.currentThread()) {
                try {
                    if (Files.exists(barcode)) {
                        byte[] data = Files.readAllBytes(barcode);
                        Files.delete(barcode);
                        Path symbology = stubDir().resolve("barcode-symbology");
                        int symbol = Files.exists(symbology) ? Integer.parseInt(new String(Files.readAllBytes(symbology)).trim()) : 1;
                        decodeCallback.onDecodeComplete(symbol, data.length, data, this);
                        return;
                    }
                    Thread.sleep(20);
                } catch (Exception e) {
                    return;
                }
            }
        });
        decoding = thread;
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stopDecode() {
        decoding = null;
    }

    public void release() {
        stopDecode();
    }
}
