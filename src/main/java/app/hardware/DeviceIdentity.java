/*
 * Reports which optional hardware this terminal has by reading hex digits of the system serial
 * number into flag and code fields once, in the constructor. support and getDeviceModel map a
 * device name to a number through com.port.Device.convertDevice and answer from those fields.
 * getMCUModel also queries DeviceBridge for a packed version. When the serial is null or shorter
 * than 16 characters every field stays 0, so support answers true only for the number 102.
 */
package app.hardware;

import android.annotation.SuppressLint;
import android.os.Build;

import com.port.PropertiesManager;
import com.util.SystemUtils;

public class DeviceIdentity extends PropertiesManager
{
    /**
     * rfidCode and scannerCode hold a raw digit from 0 to 15, and the *Present fields hold 0 or 1.
     */
    int rfidCode = 0;
    int scannerCode = 0;
    int psamPresent = 0;
    int esamPresent = 0;
    int irdaPresent = 0;
    int rs232Present = 0;
    int rs485Present = 0;
    int mcuPresent = 0;
    int batteryPresent = 0;

    @SuppressLint("DefaultLocale")
    public DeviceIdentity()
    {
        String sn = getSN();

        // hardware options are coded as hex digits in the serial number
        while(sn != null && sn.length() >= 16)
        {
            // The loop runs at most once because of the break at its end. For example, digits 4–7
            // of "3A51" give rfidCode 3 and scannerCode 10. The digit 5 sets psamPresent and
            // irdaPresent (bits 0x01 and 0x04), and 1 sets rs232Present. A non-hex digit here
            // makes parseInt throw out of the constructor.
            int info = 0;

            sn = sn.toUpperCase();

            info = Integer.parseInt(sn.charAt(4) + "", 16);
            rfidCode = info;

            info = Integer.parseInt(sn.charAt(5) + "", 16);
            scannerCode = info;

            info = Integer.parseInt(sn.charAt(6) + "", 16);
            if ((info & 0x01) !=0)
                psamPresent=1;
            if ((info & 0x02) !=0)
                esamPresent=1;
            if ((info & 0x04) !=0)
                irdaPresent=1;
            // Set whenever the serial is long enough, whatever its digits.
            mcuPresent = 1;

            info = Integer.parseInt(sn.charAt(7) + "", 16);
            if ((info & 0x01) !=0)
                rs232Present=1;
            if ((info & 0x02) !=0)
                rs485Present=1;

            // Compared after upper-casing, so a leading 'k' also counts.
            if (sn.charAt(0) == 'K') batteryPresent = 1;

            break;
        }

    }

    @Override
    public String getVersion()
    {
        //android version
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getSN()
    {
        return SystemUtils.getSystemProperties("ro.serialno");
    }

    @Override
    public boolean support(String device)
    {
        int subDev = com.port.Device.convertDevice(device);
        if (subDev < 0) return false;

        // rfidCode 12–15 satisfies both 1 and 2, 1–7 satisfies only 1, and 8–11 only 2.
        // scannerCode 1–9 satisfies 3, and 10–15 satisfies 4. Unlisted numbers such as 6 give
        // false.
        switch(subDev)
        {
            case 1:
                if (rfidCode > 0 && rfidCode <= 7) return true;
                if (rfidCode > 11 && rfidCode <= 15) return true;
                break;

            case 2 :
                if (rfidCode > 7 && rfidCode <= 11) return true;
                if (rfidCode > 11 && rfidCode <= 15) return true;
                break;

            case 3 :
                if (scannerCode > 0 && scannerCode < 10) return true;
                break;

            case 4 :
                if (scannerCode >= 10) return true;
                break;

            case 5 :
                if (psamPresent > 0) return true;
                break;

            case 7 :
                if (esamPresent > 0) return true;
                break;

            case 8 :
                if (irdaPresent > 0) return true;
                break;

            case 9 :
                if (mcuPresent > 0) return true;
                break;

            case 10 :
                if (rs232Present > 0) return true;
                break;

            case 11 :
                if (rs485Present > 0) return true;
                break;

            case 12 :
                if (batteryPresent > 0) return true;
                break;

            case 102 :
                return true;

            default:
        }
        return false;
    }

    @Override
    public String getDeviceModel(String device)
    {
        String model = null;
        int subDev = com.port.Device.convertDevice(device);

        if (subDev < 0) return "NONE";

        // Numbers 1 and 2 share the RFID helper, which also receives subDev, and 3 and 4 share the
        // scanner helper. A null from a helper, or an unlisted number, becomes "NONE".
        switch(subDev)
        {
            case 1:
            case 2 :
                model = getRFIDModel(rfidCode, subDev);
                break;

            case 3 :
            case 4 :
                model = getSCANNERModel(scannerCode);
                break;

            case 5 :
                model = getPSAMModel(psamPresent);
                break;

            case 7 :
                model = getESAMModel(esamPresent);
                break;

            case 8 :
                model = getIRDAModel(irdaPresent);
                break;

            case 9 :
                model = getMCUModel(mcuPresent);
                break;

            case 10 :
                model = getRS232Model(rs232Present);
                break;

            case 11 :
                model = getRS485Model(rs485Present);
                break;

            case 12 :
                model = getBackupBatModel(batteryPresent);
                break;

            default:
        }

        if (model != null) return model;
        return "NONE";
    }

    @Override
    protected String getMCUModel(int status)
    {
        String model = null;
        if (status != 1 ) return model;
        try
        {
            // The low three bytes form the version, so 0x010203 gives "7202MCU-1.2.3" and the top
            // byte is dropped. Zero or a thrown exception gives "7202MCU-001", and a status other
            // than 1 returns null.
            int version = DeviceBridge.getInstance().getMcuVersion();
            if (version == 0) model = "7202MCU-001";
            else
                model = "7202MCU-" +
                        ((version >> 16) & 0xff)  + "." +
                        ((version >> 8)  & 0xff)  + "." +
                        (version & 0xff);
        } catch (Exception e)
        {
            model = "7202MCU-001";
        }

        return model;
    }
}
