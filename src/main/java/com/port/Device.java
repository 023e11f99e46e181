/*
 * Maps module names to the numeric ids that switch and power calls use. The table is filled once,
 * when the class loads.
 */
package com.port;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Module names and their ids, matched ignoring case.
 */
public class Device {
    private static final Map<String, Integer> IDS = new HashMap<String, Integer>();

    static {
        String[] names = {"UHF", "HF", "1DSCANNER", "SCAN", "PSAM", "RESAM", "ESAM", "IRDA", "MCU",
                "RS232", "RS485", "BACKUPPOWER"};
        // Ids follow list order from 1, so UHF is 1, HF is 2, IRDA is 8, RS232 is 10 and RS485 is
        // 11.
        for (int i = 0; i < names.length; i++) {
            IDS.put(names[i], i + 1);
        }
        IDS.put("LASERIRDA", 16);
        IDS.put("PSAM2", 17);
        IDS.put("RS485SEND", 101);
        IDS.put("TRIGSCANNER", 102);
    }

    /** The module's id; 0 for null or an unknown name. */
    public static int convertDevice(String device) {
        if (device == null) {
            return 0;
        }
        Integer id = IDS.get(device.toUpperCase(Locale.ROOT));
        return id == null ? 0 : id;
    }
}
