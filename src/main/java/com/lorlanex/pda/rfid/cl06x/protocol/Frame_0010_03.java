package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 频谱设置 <br/>
 * 传送该协议为设置单载波和扫频模式；如果读写器不支持，则返回一个无效命令 <br/>
 */
public class Frame_0010_03 extends BaseFrame {
	/**
	 * 返回值状态码对应表
	 */
	public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
		{
			put(0, "0|Configuration is successful");
			put(1, "1|Spectrum parameter read-write device hardware is not supported");
			put(2, "2|Save failed");

		}
	};

	/**
	 * 创建空帧
	 */
	public Frame_0010_03() {
	}

	/**
	 * 通过参数组装数据，构造帧，支持扫频模式的单载波模式
	 * 
	 * @param parameter
	 *            参数，bit7,6为工作模式，bit5-0为功率
	 *            重要提醒：当工作模式设置错误时，读写器工作模式为单载波，功率应该为0
	 */
	public Frame_0010_03(String parameter) {
		// One byte: bits 7-6 are the mode and bits 5-0 the power.
		try {

			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 3;// 8-15位
			// A byte with bit 7 set is passed unsigned, as the read frame reports it (0xC5 as
			// "197"), or as a negative decimal ("-59").
			Byte dataValue = (byte) Integer.parseInt(parameter);
			ByteBuffer bb = ByteBuffer.allocate(256);
			bb.put(dataValue);

			this._Data = new byte[1];
			System.arraycopy(bb.array(), 0, this._Data, 0, this._Data.length);// 复制数据
			this._Data_Len = this._Data.length;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0010_03()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_03(byte[] bytes) {
		super(bytes);
	}

	@Override
	public String GetReturnData() {
		byte state = this._Data[0];
		return Frame_0010_03.DIC_RESPONSE_CODE.get((int) state);
	}

}
