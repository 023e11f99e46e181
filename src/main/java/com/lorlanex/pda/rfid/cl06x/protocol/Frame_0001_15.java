/*
 * Builds the request that sets the reader's GPIO level and decodes its one-byte status reply. The
 * string constructor parses "GPIO" or "GPIO|a,b" into _Data and _Data_Len. A received frame goes
 * to BaseFrame, and GetReturnData looks up the first data byte in DIC_RESPONSE_CODE.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 设置GPIO电平 <br/>
 * 传送该协议为设置读写器的GPIO电平；如果读写器不支持，则返回一个无效命令。 <br/>
 */
public class Frame_0001_15 extends BaseFrame {
	private final static boolean String = false;
	/**
	 * 返回值状态码对应表
	 */
	public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
		{
			put(0, "0|Configuration is successful");
			put(1, "1|Other errors");
		}
	};

	/**
	 * 创建空帧
	 */
	public Frame_0001_15() {
	}

	/**
	 * 通过GPIO，GPIO_OE构造帧
	 * 
	 * @param parameter
	 *            参数，格式为：GPIO|GPIO，GPIO_OE
	 */
	public Frame_0001_15(String parameter) {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0001";// 4-7位
			this._CW._CW_MID = 21;// 8-15位
			ByteBuffer bb = ByteBuffer.allocate(256);
			int length = 0;
			// "1|0,1" yields three data bytes (1, 0, 1), while a bare "1" yields only the first
			// byte.
			String[] dataArray = parameter.split("\\|");
			// The cast keeps the low 8 bits, so 200 is sent as the byte 0xC8.
			bb.put((byte) Integer.parseInt(dataArray[0]));
			length += 1;
			if (dataArray.length >= 2) {
				// The part after "|" must hold two comma-separated numbers; fewer throws, and the
				// exception is only logged.
				String[] dataOption = dataArray[1].split(",");
				bb.put((byte) Integer.parseInt(dataOption[0]));
				bb.put((byte) Integer.parseInt(dataOption[1]));
				length += 2;
			}
			this._Data = new byte[length];
			System.arraycopy(bb.array(), 0, this._Data, 0, this._Data.length);// 复制数据
			this._Data_Len = this._Data.length;// 数据长度，占2字节长度

		} catch (Exception ex) {
			Log.d("Debug", "Frame_0001_15()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0001_15(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Returns the mapped status text, or null when the status byte is not 0 or 1.
	 */
	@Override
	public String GetReturnData() {
		byte state = this._Data[0];
		return Frame_0001_15.DIC_RESPONSE_CODE.get((int) state);
	}
}
