/*
 * Reads the serial number from the ro.serialno system property and decodes four of its characters
 * as hex digits into module flags. support and getDeviceModel read those flags to answer queries
 * by device name. Both map the name to a numeric id through Device.convertDevice and switch on
 * that id. All flags stay zero when the serial is missing or shorter than 16 characters.
 */
package app.device;

import android.annotation.SuppressLint;
import android.os.Build;

import com.port.Device;
import com.port.PropertiesManager;
import com.util.SystemUtils;

/**********************************************************
 * 设备属性，由序列号解析
 * <p>
 * 第4位   RFID模块
 * 第5位   扫描模块
 * 第6位   bit0 PSAM   bit1 ESAM   bit2 IrDA
 * 第7位   bit0 RS232  bit1 RS485
 * 首字符为'K'   备用电池
 **********************************************************/
public class DeviceCapabilities extends com.port.PropertiesManager {
    /**
     * Module flags filled once by the constructor. rfidModule and scannerModule keep the whole hex
     * digit value 0–15; the others are 0 or 1.
     */
    int rfidModule = 0;
    int scannerModule = 0;
    int psamModule = 0;
    int esamModule = 0;
    int irdaModule = 0;
    int rs232Module = 0;
    int rs485Module = 0;
    int mcuModule = 0;
    int backupBatModule = 0;

    @SuppressLint("DefaultLocale")
    public DeviceCapabilities() {
        int iRet = -1;

        // With no serial, or one under 16 characters, the constructor returns early and every
        // flag, mcuModule included, stays 0.
        String SN = getSN();
        if (SN == null || SN.length() < (16)) {
            return;
        }
        // Upper-casing lets a lower-case 'k' at index 0 count for the backup battery; parseInt
        // with radix 16 accepts either case. A character at index 4–7 that is not a hex digit
        // makes parseInt throw NumberFormatException out of the constructor.
        SN = SN.toUpperCase();
        // Example: with '3A52' at indexes 4–7, rfidModule is 3 and scannerModule is 10. Digit 5
        // (binary 0101) sets psam and irda, and digit 2 (binary 0010) sets rs485.
        String RFID = SN.charAt(4) + "";
        rfidModule = Integer.parseInt(RFID, 16);
        String SCANNER = SN.charAt(5) + "";
        scannerModule = Integer.parseInt(SCANNER, 16);
        String COMM = SN.charAt(6) + "";
        iRet = Integer.parseInt(COMM, 16);
        if ((iRet & 0x1) != 0) psamModule = 1;
        if ((iRet & 0x2) != 0) esamModule = 1;
        if ((iRet & 0x4) != 0) irdaModule = 1;
        // mcuModule is set for every serial that passes the length check, whatever its characters
        // are.
        mcuModule = 1;
        String COMM2 = SN.charAt(7) + "";
        iRet = Integer.parseInt(COMM2, 16);
        if ((iRet & 0x1) != 0) rs232Module = 1;
        if ((iRet & 0x2) != 0) rs485Module = 1;
        if (SN.charAt(0) == 'K') backupBatModule = 1;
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
    public boolean support(String param) {
        // An id with no case falls through the switch and returns false.
        boolean bResult = false;
        int id = Device.convertDevice(param);
        if (id < 0) return false;

        switch (id) {
            // Id 102 reports support without checking any flag.
            case 102://特殊处理
                return true;
            // RFID digits 1–7 answer id 1 and 8–11 answer id 2, while 12–15 answer both and 0
            // answers neither. For example, digit C (12) makes ids 1 and 2 both true.
            case 1:
                if (rfidModule > 0 && rfidModule <= 7) bResult = true;
                if (rfidModule > 11 && rfidModule <= 15) bResult = true;
                break;
            case 2:
                if (rfidModule > 7 && rfidModule <= 11) bResult = true;
                if (rfidModule > 11 && rfidModule <= 15) bResult = true;
                break;
            // Scanner digits 1–9 answer id 3 and 10–15 answer id 4, so digit 0 answers neither.
            case 3:
                if (scannerModule > 0 && scannerModule < 10) bResult = true;
                break;
            case 4:
                if (scannerModule < 10) break;
                bResult = true;
                break;
            case 5:
                if (psamModule > 0) {
                    bResult = true;
                }
                break;
            case 7:
                if (esamModule > 0) {
                    bResult = true;
                }
                break;
            case 8:
                if (irdaModule > 0) {
                    bResult = true;
                }
                break;
            case 9:
                if (mcuModule > 0) {
                    bResult = true;
                }
                break;
            case 10:
                if (rs232Module > 0) {
                    bResult = true;
                }
                break;
            case 11:
                if (rs485Module > 0) {
                    bResult = true;
                }
                break;
            case 12:
                if (backupBatModule > 0) {
                    bResult = true;
                }
                break;
        }
        return bResult;
    }

    @Override
    public String getDeviceModel(String param) {
        // The result is "NONE" when the id is negative, when it has no case, or when the chosen
        // model helper returns null.
        String szModel = null;
        int id = Device.convertDevice(param);
        if (id < 0) return "NONE";

        switch (id) {
            case 1:
            case 2:
                // Ids 1 and 2 share the RFID digit, and the requested id is passed to the helper
                // as well.
                szModel = getRFIDModel(rfidModule, id);
                break;
            case 3:
            case 4:
                szModel = getSCANNERModel(scannerModule);
                break;
            case 5:
                szModel = getPSAMModel(psamModule);
                break;
            case 7:
                szModel = getESAMModel(esamModule);
                break;
            case 8:
                szModel = getIRDAModel(irdaModule);
                break;
            case 9:
                szModel = getMCUModel(mcuModule);
                break;
            case 10:
                szModel = getRS232Model(rs232Module);
                break;
            case 11:
                szModel = getRS485Model(rs485Module);
                break;
            case 12:
                szModel = getBackupBatModel(backupBatModule);
                break;
            default:
                break;
        }
        if (null == szModel) {
            szModel = "NONE";
        }
        return szModel;
    }
}
