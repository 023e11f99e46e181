/*
 * Drives three status LEDs by writing to sysfs brightness files, one file for each colour.
 */
package app.device.control;

import com.port.LEDManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MtLedManager extends LEDManager {

	/**
	 * 设置灯的开关
	 * @param i :1、2、4
	 * @param bright：0 关闭，非0 打开
	 * @return 是否写入成功
	 */
	private boolean setLedBrightness(int i, int bright){
		
		try {
	        File brightness = new File("/sys/class/leds/mt6370_pmu_led" + i +"/brightness");
	        FileOutputStream brightnessStream = new FileOutputStream(brightness);
	        // Writes one ASCII digit rather than a numeric byte: 0 becomes '0' and any other
	        // value, such as 255, becomes '1', so there is no dimming.
	        int value = bright == 0 ? '0' : '1';
	        brightnessStream.write(value);
	        brightnessStream.flush();   
	        brightnessStream.close();
	        return true;
	    } catch (IOException e) {
	        // On failure the error is printed and false returned, but show ignores the result.
	        e.printStackTrace();
	        return false;
	    }
		
	}
	 
	
	@Override
	public void show(int green, int blue, int red) {
		
		// Green, blue and red map to LED indexes 4, 2 and 1.
		setLedBrightness(4, green);
		setLedBrightness(2, blue);
		setLedBrightness(1, red);
		
	}

}
