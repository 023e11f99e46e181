/*
 * Reports which hardware options the device has by decoding its serial number once, in the
 * constructor, into presence flags and codes. support and getDeviceModel read those fields,
 * switching on the numeric code that Device.convertDevice gives for a type name. The version and
 * serial come from Android build and system properties.
 */
package app.device.port;

import android.os.Build;

import com.port.Device;
import com.port.PropertiesManager;
import com.util.SystemUtils;

public class DevicePropertiesManager extends PropertiesManager {
    /**
     * Hex digit at serial position 4; values 1–9 and 10–15 select the two RFID device codes in
     * support.
     */
    int rfidCode = 0;
    int scannerCode = 0;
    int psamPresent = 0;
    int esamPresent = 0;
    int irdaPresent = 0;
    int rs232Present = 0;
    int rs485Present = 0;
    /**
     * Only ever set to 0 here, so support for code 9 returns false.
     */
    int mcuPresent = 0;
    int backupBatPresent = 0;

    // The hardware configuration is encoded as hex digits in the serial number.
    public DevicePropertiesManager() {
        String sn = this.getSN();
        if (sn != null) {
            // A null or shorter-than-16 serial leaves every field at 0, so support is false for
            // all but code 102.
            if (sn.length() < 16) {
                return;
            }
            String t = sn.toUpperCase();
            // Characters 4–7 are single hex digits, and a non-hex character there makes parseInt
            // throw NumberFormatException out of the constructor. For example, positions 4–7 of
            // "3A52" give rfidCode 3 and scannerCode 10, then PSAM and IrDA present from 5, and
            // RS485 present from 2.
            this.rfidCode = Integer.parseInt("" + t.charAt(4), 16);
            this.scannerCode = Integer.parseInt("" + t.charAt(5), 16);
            // Bit value 1 of this digit marks PSAM, 2 marks ESAM and 4 marks IrDA.
            int num = Integer.parseInt("" + t.charAt(6), 16);
            if ((num & 1) != 0) {
                this.psamPresent = 1;
            }

            if ((num & 2) != 0) {
                this.esamPresent = 1;
            }

            if ((num & 4) != 0) {
                this.irdaPresent = 1;
            }

            this.mcuPresent = 0;
            // Second flag digit: bit value 1 marks RS232 and 2 marks RS485.
            num = Integer.parseInt("" + t.charAt(7), 16);
            if ((num & 1) != 0) {
                this.rs232Present = 1;
            }

            if ((num & 2) != 0) {
                this.rs485Present = 1;
            }

            // The backup battery flag depends only on the first serial character having code 75.
            if (t.charAt(0) == 75) {
                this.backupBatPresent = 1;
            }

        }
    }

    @Override
    public String getVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getSN() {
        return SystemUtils.getSystemProperties("ro.serialno");
    }

    @Override
    public boolean support(String type) {
        int dev = Device.convertDevice(type);
        // Negative codes are unknown types, while code 0, code 6 and any unlisted code fall to the
        // default and give false.
        if (dev < 0) {
            return false;
        } else {
            switch (dev) {
                case 1:
                    // Codes 1 and 2 share rfidCode: 1–9 means the first is fitted, 10–15 the
                    // second, and 0 means neither. Codes 3 and 4 split scannerCode the same way.
                    if (this.rfidCode > 0 && this.rfidCode < 10) {
                        return true;
                    }
                    break;
                case 2:
                    if (this.rfidCode >= 10) {
                        return true;
                    }
                    break;
                case 3:
                    if (this.scannerCode > 0 && this.scannerCode < 10) {
                        return true;
                    }
                    break;
                case 4:
                    if (this.scannerCode >= 10) {
                        return true;
                    }
                    break;
                case 5:
                    if (this.psamPresent > 0) {
                        return true;
                    }
                    break;
                case 6:
                default:
                    break;
                case 7:
                    if (this.esamPresent > 0) {
                        return true;
                    }
                    break;
                case 8:
                    if (this.irdaPresent > 0) {
                        return true;
                    }
                    break;
                case 9:
                    if (this.mcuPresent > 0) {
                        return true;
                    }
                    break;
                case 10:
                    if (this.rs232Present > 0) {
                        return true;
                    }
                    break;
                case 11:
                    if (this.rs485Present > 0) {
                        return true;
                    }
                    break;
                case 12:
                    if (this.backupBatPresent > 0) {
                        return true;
                    }
                    break;
                // Code 102 is reported as supported regardless of the serial.
                case 102:
                    return true;
            }

            return false;
        }
    }

    @Override
    public String getDeviceModel(String type) {
        String model = null;
        int dev = Device.convertDevice(type);
        if (dev < 0) {
            model = "NONE";
        } else {
            switch (dev) {
                case 1:
                case 2:
                    // Both RFID codes pass the same rfidCode, and dev lets the helper tell them
                    // apart.
                    model = this.getRFIDModel(this.rfidCode, dev);
                    break;
                case 6:
                default:
                    break;
                case 3:
                case 4:
                    model = this.getSCANNERModel(this.scannerCode);
                    break;
                case 5:
                    model = this.getPSAMModel(this.psamPresent);
                    break;
                case 7:
                    model = this.getESAMModel(this.esamPresent);
                    break;
                case 8:
                    model = this.getIRDAModel(this.irdaPresent);
                    break;
                case 9:
                    model = this.getMCUModel(this.mcuPresent);
                    break;
                case 10:
                    model = this.getRS232Model(this.rs232Present);
                    break;
                case 11:
                    model = this.getRS485Model(this.rs485Present);
                    break;
                case 12:
                    model = this.getBackupBatModel(this.backupBatPresent);
            }

            // A null from a helper, or a code with no case, is reported as "NONE", so the result
            // is never null.
            if (null == model) {
                model = "NONE";
            }
        }

        return model;
    }
}
