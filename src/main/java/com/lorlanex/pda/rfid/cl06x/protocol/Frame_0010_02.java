/*
 * Builds the empty-payload request that reads back the port and power settings. It turns the reply
 * into "port,power" pairs joined by "&".
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * 读取端口参数 <br/>
 * 传送该协议为读读写器端口参数，主要为识别端口和功率端口；如果读写器不支持，则返回一个无效命令。 <br/>
 */
public class Frame_0010_02 extends BaseFrame {

	/**
	 * 创建读取端口参数帧
	 */
	public Frame_0010_02() {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 2;// 8-15位
			this._Data_Len = 0;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0001_02()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_02(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Data 01 05 02 05 gives "1,5&2,5". _Data is read two bytes at a time, so it is expected to
	 * have an even length.
	 */
	@Override
	public String GetReturnData() {
		String ret = "";
		for (int i = 0; i < this._Data.length; i += 2) {
			ret += this._Data[i] + "," + this._Data[i + 1] + "&";
		}
		if (ret.endsWith("&")) {
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}
}
