/*
 * Reads the serial number once, at construction. Hex digits at positions 4 to 7 and the leading
 * letter are decoded into variant and presence fields. support and getDeviceModel then look up
 * those fields by the device code from Device.convertDevice.
 */
package app.hardware.link;

import app.hardware.DeviceBridge;
import android.annotation.SuppressLint;
import android.os.Build;

import com.port.Device;
import com.port.PropertiesManager;
import com.util.SystemUtils;

public class DevicePropertiesManager extends PropertiesManager {
	/**
	 * All fields default to 0, so a null serial, or one shorter than 15 characters, leaves every
	 * device unsupported.
	 */
	int rfidVariant = 0;
	int scannerVariant = 0;
	int psamPresent = 0;
	int esamPresent = 0;
	int irdaPresent = 0;
	int rs232Present = 0;
	int rs485Present = 0;
	int mcuPresent = 0;
	int backupBatPresent = 0;
	
	@SuppressLint("DefaultLocale") 
	public DevicePropertiesManager() {
		String dev = getSN();
		if (null == dev)
			return;
		
		if (dev.length() < 15)
			return;
		
		dev = dev.toUpperCase();
		// Position 4 holds the RFID variant as one hex digit, 0 to 15. A non-hex character makes
		// the constructor throw NumberFormatException.
		String var = ""+dev.charAt(4);
		rfidVariant = Integer.parseInt(var, 16);
		
		var = ""+dev.charAt(5);
		scannerVariant = Integer.parseInt(var, 16);
		
		var = ""+dev.charAt(6);
		// Position 6 is a bit mask: bit 0 is PSAM, bit 1 ESAM, bit 2 IRDA and bit 3 MCU. For
		// example, 'B' is 11, or binary 1011, which sets PSAM, ESAM and MCU but not IRDA.
		int mask = Integer.parseInt(var, 16);
		if((mask & 0x01) != 0)
			psamPresent = 1;		
		if((mask & 0x02) != 0)
			esamPresent = 1;
		if((mask & 0x04) != 0)
			irdaPresent = 1;
		if((mask & 0x08) != 0)
			mcuPresent = 1;
		
		var = ""+dev.charAt(7);
		// In position 7, bit 0 marks RS232 and bit 1 marks RS485.
		mask = Integer.parseInt(var, 16);
		if ((mask & 0x01) != 0)
			rs232Present = 1;		
		if ((mask & 0x02) != 0)
			rs485Present = 1;
		
		// A leading 'K', checked after upper-casing, marks a backup battery.
		if (dev.charAt(0) == 'K')
			backupBatPresent = 1;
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
	public boolean support(String device) {
		int dev = Device.convertDevice(device);
		// A code of 0 passes this check but matches no case below, so it also returns false.
		if (dev < 0)
			return false;
		
		// Codes 1 and 2 split the RFID variant: 1 to 9 supports code 1 and 10 to 15 supports code
		// 2. Codes 3 and 4 split the scanner variant the same way. Variant 0 supports neither
		// code; for example, variant 'A' (10) supports only code 2. Code 102 is always supported.
		switch(dev) {
		case 1:
			if (rfidVariant > 0 && rfidVariant < 10)
				return true;
			break;
		case 2:
			if (rfidVariant >= 10)
				return true;
			break;
		case 5:
			
			if (psamPresent > 0)
				return true;
			break;
			
		case 7:
			if (esamPresent > 0)
				return true;
			break;
			
		case 8:

			if (irdaPresent > 0)
				return true;
			break;
			
		case 3:
			if (scannerVariant > 0 && scannerVariant < 10)
				return true;
			break;
		case 4:
			if (scannerVariant >= 10)
				return true;
			break;
						
		case 10:
			if (rs232Present > 0)
				return true;
			
			break;
		case 11:	
			if(rs485Present > 0)
				return true;
			
			break;
			
		case 9:
			if (mcuPresent > 0)
				return true;
			
			break;
			
		case 12:
			if (backupBatPresent > 0)
				return true;

			break;

		case 102:
			return true;
		}
		
		return false;
	}
	
	@Override
	public String getDeviceModel(String device) {
		int dev = Device.convertDevice(device);
		if(dev < 0)
			return "NONE";
		
		String name = null;
		switch(dev) {
		case 1:
		case 2:
			// The helper receives both the variant and the device code.
			name = getRFIDModel(rfidVariant, dev);
			break;
		case 5:
			name = getPSAMModel(psamPresent);
			break;
		case 7:
			name = getESAMModel(esamPresent);
			break;
		case 8:
			name = getIRDAModel(irdaPresent);
			break;
		case 3:
		case 4:
			name = getSCANNERModel(scannerVariant);
			break;
		case 10:
			name = getRS232Model(rs232Present);
			break;
		case 11:	
			name = getRS485Model(rs485Present);			
			break;		
			
		case 9:
			name = getMCUModel(mcuPresent);			
			break;

		case 12:
			name = getBackupBatModel(backupBatPresent);
			break;
		}
		
		// A helper returning null, or a code with no case, yields "NONE".
		if(name == null)
			return "NONE";
		
		return name;
	}
	
	@Override
	protected String getMCUModel(int present) {
		if (present != 1)
			return null;
		
		int ver;
		try {
			// A failing bridge call is treated as version 0.
			ver = DeviceBridge.getInstance().getMcuVersion();
		} catch (Exception e) {
			ver = 0;
		}
		
		if (0 == ver)
			return "7202MCU-001";
		
		StringBuilder sb = new StringBuilder();
		sb.append("7202MCU-");
		// Bits 16 to 23, 8 to 15 and 0 to 7 are printed as dotted decimal, and the top byte is
		// dropped. For example, 0x010203 gives "7202MCU-1.2.3".
		sb.append((ver >> 16) & 0xFF);
		sb.append(".");
		sb.append((ver >> 8) & 0xFF);
		sb.append(".");
		sb.append(ver & 0xFF);
		
		return sb.toString();
	}
}
