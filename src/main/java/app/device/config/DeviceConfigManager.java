/*
 * Derives which optional hardware a device carries from four hexadecimal characters of its serial
 * number, which the constructor decodes once into per-unit code fields. support and getDeviceModel
 * both turn a device name into a numeric code through Device.convertDevice and then read those
 * fields, so their answers are fixed once the object is built. UHF is the exception: its presence
 * is asked of HALMisc on every call.
 */
package app.device.config;

import android.annotation.SuppressLint;
import android.os.Build;

import velvotor.device.utils.HALMisc;

import com.port.Device;
import com.port.PropertiesManager;
import com.util.SystemUtils;

public class DeviceConfigManager extends PropertiesManager {
	
	/**
	 * Each code stays 0 when the serial number is missing or shorter than 15 characters, so
	 * support then reports only UHF and the codes that are always true.
	 */
	int rfidCode = 0;
	int scannerCode = 0;
	int psamCode = 0;
	int esamCode = 0;
	int resamCode = 0;
	int irdaCode = 0;
	int laserIrdaCode = 0;
	int rs232Code = 0;
	int rs485Code = 0;
	int mcuCode = 0;
	int backupBatteryCode = 0;
	
	@SuppressLint("DefaultLocale") 
	public DeviceConfigManager(){
		super();
		
		// 序列号第 5~8 位（十六进制）描述硬件配置
		String sn = getSN();
		// Characters at indices 4 to 7 are each read as one hex digit; a non-hex character there
		// makes parseInt throw NumberFormatException out of the constructor.
		if(sn != null && sn.length() >= 15){
			sn = sn.toUpperCase();
			rfidCode = Integer.parseInt(""+sn.charAt(4), 16);
			scannerCode = Integer.parseInt(""+sn.charAt(5), 16);
			int boardCode = Integer.parseInt(""+sn.charAt(6), 16);
			// Each bit of the board digit turns on one unit; for example 'B' (binary 1011) sets
			// psamCode and esamCode to 2 and laserIrdaCode to 1, and leaves irdaCode at 0.
			if((boardCode & 1) != 0){
				psamCode = 2;
			}
			if((boardCode & 2) != 0){
				esamCode = 2;
			}
			if((boardCode & 4) != 0){
				irdaCode = 1;
			}
			if((boardCode & 8) != 0){
				laserIrdaCode = 1;
			}
			// Set only when the serial number parses, so code 9 is unsupported on a short or
			// missing serial.
			mcuCode = 1;
			
			// In the fourth digit, bit 1 enables RS232, bit 2 RS485 and bit 4 RESAM; for example
			// '5' enables RS232 and RESAM.
			int rs_code = Integer.parseInt(""+sn.charAt(7), 16);
			if((rs_code & 1) != 0){
				rs232Code = 1;
			}
			if((rs_code & 2) != 0){
				rs485Code = 1;
			}
			if((rs_code & 4) != 0){
				resamCode = 1;
			}
		}
	  
	}
	
	@Override
	public String getVersion() {
		return Build.VERSION.RELEASE; 
	}

	@Override
	public String getSN() {
		// May be null, which the constructor treats like a serial that is too short.
		return SystemUtils.getSystemProperties("ro.serialno");	 
	}

	@Override
	public boolean support(String deviceName) {
		
		// Unknown and negative codes end as false, while codes 101 and 103 to 114 that are listed
		// below report true whatever the serial says.
		boolean bRet = false;
		int deviceCode = Device.convertDevice(deviceName);
		if(deviceCode < 0) return false;
		
		switch(deviceCode){
		case 8:
			if(irdaCode  > 0){
				bRet = true;
			}
			break;
		case 16:
			if(laserIrdaCode  > 0){
				bRet = true;
			}
			break;
		case 1:
			if(HALMisc.isUHFExist()){
				bRet = true;
			}
			break;
		case 2:
			// Any RFID digit from 8 to 15 counts as present; for example 9 gives true and 7 gives
			// false.
			if(rfidCode >7 && rfidCode <=11){
				bRet = true;
			}else if(rfidCode >11 && rfidCode <=15){
				bRet= true;
			}
			break;
		case 3:
			// The scanner digit splits two device codes: 1 to 9 supports code 3, 10 and above
			// supports code 4, and 0 supports neither.
			if(scannerCode > 0 && scannerCode < 10){
				bRet = true;
			}
			break;
		case 4:
			if(scannerCode  >= 10){
				bRet = true;
				}
			break;
		case 5:
			if(psamCode  > 0){
				bRet = true;
			}
			break;
		case 17:
			// 第二路 PSAM
			if(psamCode  > 1){
				bRet = true;
			}
			break;
		case 6:
			if(resamCode > 0){
				bRet = true;
			}
			break;
		case 7:
			if(esamCode > 0){
				bRet = true;
			}
			break;
		case 9:
			if(mcuCode > 0){
				bRet = true;
			}
			break;
		case 101:
			bRet = true;
			break;
		case 10:
			if(rs232Code  > 0){
				bRet = true;
			}
			break;
		case 11:
			if(rs485Code  > 0){
				bRet = true;
			}
			break;
		case 12:
			if(backupBatteryCode  > 0){
				bRet = true;
			}
			break;
			
		case 103:
		case 104:
		case 105:
		case 106:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
			bRet = true;
			break;
		default:
			break;
		}
		return bRet;
	}

	@Override
	public String getDeviceModel(String deviceName) {
		// Every model except UHF comes from an inherited helper given the decoded field; a null
		// from that helper, or a code with no case, becomes "NONE".
		String model = null;
		int deviceCode = Device.convertDevice(deviceName);
		if(deviceCode < 0) return "NONE";
		
		switch(deviceCode){
		case 8:
			model = getIRDAModel(irdaCode);
			break;
		case 16:
			model = getLaserIRDAModel(laserIrdaCode);
			break;
		case 2:
			model = getRFIDModel(rfidCode,deviceCode);
			break;
		case 1:
			model = "7202G9-UHF";
			break;
		case 3:
		case 4:
			model = getSCANNERModel(scannerCode);
			break;
		case 5:
		case 17:
			model = getPSAMModel(psamCode);
			break;
		case 6:
			model = getRESAMModel(resamCode);
			break;
		case 7:
			model = getESAMModel(esamCode);
			break;
		case 9:
			model = getMCUModel(mcuCode);
			break;
		case 10:
			model = getRS232Model(rs232Code);
			break;
		case 11:
			model = getRS485Model(rs485Code);
			break;
		case 12:
			model = getBackupBatModel(backupBatteryCode);
			break;
		default:
			break;
		}
		
		if(model == null) model = "NONE";
		
		return model;
	}

}
