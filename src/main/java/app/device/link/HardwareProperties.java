/*
 * Works out which peripherals the unit has from the serial number in the ro.serialno system
 * property. The constructor reads characters 5 to 8 of it as hexadecimal digits and turns them
 * into fields that stay fixed afterwards. support converts a device name with
 * Device.convertDevice, then tests the matching flag or type range. getDeviceModel passes the same
 * fields to the inherited model helpers and uses "NONE" when the code is unknown or the helper
 * returns null.
 */
package app.device.link;

import android.annotation.SuppressLint;
import android.os.Build;

import com.port.Device;
import com.port.PropertiesManager;
import com.util.SystemUtils;

public class HardwareProperties extends PropertiesManager {
	/**
	 * rfidType and scannerType hold the raw digit value, 0 to 15, and each flag is 0 when its
	 * feature is absent; backupBatFlag is never assigned, so it stays 0.
	 */
	int rfidType = 0;
	int scannerType = 0;
	int psamFlag = 0;
	int esamFlag = 0;
	int resamFlag = 0;
	int irdaFlag = 0;
	int laserIrdaFlag = 0;
	int rs232Flag = 0;
	int rs485Flag = 0;
	int mcuFlag = 0;
	int backupBatFlag = 0;

	// 根据序列号第5~8位(十六进制)解析硬件配置
	@SuppressLint("DefaultLocale")
	public HardwareProperties() {
		String sn = getSN();
		// A null serial, or one shorter than 15 characters, leaves every field at 0, mcuFlag
		// included, so each flag-gated device is reported as unsupported. A non-hex character in
		// positions 5 to 8 makes parseInt throw NumberFormatException out of the constructor.
		if (sn != null && sn.length() >= 15) {
			sn = sn.toUpperCase();
			rfidType = Integer.parseInt("" + sn.charAt(4), 16);
			scannerType = Integer.parseInt("" + sn.charAt(5), 16);

			// Each bit of the seventh character enables one unit. For example, 'B' is 11, which is
			// 1 + 2 + 8, so it sets psamFlag, esamFlag and laserIrdaFlag but not irdaFlag.
			// esamFlag is set to 2 rather than 1, and that value is what getESAMModel receives.
			int secureFlag = Integer.parseInt("" + sn.charAt(6), 16);
			if ((secureFlag & 1) != 0) {
				psamFlag = 1;
			}
			if ((secureFlag & 2) != 0) {
				esamFlag = 2;
			}

			if ((secureFlag & 4) != 0) {
				irdaFlag = 1;
			}

			if ((secureFlag & 8) != 0) {
				laserIrdaFlag = 1;
			}

			// Set for any serial long enough to parse, whatever its digits.
			mcuFlag = 1;

			// In the eighth character, bit 1 enables RS232, bit 2 enables RS485 and bit 4 enables
			// RESAM; for example, '5' enables RS232 and RESAM.
			int serialFlag = Integer.parseInt("" + sn.charAt(7), 16);
			if ((serialFlag & 1) != 0) {
				rs232Flag = 1;
			}
			if ((serialFlag & 2) != 0) {
				rs485Flag = 1;
			}
			if ((serialFlag & 4) != 0) {
				resamFlag = 1;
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
	public boolean support(String device) {
		int dev = Device.convertDevice(device);
		// A negative code returns false here, and a code with no case below falls through to the
		// final false.
		if (dev < 0) {
			return false;
		}

		switch (dev) {
		case 5: // PSAM
			if (psamFlag > 0) {
				return true;
			}
			break;
		case 7: // ESAM
			if (esamFlag > 0) {
				return true;
			}
			break;
		case 6: // RESAM
			if (resamFlag > 0) {
				return true;
			}
			break;
		case 8: // IRDA
			if (irdaFlag > 0) {
				return true;
			}
			break;
		case 16: // LaserIRDA
			if (laserIrdaFlag > 0) {
				return true;
			}
			break;
		case 3:
			// The scanner digit splits between two codes: 1 to 9 means code 3, 10 to 15 means code
			// 4, and 0 means neither. For example, 'A' (10) supports code 4 only.
			if (scannerType > 0 && scannerType < 10) {
				return true;
			}
			break;
		case 4:
			if (scannerType >= 10) {
				return true;
			}
			break;
		case 1:
			// For RFID, a digit of 1 to 7 supports code 1 only and 8 to 11 supports code 2 only,
			// while 12 to 15 support both codes; for example, 'C' (12) answers true for both 1 and
			// 2.
			if (rfidType > 0 && rfidType <= 7) {
				return true;
			}

			if (rfidType > 11 && rfidType <= 15) {
				return true;
			}
			break;
		case 2:
			if (rfidType > 7 && rfidType <= 11) {
				return true;
			}

			if (rfidType > 11 && rfidType <= 15) {
				return true;
			}
			break;
		case 10: // RS232
			if (rs232Flag > 0) {
				return true;
			}
			break;
		case 11: // RS485
			if (rs485Flag > 0) {
				return true;
			}
			break;
		// These codes are reported as supported whatever the serial number holds.
		case 104:
			return true;
		case 105:
			return true;
		case 106:
			return true;
		case 110:
			return true;
		case 111:
			return true;
		case 112:
			return true;
		case 113:
			return true;
		case 114:
			return true;
		case 9: // MCU
			if (mcuFlag > 0) {
				return true;
			}
			break;
		case 12: // 备用电池
			if (backupBatFlag > 0) {
				return true;
			}
			break;
		}

		return false;

	}

	@Override
	public String getDeviceModel(String device) {
		int dev = Device.convertDevice(device);
		String model = null;
		// A negative code gives "NONE" directly, and a code with no case leaves model null, which
		// the check below also turns into "NONE".
		if (dev < 0) {
			return "NONE";
		}

		switch (dev) {
		case 5:
			model = getPSAMModel(psamFlag);
			break;
		case 7:
			model = getESAMModel(esamFlag);
			break;
		case 6:
			model = getRESAMModel(resamFlag);
			break;
		case 8:
			model = getIRDAModel(irdaFlag);
			break;
		case 16:
			model = getLaserIRDAModel(laserIrdaFlag);
			break;
		case 3:
		case 4:
			model = getSCANNERModel(scannerType);
			break;
		case 1:
		case 2:
			// The device code goes along with the type because one RFID digit can serve both
			// codes.
			model = getRFIDModel(rfidType, dev);
			break;
		case 10:
			model = getRS232Model(rs232Flag);
			break;
		case 11:
			model = getRS485Model(rs485Flag);
			break;
		case 9:
			model = getMCUModel(mcuFlag);
			break;
		case 12:
			model = getBackupBatModel(backupBatFlag);
			break;
		}

		if (model == null) {
			model = "NONE";
		}

		return model;
	}
}
