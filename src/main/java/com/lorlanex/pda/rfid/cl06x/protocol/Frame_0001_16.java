/*
 * Builds the empty-payload request that reads the reader's GPIO levels, and decodes the reply's
 * first two data bytes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * 读取GPIO电平 <br/>
 * 传送该协议为读取读写器的GPIO电平；如果读写器不支持，则返回一个无效命令。 <br/>
 */
public class Frame_0001_16 extends BaseFrame {

	/**
	 * 创建读取GPIO电平帧
	 */
	public Frame_0001_16() {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0001";// 4-7位
			this._CW._CW_MID = 22;// 8-15位
			// The request carries no data bytes, so only the control word identifies it.
			this._Data_Len = 0;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0001_16()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0001_16(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Both bytes print unsigned, so data 0xFF 0x01 gives "255|1".
	 */
	@Override
	public String GetReturnData() {
		String ret = "";
		ret += (this._Data[0] & 0xff) + "|";// GPIO
		ret += (this._Data[1] & 0xff);// GPIO_OE
		return ret;
	}
}
