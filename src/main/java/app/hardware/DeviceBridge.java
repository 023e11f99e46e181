/*
 * Exposes the MCU calls of the native pda library as one shared Java object, and every method goes
 * straight to native code. Channel calls take the channel number first, and pin calls take two
 * bitmasks that divide the pins between two settings.
 */
package app.hardware;

/**
 * JNI binding of the MCU bridge, in the native library pda: numbered serial channels, the pins,
 * the IrDA carrier, the PSAM slot and the MCU itself.
 */
public class DeviceBridge {
    static {
        // Runs when the class initializes, so a missing library makes the first use of
        // DeviceBridge fail, not some later call.
        System.loadLibrary("pda");
    }

    private static DeviceBridge instance = null;

    /**
     * Synchronized so that concurrent first callers get the same instance; once created, the
     * instance is never reset.
     */
    public static synchronized DeviceBridge getInstance() {
        if (instance == null) {
            instance = new DeviceBridge();
        }
        return instance;
    }

    public native boolean openChannel(int channel, int baud, int data, int stop, int parity);

    public native boolean closeChannel(int channel);

    public native int readChannel(int channel, byte[] buffer, int offset, int length);

    public native int writeChannel(int channel, byte[] buffer, int offset, int length);

    public native boolean clearChannelInput(int channel);

    public native boolean clearChannelOutput(int channel);

    /** Pins in the first mask become inputs, those in the second outputs. */
    public native boolean updateDirection(int inputs, int outputs);

    /** Pins in the first mask go high, those in the second low. */
    public native boolean updateOutput(int high, int low);

    /** Pins in the first mask take their plain mode, those in the second their special one. */
    public native boolean updateMode(int normal, int special);

    /** Powers the slot and returns the card's ATR, null when no card answers. */
    public native byte[] openPsam(int baud);

    public native boolean closePsam();

    public native byte[] transferPsam(byte[] apdu, int offset, int length);

    public native boolean enableCarrier(int channel, int hz, int duty);

    public native boolean disableCarrier(int channel);

    /** One byte per field, 0x010203 for 1.2.3; 0 when unknown. */
    public native int getMcuVersion();

    /** The MCU leaves its serial line to the app until resume. */
    public static native void pause();

    public static native void resume();
}
