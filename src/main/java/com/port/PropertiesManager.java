/*
 * Abstract device description whose subclasses answer version, serial number and per-module
 * support, while the shared helpers turn a module code into a model string.
 */
package com.port;

import java.util.Locale;

/**
 * What the running device holds, read from its serial number. The model helpers make a model name
 * from the code that the serial number gives, or null where the part is absent.
 */
public abstract class PropertiesManager {
    public abstract String getVersion();

    public abstract String getSN();

    public abstract boolean support(String device);

    public abstract String getDeviceModel(String device);

    /**
     * Writes 7202, the part name, a dash and the code padded to three digits, so model("PSAM", 5)
     * gives 7202PSAM-005. A code of 1000 keeps all four digits, and a code of 0 or less gives
     * null.
     */
    private static String model(String part, int code) {
        return code > 0 ? String.format(Locale.ROOT, "7202%s-%03d", part, code) : null;
    }

    protected String getRFIDModel(int code, int dev) {
        // dev 2 is HF's id in Device, and every other dev, such as 1, yields a UHF model.
        return model(dev == 2 ? "HF" : "UHF", code);
    }

    protected String getSCANNERModel(int code) {
        // Codes 1 to 9 give SCAN1D and 10 and up give SCAN2D, so 12 yields 7202SCAN2D-012.
        return model(code < 10 ? "SCAN1D" : "SCAN2D", code);
    }

    protected String getPSAMModel(int code) {
        return model("PSAM", code);
    }

    protected String getESAMModel(int code) {
        return model("ESAM", code);
    }

    protected String getRESAMModel(int code) {
        return model("RESAM", code);
    }

    protected String getIRDAModel(int code) {
        return model("IRDA", code);
    }

    protected String getLaserIRDAModel(int code) {
        return model("LASERIRDA", code);
    }

    protected String getMCUModel(int code) {
        return model("MCU", code);
    }

    protected String getRS232Model(int code) {
        return model("RS232", code);
    }

    protected String getRS485Model(int code) {
        return model("RS485", code);
    }

    protected String getBackupBatModel(int code) {
        return model("BAT", code);
    }
}
