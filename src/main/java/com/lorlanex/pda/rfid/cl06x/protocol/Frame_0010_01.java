/*
 * Builds the request that writes antenna port and power pairs to the reader, and decodes its
 * status reply. The string constructor packs each "port,power" pair as two bytes into _Data.
 * GetReturnData maps the first reply byte through DIC_RESPONSE_CODE.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 设置端口参数 <br/>
 * 传送该协议为设置读写器端口参数，主要为识别端口和功率端口；如果读写器不支持，则返回一个无效命令。 <br/>
 */
public class Frame_0010_01 extends BaseFrame {
	/**
	 * 返回值状态码对应表
	 */
	public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
		{
			put(0, "0|Configuration is successful");
			put(1, "1|Port device hardware does not support");
			put(2, "2|Power device hardware does not support");
			put(3, "3|Save failed");
		}
	};

	/**
	 * 创建空帧
	 */
	public Frame_0010_01() {
	}

	/**
	 * 通过组装端口参数，构造帧<br/>
	 * parameter example: 1,5&2,5&3,5&4,5 <br/>
	 * 使用逗号分隔端口号和功率值，使用&符号分隔每个端口<br/>
	 * 
	 * 
	 * @param parameter
	 *            组装好的端口参数
	 */
	public Frame_0010_01(String parameter) {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 0x01;// 8-15位
			// With 2 bytes per pair, 256 bytes fit 128 pairs; a further put overflows the buffer
			// and is caught by the same handler.
			ByteBuffer bb = ByteBuffer.allocate(256);
			int length = 0;
			// "1,5&2,5&3,5&4,5" gives four pairs, so _Data is 01 05 02 05 03 05 04 05 and length
			// ends at 8.
			String[] parametersArray = parameter.split("\\&");
			for (int i = 0; i < parametersArray.length; i++) {
				String[] portArray = parametersArray[i].split(",");
				// Byte.parseByte accepts only -128 to 127; anything else throws
				// NumberFormatException, which is only logged and leaves _Data unset.
				bb.put(Byte.parseByte(portArray[0]));
				bb.put(Byte.parseByte(portArray[1]));
				length += 2;
			}

			this._Data = new byte[length];

			System.arraycopy(bb.array(), 0, this._Data, 0, this._Data.length);// 复制数据

			this._Data_Len = this._Data.length;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0010_01()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_01(byte[] bytes) {
		super(bytes);
	}

	/**
	 * 获取返回结果
	 */
	@Override
	public String GetReturnData() {
		byte state = this._Data[0];
		return Frame_0010_01.DIC_RESPONSE_CODE.get((int) state);
	}
}
