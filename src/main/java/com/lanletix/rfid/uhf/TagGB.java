/*
 * Converts tag read, write, lock and destroy requests into '|'-separated parameter strings. It
 * passes each string to the matching GetGB, WriteGB, LockGB or DestroyGB call on the shared UHF
 * adapter, then turns the reply into an int with GetReturnData. Optional sections are joined with
 * '&' and start with a code: '1,' carries a match filter, '2,0006' appears in the TID reads and
 * '3,' carries user-data fields. The password goes under '5,' for reads but under '2,' for writes
 * and locks. Match filters are "10" (EPC) or "00" (TID), then a 16-bit start, a one-byte bit
 * length and the hex value itself. Any exception, including one from a null string argument, is
 * swallowed, and the method returns -1.
 */
package com.lanletix.rfid.uhf;

import com.util.Helper.Helper_Byte;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

public class TagGB {
	/**
	 * Every method sends its command string to this adapter and parses the reply with it. Only the
	 * constructor sets it; if it is null, each call throws inside its try and returns -1.
	 */
	UHF uhfReader = null;
	
	public TagGB(UHF uhfAdapter)
	{
		uhfReader = uhfAdapter;
	}
	
	//读标签
	public int GetGB(int type,int address){
		// Stays -1 unless GetReturnData completes; an exception while building, sending or parsing
		// leaves it at -1.
		int ret = -1;
		try{
			// For type 1 and address 3 the command is just "1|3", with no filter or password
			// section.
			String aValue = type + "|" + address; 
			String strRes = uhfReader.GetGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//读标签
	public int GetGB(int type,int address,String password){
		int ret = -1;
		try{
			String aValue = type + "|" + address;
			// A null password throws on trim, so the method returns -1 without sending anything.
			aValue += "|5,"+password.trim();
			String strRes = uhfReader.GetGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}

	//读标签，匹配EPC号
	public int GetGB_MatchEPC(int type,int address,String epc,int epcStart,String password){
		int ret = -1;
		try{
			// The trailing '|' leads into the sections, giving
			// "type|address|1,<filter>&5,<password>".
			String aValue = type + "|" + address + "|";
			
			aValue +="1,";			
			String filter ="";
			filter +="10";
			// EPC filters start with "10" and add 16 to epcStart before the cast to a 16-bit short.
			// For example, epcStart 32 is packed as 48. TID filters instead start with "00" and
			// pass the length unchanged.
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(epcStart+16)));
			
			// The bit length counts 4 bits per hex digit, so a 24-digit EPC gives 96, sent as the
			// single byte 0x60. The byte cast wraps past 255, so 64 digits give 0 instead of 256.
			filter += Helper_String.PrintHexString((byte)(epc.trim().length()*4));//转成十六进制字符串
			// trim removes only outer whitespace; spaces inside the value stay in the filter,
			// unlike strEpcId in the write methods.
			filter += epc.trim();
			
			aValue += filter;
			aValue += "&";
			aValue +="5,"+password.trim();
			
			String strRes = uhfReader.GetGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//读标签，匹配TID号
	public int GetGB_MatchTID(int type,int address,String tid,int tidStart,String password){
		int ret = -1;
		try{
			String aValue = type + "|" + address + "|";
			
			aValue +="1,";
			
			String filter ="";
			// Apart from the "00" prefix and the unshifted start, the TID filter is laid out
			// exactly like the EPC one.
			filter +="00";
			// The (short) cast keeps only the low 16 bits of tidStart.
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(tidStart)));
			
			filter += Helper_String.PrintHexString((byte)(tid.trim().length()*4));//转成十六进制字符串
			filter += tid.trim();
			
			aValue += filter;
			aValue += "&";			
			aValue +="5,"+password.trim();
			
			String strRes = uhfReader.GetGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//读标签，获取TID号
	public int GetGB_TID(int type,int address){
		int ret = -1;
		try{
			String aValue = type + "|" + address;
			// Only the fixed "2,0006" section is added, so the whole command is
			// "type|address|2,0006" with no filter or password.
			aValue += "|2,0006";
			String strRes = uhfReader.GetGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//读标签，匹配EPC号，获取TID号
	public int GetGB_TID_MatchEPC(int type,int address,String epc,int epcStart,String password){
		int ret = -1;
		try{
			String aValue = type + "|" + address;
			// The sections go in this order: the TID request, then the EPC filter, then the
			// password, each joined by '&'.
			aValue += "|2,0006";		
			aValue += "&";
			aValue +="1,";
			
			String filter = "";
			filter +="10";
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(epcStart+16)));
			
			filter += Helper_String.PrintHexString((byte)(epc.trim().length()*4));//转成十六进制字符串
			filter += epc.trim();
			
			aValue += filter;
			aValue += "&";			
			aValue +="5,"+password.trim();
			
			String strRes = uhfReader.GetGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//读标签，匹配TID号，获取TID号
	public int GetGB_TID_MatchTID(int type,int address,String tid,int tidStart,String password){
		int ret = -1;
		try{
			String aValue = type + "|" + address;
			// Same order as the EPC-matched TID read, with the "00" TID filter in the middle
			// section.
			aValue += "|2,0006";			
			aValue += "&";
			aValue +="1,";
			
			String filter ="";
			filter +="00";
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(tidStart)));
			
			filter += Helper_String.PrintHexString((byte)(tid.trim().length()*4));//转成十六进制字符串
			filter += tid.trim();
			
			aValue += filter;
			aValue += "&";			
			aValue +="5,"+password.trim();
			
			String strRes = uhfReader.GetGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//读标签，获取TID号，获取用户区数据(userData123444555555)
	public int GetGB_TID_UserData(int type,int address,int userData123,int userData4,int userData5){
		int ret = -1;
		try{
			String aValue = type + "|" + address;
			aValue += "|2,0006";			
			aValue += "&";
			
			// toHexString adds no padding, so this field's width depends on the value: 5 gives "5"
			// and 291 gives "123". The following fields are appended directly after it.
			String strData = Integer.toHexString(userData123);// 转成16进制			
			// userData4 goes through the 16-bit helper, while userData5 is cast to byte and keeps
			// only its low 8 bits, so 300 is sent as 0x2C. This variant has no password section.
			aValue +="3," + strData + Helper_Protocol.GetHexStringByUInt16(userData4) + Helper_String.PrintHexString((byte)userData5);
			
			String strRes = uhfReader.GetGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//读标签，匹配EPC号，获取TID号，获取用户区数据(userData123444555555)
	public int GetGB_TID_UserData_MatchEPC(int type,int address,int userData123,int userData4,int userData5,String epc,int epcStart,String password){
		int ret = -1;
		try{
			String aValue = type + "|" + address;
			aValue += "|2,0006";			
			aValue += "&";
			
			String strData = Integer.toHexString(userData123);// 转成16进制		
			aValue +="3," + strData + Helper_Protocol.GetHexStringByUInt16(userData4) + Helper_String.PrintHexString((byte)userData5);
			
			// Sections run TID request, user data, EPC filter, password; the user-data block is
			// built exactly as in GetGB_TID_UserData.
			aValue += "&";			
			aValue +="1,";
			
			String filter = "";
			filter +="10";
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(epcStart+16)));
			
			filter += Helper_String.PrintHexString((byte)(epc.trim().length()*4));//转成十六进制字符串
			filter += epc.trim();
			
			aValue += filter;
			aValue += "&";			
			aValue +="5,"+password.trim();
			
			String strRes = uhfReader.GetGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//读标签，匹配TID号，获取TID号，获取用户区数据(userData123444555555)
	public int GetGB_TID_UserData_MatchTID(int type,int address,int userData123,int userData4,int userData5, String tid, int tidStart,String password){
		int ret = -1;
		try{
			String aValue = type + "|" + address;
			aValue += "|2,0006";			
			aValue += "&";
			
			String strData = Integer.toHexString(userData123);// 转成16进制			
			aValue +="3," + strData + Helper_Protocol.GetHexStringByUInt16(userData4) + Helper_String.PrintHexString((byte)userData5);		

			// Same layout as the EPC-matched variant, but the filter section uses the "00" TID
			// prefix and the unshifted tidStart.
			aValue += "&";			
			
			aValue +="1,";
			
			String filter = "";
			filter +="00";
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(tidStart)));
			
			filter += Helper_String.PrintHexString((byte)(tid.trim().length()*4));//转成十六进制字符串
			filter += tid.trim();
			
			aValue += filter;
			aValue += "&";	
			
			aValue +="5,"+password.trim();
			
			String strRes = uhfReader.GetGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//写入标签
	public int WriteGB(int type,String strEpcId){
		int ret = -1;
		try{
			// An empty strEpcId sends nothing and returns -1; a null one throws here and also
			// returns -1.
			if(strEpcId.length() > 0){
				// Spaces are removed before the length is measured, so "3000 1234" counts as 8 hex
				// digits.
				strEpcId = strEpcId.replace(" ", "");
				String aValue = type + "|";
				// The memory area is fixed at 16, the value the three-argument overload treats as
				// the EPC area.
				aValue+="16|";
				aValue+="0000|";//起始地址从第0个字开始写
				int epcSize = 0;
				// epcSize is the length in 16-bit words, rounded up: both 24 and 22 hex digits
				// give 6.
				if(strEpcId.length()%4 == 0){
					epcSize = strEpcId.length()/4 ;
				}else{
					epcSize = strEpcId.length()/4 +1;
				}
				// Shifting by 8 puts the word count in the high byte of a 16-bit header: 6 becomes
				// 0x600, the text "600", which is left-padded to "0600".
				String strLength =Integer.toHexString(epcSize << 8);
				String strTmp = Helper_String.PadLeft(strLength, 4,'0');
				// Header plus data is right-padded with '0' to (epcSize+1)*4 characters. For 22
				// digits, "0600" plus the digits is 26 characters, filled out to 28.
				String strEpc = Helper_String.PadRight(strTmp + strEpcId.replace(" ", ""), (epcSize + 1) * 4,'0');
				aValue+=strEpc;
				String strRes = uhfReader.WriteGB(aValue);
				ret = uhfReader.GetReturnData(strRes);
			}
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//写入标签
	public int WriteGB(int type,int memArea,String strEpcId){
		int ret = -1;
		try{
			if(strEpcId.length() > 0){
				strEpcId = strEpcId.replace(" ", "");
				String aValue = type + "|";
				aValue+=memArea + "|";
				
				// Areas 48 and above start writing at "0004"; every other area starts at "0000".
				if(memArea>=48)//EPC写UserData区
				{
					aValue+="0004|";
				}else//其它区
				{
					aValue+="0000|";//起始地址从第0个字开始写
				}
				
				// Only areas 16, 32 and 48-or-more append data. Any other area, such as 0, sends
				// "type|0|0000|" with no data.
				if(memArea ==16)//EPC区的Data是个特殊的值
				{
					int epcSize = 0;
					if(strEpcId.length()%4 == 0){
						epcSize = strEpcId.length()/4 ;
					}else{
						epcSize = strEpcId.length()/4 +1;
					}
					String strLength =Integer.toHexString(epcSize << 8);
					String strTmp = Helper_String.PadLeft(strLength, 4,'0');
					String strEpc = Helper_String.PadRight(strTmp + strEpcId.replace(" ", ""), (epcSize + 1) * 4,'0');
					aValue+=strEpc;
				}else if(memArea == 32){//TID区
					// TID-area data is padded to 8 hex digits, two words, and gets no length
					// header.
					String strEpc = Helper_String.PadRight(strEpcId.replace(" ", ""),8,'0');
					aValue+=strEpc;
				}else if(memArea>=48){
					int epcSize = 0;
					if(strEpcId.length()%4 == 0){
						epcSize = strEpcId.length()/4 ;
					}else{
						epcSize = strEpcId.length()/4 +1;
					}				
					// User data gets no header, only rounding to whole words: 5 digits become 8,
					// with three '0's added on the right.
					String strEpc = Helper_String.PadRight(strEpcId.replace(" ", ""),epcSize * 4,'0');
					aValue+=strEpc;
				}
				
				String strRes = uhfReader.WriteGB(aValue);
				ret = uhfReader.GetReturnData(strRes);
			}
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//写入标签(匹配TID)
	public int WriteGB_MatchTID(int type,int memArea,String strEpcId,String tid, int tidStart){
		int ret = -1;
		try{
			if(strEpcId.length() > 0){
				strEpcId = strEpcId.replace(" ", "");
				String aValue = type + "|";
				aValue+=memArea + "|";
				
				// The start address rule matches the non-matching overload: "0004" for areas 48
				// and above, "0000" otherwise.
				if(memArea>=48)//EPC写UserData区
				{
					aValue+="0004|";
				}else//其它区
				{
					aValue+="0000|";//起始地址从第0个字开始写
				}
				
				if(memArea ==16)//EPC区的Data是个特殊的值
				{
					int epcSize = 0;
					if(strEpcId.length()%4 == 0){
						epcSize = strEpcId.length()/4 ;
					}else{
						epcSize = strEpcId.length()/4 +1;
					}
					String strLength =Integer.toHexString(epcSize << 8);
					String strTmp = Helper_String.PadLeft(strLength, 4,'0');
					String strEpc = Helper_String.PadRight(strTmp + strEpcId.replace(" ", ""), (epcSize + 1) * 4,'0');
					aValue+=strEpc;
					aValue+="|";			
				}else if(memArea == 32){//TID区
					String strEpc = Helper_String.PadRight(strEpcId.replace(" ", ""),8,'0');
					aValue+=strEpc;		
					aValue+="|";			
				}else if(memArea>=48){
					int epcSize = 0;
					if(strEpcId.length()%4 == 0){
						epcSize = strEpcId.length()/4 ;
					}else{
						epcSize = strEpcId.length()/4 +1;
					}				
					String strEpc = Helper_String.PadRight(strEpcId.replace(" ", ""),epcSize * 4,'0');
					aValue+=strEpc;	
					aValue+="|";			
				}
				
				// Each data branch above ends with '|'. For an area outside those branches, "1,"
				// follows "0000|" directly.
				aValue += "1,";
				
				String filter = "";
				filter +="00";
				filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(tidStart)));
				
				filter += Helper_String.PrintHexString((byte)(tid.trim().length()*4));//转成十六进制字符串
				filter += tid.trim();
				
				// This overload adds no password, so the command ends with the TID filter.
				aValue += filter;
				
				
				String strRes = uhfReader.WriteGB(aValue);
				ret = uhfReader.GetReturnData(strRes);
			}
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//写入标签(匹配TID)
	public int WriteGB_MatchTID(int type,int memArea,String strEpcId,String tid, int tidStart,String password){
		int ret = -1;
		try{
			if(strEpcId.length() > 0){
				strEpcId = strEpcId.replace(" ", "");
				String aValue = type + "|";
				aValue+=memArea + "|";
				
				if(memArea>=48)//EPC写UserData区
				{
					aValue+="0004|";
				}else//其它区
				{
					aValue+="0000|";//起始地址从第0个字开始写
				}
				
				if(memArea ==16)//EPC区的Data是个特殊的值
				{
					int epcSize = 0;
					if(strEpcId.length()%4 == 0){
						epcSize = strEpcId.length()/4 ;
					}else{
						epcSize = strEpcId.length()/4 +1;
					}
					String strLength =Integer.toHexString(epcSize << 8);
					String strTmp = Helper_String.PadLeft(strLength, 4,'0');
					String strEpc = Helper_String.PadRight(strTmp + strEpcId.replace(" ", ""), (epcSize + 1) * 4,'0');
					aValue+=strEpc;
					aValue+="|";			
				}else if(memArea == 32){//TID区
					String strEpc = Helper_String.PadRight(strEpcId.replace(" ", ""),8,'0');
					aValue+=strEpc;		
					aValue+="|";			
				}else if(memArea>=48){
					int epcSize = 0;
					if(strEpcId.length()%4 == 0){
						epcSize = strEpcId.length()/4 ;
					}else{
						epcSize = strEpcId.length()/4 +1;
					}				
					String strEpc = Helper_String.PadRight(strEpcId.replace(" ", ""),epcSize * 4,'0');
					aValue+=strEpc;	
					aValue+="|";			
				}
				
				aValue += "1,";
				
				String filter = "";
				filter +="00";
				filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(tidStart)));
				
				filter += Helper_String.PrintHexString((byte)(tid.trim().length()*4));//转成十六进制字符串
				filter += tid.trim();
				
				aValue += filter;
				aValue += "&";	
				
				// The password is the last section. Unlike read commands, which use "5,", this
				// write carries it under the "2," code.
				aValue +="2,"+password.trim();
				
				String strRes = uhfReader.WriteGB(aValue);
				ret = uhfReader.GetReturnData(strRes);
			}
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//锁定标签
	public int LockGB(int type,int memArea,int actionType){
		String aValue = "";
		int ret = -1;
		try{
			aValue = type + "|";
			aValue += memArea + "|";//锁定的区域
			// With no filter the command is only type, area and action: type 1, area 16, action 2
			// gives "1|16|2".
			aValue += actionType;
			String strRes = uhfReader.LockGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//锁定标签（匹配EPC）
	public int LockGB_MatchEPC(int type,int memArea,int actionType, String epc, int epcStart){
		String aValue = "";
		int ret = -1;
		try{
			aValue = type + "|";
			aValue += memArea + "|";//锁定的区域
			// actionType gets a trailing '|' only in the variants where a filter section follows.
			aValue += actionType+ "|";
			
			aValue += "1,";
			
			String filter = "";
			filter +="10";
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(epcStart+16)));
			
			filter += Helper_String.PrintHexString((byte)(epc.trim().length()*4));//转成十六进制字符串,epc个数，4bit为1个数
			filter += epc.trim();
			
			aValue += filter;
			
			String strRes = uhfReader.LockGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//锁定标签（匹配EPC）
	public int LockGB_MatchEPC(int type,int memArea,int actionType, String epc, int epcStart, String password){
		String aValue = "";
		int ret = -1;
		try{
			aValue = type + "|";
			aValue += memArea + "|";//锁定的区域
			aValue += actionType+ "|";
			
			aValue += "1,";
			String filter = "";
			filter +="10";
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(epcStart+16)));
			
			filter += Helper_String.PrintHexString((byte)(epc.trim().length()*4));//转成十六进制字符串,epc个数，4bit为1个数
			filter += epc.trim();
			
			aValue += filter;			
			aValue += "&";
			// The password follows the filter under "2,", the code this file's write and lock
			// commands use for it.
			aValue +="2,"+password.trim();
			
			String strRes = uhfReader.LockGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
		
	//锁定标签（匹配TID）
	public int LockGB_MatchTID(int type,int memArea,int actionType, String tid, int tidStart){
		String aValue = "";
		int ret = -1;
		try{
			aValue = type + "|";
			aValue += memArea + "|";//锁定的区域
			// Same three leading fields as LockGB, followed by a "1," section holding the TID
			// filter and no password.
			aValue += actionType+ "|";
			
			aValue += "1,";
			String filter ="";
			filter +="00";
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(tidStart)));			
			
			filter += Helper_String.PrintHexString((byte)(tid.trim().length()*4));//转成十六进制字符串,epc个数，4bit为1个数
			filter += tid.trim();
			
			aValue += filter;
			
			String strRes = uhfReader.LockGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	//锁定标签（匹配TID）
	public int LockGB_MatchTID(int type,int memArea,int actionType, String tid, int tidStart,String password){
		String aValue = "";
		int ret = -1;
		try{
			aValue = type + "|";
			aValue += memArea + "|";//锁定的区域
			aValue += actionType+ "|";
			
			String filter = "";
			filter +="00";
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(tidStart)));			
			
			filter += Helper_String.PrintHexString((byte)(tid.trim().length()*4));//转成十六进制字符串,epc个数，4bit为1个数
			filter += tid.trim();
			
			// The "1," section is built separately, but the result has the same layout as the
			// other TID-matched lock: "type|area|action|1,<filter>&2,<password>".
			String strData = "1,"+filter;
			aValue += strData;
			aValue += "&";			
			aValue +="2,"+password.trim();
			
			
			String strRes = uhfReader.LockGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
		
		return ret;
	}
	
	
	//销毁标签
	public int DestroyGB(int type,String killPasswd){
		
		String aValue = "";		
		int ret = -1;
		try{
			aValue = type + "|";
			// killPasswd is concatenated as is, without trim. A null becomes the text "null" and
			// the command is still sent.
			aValue += killPasswd;
			            
			String strRes = uhfReader.DestroyGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
			
		}catch(Exception er){
			
		}
	
		return ret;
	}
	
	//销毁标签，匹配EPC
	public int DestroyGB_MatchEPC(int type,String killPasswd, String epc, int epcStart){
		
		String aValue = "";		
		int ret = -1;
		try{
			aValue = type + "|";
			// The '|' is added with killPasswd here, while DestroyGB_MatchTID adds it with the
			// "1," code; both produce "type|killPasswd|1,<filter>".
			aValue += killPasswd +"|";
			
			aValue += "1,";
			
			String filter = "";
			filter +="10";
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(epcStart+16)));
			
			filter += Helper_String.PrintHexString((byte)(epc.trim().length()*4));//转成十六进制字符串,epc个数，4bit为1个数
			filter += epc.trim();
			
			aValue += filter;
			
			String strRes = uhfReader.DestroyGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
			
		}catch(Exception er){
			
		}
	
		return ret;
	}
	
	//销毁标签，匹配TID
	public int DestroyGB_MatchTID(int type,String killPasswd, String tid, int tidStart){
		
		String aValue = "";		
		int ret = -1;
		try{
			aValue = type + "|";
			aValue += killPasswd;
			
			aValue += "|1,";
			
			String filter = "";
			filter +="00";
			// Same as the EPC variant except for the "00" prefix and tidStart used without the
			// added 16.
			filter += Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(tidStart)));
			
			filter += Helper_String.PrintHexString((byte)(tid.trim().length()*4));//转成十六进制字符串
			filter += tid.trim();
			
			aValue += filter;
			
			String strRes = uhfReader.DestroyGB(aValue);
			ret = uhfReader.GetReturnData(strRes);
		}catch(Exception er){
			
		}
	
		return ret;
	}

}
