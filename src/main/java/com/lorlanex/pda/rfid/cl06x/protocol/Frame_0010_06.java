/*
 * Builds the empty-payload request that reads the frequency point settings. It turns the reply
 * into the current point index followed by the listed channel bytes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

/**
 * 读取频点设置 <br/>
 * 传送该协议为读取读写器的频点，当前使用的序号、频率/晶体频率；如果读写器不支持，则返回一个无效命令。 <br/>
 */
public class Frame_0010_06 extends BaseFrame {

	/**
	 * 创建读取频点设置帧
	 */
	public Frame_0010_06() {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 6;// 8-15位
			this._Data_Len = 0;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0001_06()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_06(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Data 02, x, y, 05, 07 gives "2|5,7": bytes 1 and 2 are not part of the result. With only
	 * three data bytes the string ends at "2|".
	 */
	@Override
	public String GetReturnData() {
		String ret = "";
		ret += this._Data[0] + "|";// 当前使用的频率序号
		Helper_Protocol.U16BytesToInt(this._Data, 1);// 频率间隔
		for (int i = 3; i < this._Data.length; i++) {
			// Channel bytes are printed signed.
			ret += this._Data[i] + ",";
		}
		if (ret.endsWith(",")) {
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}
}
