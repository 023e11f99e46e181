/*
 * Builds the request that writes the reader's shutter settings and decodes its status reply. The
 * string constructor turns each "id,value" entry into tagged bytes in _Data. Id 1 takes a two-byte
 * value from Helper_Protocol.ReverseIntToU16Bytes and id 2 takes a single byte. GetReturnData maps
 * the first reply byte through DIC_RESPONSE_CODE.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 读写器快门设置 <br/>
 * 使用本协议设置读写器，写入Flash <br/>
 */
public class Frame_0010_09 extends BaseFrame {
	/**
	 * 返回值状态码对应表
	 */
	public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
		{
			put(0, "0|Configuration is successful");
			put(1, "1|Other parameters error");
			put(2, "2|Save failed");
		}
	};

	/**
	 * 创建空帧
	 */
	public Frame_0010_09() {
	}

	/**
	 * 通过参数组装数据，构造帧<br/>
	 * parameter example: 1,200&2,20 <br/>
	 * 使用逗号分隔TagNum和X值，使用&符号分隔smartKick和Tn<br/>
	 * 
	 * @param parameter
	 *            参数<br/>
	 *            1,时间1&2,时间2 1:设置TagNum的值 2:设置Tn的值
	 */
	public Frame_0010_09(String parameter) {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 9;// 8-15位
			ByteBuffer bb = ByteBuffer.allocate(256);
			int length = 0;

			// "1,200&2,20" produces 01, the two bytes for 200, 02, 14 in hex, so length ends at 5.
			String[] parametersArray = parameter.split("\\&");
			for (String parameterValue : parametersArray) {
				String[] valueArray = parameterValue.split(",");
				// An entry whose id is neither 1 nor 2 adds nothing and is skipped without error.
				if (Integer.parseInt(valueArray[0]) == 1) {
					bb.put((byte) 0x1);// 标识ID
					length += 1;
					bb.put(Helper_Protocol.ReverseIntToU16Bytes(Integer
							.parseInt(valueArray[1])));// 时间
					// The added 2 requires ReverseIntToU16Bytes to return exactly two bytes.
					length += 2;
				} else if (Integer.parseInt(valueArray[0]) == 2) {
					bb.put((byte) 0x2);// 标识ID
					length += 1;
					// The cast keeps the low 8 bits, so values above 255 wrap around; 300 becomes
					// 44.
					bb.put((byte) Integer.parseInt(valueArray[1]));
					length += 1;
				}

			}

			this._Data = new byte[length];

			System.arraycopy(bb.array(), 0, this._Data, 0, this._Data.length);// 复制数据

			this._Data_Len = this._Data.length;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0010_09," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_09(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Codes 0 to 2 map to text; any other status byte returns null.
	 */
	@Override
	public String GetReturnData() {
		byte state = this._Data[0];
		return Frame_0010_09.DIC_RESPONSE_CODE.get((int) state);
	}
}
