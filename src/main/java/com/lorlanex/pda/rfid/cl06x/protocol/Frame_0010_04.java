/*
 * Builds the empty-payload request that reads the spectrum state, and returns the reply's first
 * data byte as text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * 读取频谱状态 <br/>
 * 传送该协议为读取频谱状态；如果读写器不支持，则返回一个无效命令<br/>
 */
public class Frame_0010_04 extends BaseFrame {

	/**
	 * 创建读取频谱状态帧
	 */
	public Frame_0010_04() {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 4;// 8-15位
			this._Data_Len = 0;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0001_04()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_04(byte[] bytes) {
		super(bytes);
	}

	/**
	 * The byte prints unsigned, so 0xC5 gives "197" rather than "-59".
	 */
	@Override
	public String GetReturnData() {
		return (this._Data[0] & 0xff) + "";
	}
}
