package com.lanletix.rfid.uhf;

import com.util.Helper.Helper_Byte;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

/**
 * Builds the text commands for GJB tag operations and hands them to the reader given to the
 * constructor. Each command is a row of '|'-separated fields followed by '&'-joined "code,value"
 * parts, and it always ends in "240,01". Arguments are pasted in as text, so a '|' or '&' inside a
 * match string or password would split the command in the wrong place. Every method returns -1
 * when anything throws, including a null argument or a null reader.
 */
public class TagGJB
{
	/**
	 * Set only by the constructor. A null reader is not rejected there; it makes every call return
	 * -1.
	 */
	UHF uhfReader = null;
	/******************************************************************************
	构造方法
	**参数 
	**  uhf <UHF object>：阅读器对象
	******************************************************************************/
	public TagGJB(UHF uhf)
	{
		uhfReader = uhf;
	}

	/**
	 * 读取标签数据
	 * @param nWordNum 读取字节数(word)
	 * @param offset 开始地址(word)
	 * @return <int>：返回读取标签的数量 小于 0：命令执行失败  大于 0：命令执行成功
	 * */
	public int GetGJB(int nWordNum,int offset)
	{
		// The result is the leading count in the reply, as parsed by UHF.GetReturnData. It stays
		// -1 if building, sending or parsing throws.
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			sSendMessage = nWordNum + "|" + offset;
			// For example, nWordNum 4 and offset 0 give "4|0|240,01".
			sCmd = ((( sSendMessage + "|" ) + "240,"  ) + "01" );
			// Reads go through GetGB, while the write, lock and destroy methods use WriteGB,
			// LockGB and DestroyGB.
			sSendMessage = uhfReader.GetGB(sCmd);
			nReturn = uhfReader.GetReturnData(sSendMessage);
		}
		catch (Exception localException)
		{
		}
		return nReturn;
	}

	/**
	 * 读取标签数据
	 * @param nWordNum 读取字节数(word)
	 * @param offset 开始地址
	 * @param cPwd 存取密码
	 * @return <int>：返回读取标签的数量 小于 0：命令执行失败  大于 0：命令执行成功
	 * */
	public int GetGJB(int nWordNum, int offset,String cPwd)
	{
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取读标签EPC命令
			sSendMessage = nWordNum + "|" + offset;
			// Read commands tag the password with "5,", while the write and lock methods use "2,".
			// Keep the right code when copying parts between them. A null cPwd throws in trim, and
			// the method returns -1.
			sCmd = (sSendMessage + "|" ) + "5," +  cPwd.trim();
			sCmd = (sCmd + "&" ) + "240," + "01";
			sSendMessage = uhfReader.GetGB(sCmd);
			nReturn = uhfReader.GetReturnData(sSendMessage);
		}
		catch (Exception localException)
		{
		}
		return nReturn;
	}

	/**
	 * 匹配EPC区精准读取标签数据
	 * @param nWordNum 读取字节数(word)
	 * @param offset 开始地址
	 * @param EPC 读取指定的EPC标签 
	 * @param nMatchStartAD EPC开始地址
	 * @param cPwd 存取密码
	 * @return <int>：返回读取标签的数量 小于 0：命令执行失败  大于 0：命令执行成功
	 * */
	public int GetGJB_MatchEPC(int nWordNum, int offset, String EPC, int nMatchStartAD, String cPwd)
	{
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			sSendMessage = nWordNum + "|" + offset + "|";
			sCmd = "10";
			//匹配地址
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x10))) ;
			int nEPCLen = EPC.trim().length();
			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nEPCLen * 4)); 
			sCmd = sCmd + EPC.trim();
			// The match part must follow the read fields and come before the password and the
			// closing "240,01".
			sCmd = ( sSendMessage + "1," ) + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd = sCmd + "5," + cPwd.trim();
			//获取读标签EPC命令
			sCmd = sCmd  + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.GetGB(sCmd);

			nReturn = uhfReader.GetReturnData(sSendMessage);
		}
		catch (Exception localException)
		{
		}
		return nReturn;
	}


	/**
	 * 匹配TID区精准读取标签数据
	 * @param nWordNum 读取字节数(word)
	 * @param offset 开始地址
	 * @param TID 读取指定的TID标签
	 * @param nMatchStartAD TID开始地址
	 * @param cPwd 存取密码
	 * @return <int>：返回读取标签的数量 小于 0：命令执行失败  大于 0：命令执行成功
	 * */
	public int GetGJB_MatchTID(int nWordNum, int offset, String TID, int nMatchStartAD, String cPwd)
	{
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			sSendMessage = nWordNum + "|" + offset + "|";
			sCmd = "00";
			//匹配地址
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x00))) ;
			int nTIDLen = TID.trim().length();
			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nTIDLen * 4)); 
			sCmd = sCmd + TID.trim();
			sCmd = ( sSendMessage + "1," ) + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd = sCmd + "5," + cPwd.trim();
			//获取读标签EPC命令
			sCmd = sCmd  + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.GetGB(sCmd);

			nReturn = uhfReader.GetReturnData(sSendMessage);
		}
		catch (Exception localException)
		{
		}
		return nReturn;
	}

	
	/**
	 * 读取标签TID
	 * @param nWordNum 读取字节数(word)
	 * @param offset 开始地址 
	 * @return <int>：返回读取标签的数量 小于 0：命令执行失败  大于 0：命令执行成功
	 * */
	public int GetGJB_TID(int nWordNum,int offset)
	{
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			sSendMessage = nWordNum + "|" + offset;
			// The TID read sends a fixed "2,0004" part in place of a password.
			sCmd = ( sSendMessage + "|" ) + "2,"+ "0004";
			sCmd = sCmd  + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.GetGB(sCmd);

			nReturn = uhfReader.GetReturnData(sSendMessage);
		}
		catch (Exception localException)
		{
		}
		return nReturn;
	}
	
	/**
	 * 匹配EPC区读取标签数据和TID
	 * @param nWordNum 读取字节数(word)
	 * @param offset 开始地址
	 * @param EPC 读取指定的EPC标签 
	 * @param nMatchStartAD EPC开始地址
	 * @param cPwd 存取密码
	 * @return <int>：返回读取标签的数量 小于 0：命令执行失败  大于 0：命令执行成功
	 * */
	public int GetGJB_TID_MatchEPC(int nWordNum, int offset, String EPC, int nMatchStartAD, String cPwd)
	{
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			// The read fields are followed by the fixed TID part, then the EPC match, the password
			// and "240,01", in that order.
			sSendMessage = nWordNum + "|" + offset +"|2,0004&";
			sCmd = "10";
			//匹配地址
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x10))) ;
			int nEPCLen = EPC.trim().length();
			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nEPCLen * 4)); 
			sCmd = sCmd + EPC.trim();
			sCmd = ( sSendMessage + "1," ) + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd = sCmd + "5," + cPwd.trim();
			//获取读标签EPC命令
			sCmd = sCmd  + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.GetGB(sCmd);

			nReturn = uhfReader.GetReturnData(sSendMessage);
		}
		catch (Exception localException)
		{
		}
		return nReturn;
	}

	
	/**
	 * 匹配TID区读取标签数据和TID
	 * @param nWordNum 读取字节数(word)
	 * @param offset 开始地址
	 * @param TID 读取指定的TID标签
	 * @param nMatchStartAD TID开始地址
	 * @param cPwd 存取密码
	 * @return <int>：返回读取标签的数量 小于 0：命令执行失败  大于 0：命令执行成功
	 * */
	public int GetGJB_TID_MatchTID(int nWordNum, int offset, String TID, int nMatchStartAD, String cPwd)
	{
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			sSendMessage = nWordNum + "|" + offset +"|2,0004&";
			sCmd = "00";
			//匹配地址
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x00))) ;
			int nTIDLen = TID.trim().length();
			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nTIDLen * 4)); 
			sCmd = sCmd + TID.trim();
			sCmd = ( sSendMessage + "1," ) + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd = sCmd + "5," + cPwd.trim();
			//获取读标签EPC命令
			sCmd = sCmd  + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.GetGB(sCmd);

			nReturn = uhfReader.GetReturnData(sSendMessage);
		}
		catch (Exception localException)
		{
		}
		return nReturn;
	}
	
	
	/****************************************************************** 
	读取TID和自定义区数据
	**参数 
	** nWordNum <int>：字长
	** nOffset <int>：开始地址
	** nUserStartAD <int>：自定义区开始读取地址
	** nUserWordNum <int>：自定义区读取字长
 	**返回值说明 
 	**  该函数返回<int>=-1，表示执行失败，否则表示执行成功 
	******************************************************************/
	public int GetGJB_TID_UserData(int nWordNum, int nOffset, int nUserStartAD, int nUserWordNum)
	{
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取读自定义区命令
			sSendMessage = nWordNum + "|" + nOffset +"|2,0004&";
			// The user-area part is "3,", then "30", then the start address as a 16-bit hex value,
			// then the word count cast to byte. Counts above 255 wrap, so 256 becomes 0. This
			// method sends no password.
			sCmd = sSendMessage + "3," + "30" + Helper_Protocol.GetHexStringByUInt16(nUserStartAD) + Helper_String.PrintHexString((byte)nUserWordNum);
			sCmd = sCmd  + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.GetGB(sCmd);

			nReturn = uhfReader.GetReturnData(sSendMessage);
		}
		catch (Exception localException)
		{
		}
		return nReturn;
	}

	/**
	 * 匹配EPC区读取TID和自定义区数据
	 * @param nWordNum <int>：读的字长
	 * @param nOffset <int>：读的开始地址
	 * @param nUserStartAD <int>：自定义区开始读取地址
	 * @param nUserWordNum <int>：自定义区读取字长
	 * @param EPC <String>：匹配的EPC，十六进制字符串
	 * @param nMatchStartAD <int>：匹配地址
	 * @param cPwd <String>：存取密码
	 * @return <int>：返回读取标签的数量 小于 0：命令执行失败  大于 0：命令执行成功
	 * ******************************************************************/
	public int GetGJB_TID_UserData_MatchEPC(int nWordNum, int nOffset, int nUserStartAD, int nUserWordNum, String EPC, int nMatchStartAD, String cPwd)
	{
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取读自定义区命令
			sSendMessage = nWordNum + "|" + nOffset +"|2,0004&";
			// The user-area part is finished and '&'-terminated here, so the match part is
			// appended after it.
			sSendMessage = sSendMessage + "3," + "30" + Helper_Protocol.GetHexStringByUInt16(nUserStartAD) + Helper_String.PrintHexString((byte)nUserWordNum);
			sSendMessage = sSendMessage  + "&" ;
			sCmd = "10";
			//匹配地址
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x10))) ;
			int nEPCLen = EPC.trim().length();
			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nEPCLen * 4)); 
			sCmd = sCmd + EPC.trim();
			sCmd = ( sSendMessage + "1," ) + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd = sCmd + "5," + cPwd.trim();
			//获取读标签EPC命令
			sCmd = sCmd  + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.GetGB(sCmd);
			nReturn = uhfReader.GetReturnData(sSendMessage);
		}
		catch (Exception localException)
		{
		}
		return nReturn;
	}
	
	/**
	 * 匹配TID区读取TID和自定义区数据
	 * @param nWordNum <int>：读的字长
	 * @param nOffset <int>：读的开始地址
	 * @param nUserStartAD <int>：自定义区开始读取地址
	 * @param nUserWordNum <int>：自定义区读取字长
	 * @param TID <String>：匹配的TID，十六进制字符串
	 * @param nMatchStartAD <int>：匹配地址
	 * @param cPwd <String>：存取密码
	 * @return <int>：返回读取标签的数量 小于 0：命令执行失败  大于 0：命令执行成功
	 * ******************************************************************/
	public int GetGJB_TID_UserData_MatchTID(int nWordNum, int nOffset, int nUserStartAD, int nUserWordNum, String TID, int nMatchStartAD, String cPwd)
	{
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取读自定义区命令
			sSendMessage = nWordNum + "|" + nOffset +"|2,0004&";
			sSendMessage = sSendMessage + "3," + "30" + Helper_Protocol.GetHexStringByUInt16(nUserStartAD) + Helper_String.PrintHexString((byte)nUserWordNum);
			sSendMessage = sSendMessage  + "&" ;
			sCmd = "00";
			//匹配地址
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x00))) ;
			int nTIDLen = TID.trim().length();
			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nTIDLen * 4)); 
			sCmd = sCmd + TID.trim();
			sCmd = ( sSendMessage + "1," ) + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd = sCmd + "5," + cPwd.trim();
			//获取读标签EPC命令
			sCmd = sCmd  + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.GetGB(sCmd);
			nReturn = uhfReader.GetReturnData(sSendMessage);
		}
		catch (Exception localException)
		{
		}
		return nReturn;
	}
	
	/**
	 * 写G区数据
	 * @param nWordNum <int>：命令的第一个字段
	 * @param sSend <String>：要写的数据串 
	 * @return <int>：小于 0：命令执行失败
	 * */
	
	public int WriteGJB(int nWordNum, String sSend)
	{
		// Always writes area 16 from address 0000. An empty sSend returns -1 without sending
		// anything, and a null one throws and returns -1.
		int nReturn = -1;
		String sSendMessage = "";
		try
		{
			if (sSend.length() > 0)
			{
				sSend = sSend.replace(" ", "");
				sSendMessage = "" + nWordNum + "|";
				//写EPC区
				sSendMessage = (sSendMessage + "16" + "|" );
				//起始地址
				sSendMessage = sSendMessage + "0000" + "|";
				//计算数据字数
				int nLen = 0;
				// The word count rounds up, so 10 characters give 3 words. It is taken after
				// spaces are removed, so spaces do not count.
				if (sSend.length() % 4 == 0)
					nLen = (sSend.length() / 4);
				else
					nLen = (sSend.length() / 4 + 1);
				//格式化数据
				sSendMessage = sSendMessage + Helper_String.PadRight(Helper_String.PadLeft(Integer.toHexString(nLen << 8), 4, '0') + sSend.replace(" ", ""), (nLen + 1) * 4, '0');
				sSendMessage = sSendMessage + "|";
				sSendMessage = sSendMessage + "240," + "01";
				sSend = uhfReader.WriteGB(sSendMessage);
				//将 成功个数的字符串转成int 
				nReturn = uhfReader.GetReturnData(sSend);
			}
		}
		catch (Exception localException)
		{
		}
		//返回命令执行结果
		return nReturn;
	}
	
	/**
	 * 写G区数据
	 * @param nWordPtr <int>：命令的第一个字段
	 * @param nAreaType <int>：要写的区
	 * @param sSend <String>：要写的数据串 
	 * @return <int>：小于 0：命令执行失败
	 * */
	public int WriteGJB(int nWordPtr, int nAreaType, String sSend)
	{
		// The area is a parameter here. Only 16, 32 and 48 upward get a data field; any other area
		// sends just "word|area|0000|" before "|240,01". The start address is 0000 in both
		// branches.
		int nReturn = -1;
		String sSendMessage = "";
		try
		{
			if (sSend.length() > 0)
			{
				sSend = sSend.replace(" ", "");
				sSendMessage = "" + nWordPtr + "|";
				//要写的区
				sSendMessage = sSendMessage + nAreaType + "|" ;
				//起始地址
				if(nAreaType >= 48)
					sSendMessage = sSendMessage +"0000"+ "|";
				else
					sSendMessage = sSendMessage + "0000" + "|";
				//计算数据字数
				int nLen = 0;
				// Area 16 keeps the leading count word, area 32 is padded to 8 characters, and
				// areas 48 upward are padded to whole words with no count word.
				if(nAreaType == 16)
				{
					if (sSend.length() % 4 == 0)
						nLen = (sSend.length() / 4);
					else
						nLen = (sSend.length() / 4 + 1);
					//格式化数据
					sSendMessage = sSendMessage + Helper_String.PadRight(Helper_String.PadLeft(Integer.toHexString(nLen << 8), 4, '0') + sSend.replace(" ", ""), (nLen + 1) * 4, '0');
				}
				else if(nAreaType == 32)
				{
					//格式化数据，右补0到8个字符
					sSendMessage = sSendMessage + Helper_String.PadRight( sSend.replace(" ", ""), 8 , '0');
				}
				else if(nAreaType >= 48)
				{
					// No count word in this branch: 10 characters become 12, padded with '0'.
					if (sSend.length() % 4 == 0)
						nLen = (sSend.length() / 4);
					else
						nLen = (sSend.length() / 4 + 1);
					//格式化数据
					sSendMessage = sSendMessage + Helper_String.PadRight(sSend.replace(" ", ""), nLen * 4, '0');
				}
				sSendMessage = sSendMessage + "|";
				sSendMessage = sSendMessage + "240," + "01";
				sSend = uhfReader.WriteGB(sSendMessage);
				//将 成功个数的字符串转成int 
				nReturn = uhfReader.GetReturnData(sSend);
			}
		}
		catch (Exception localException)
		{
		}
		//返回命令执行结果
		return nReturn;
	}
	
	/**
	 * 匹配TID写G区数据
	 * @param nWordPtr <int>：命令的第一个字段
	 * @param nAreaType <int>：要写的区
	 * @param sSend <String>：要写的数据串 
	 * @param sMatch <String>：匹配的TID
	 * @param nMatch <int>：匹配地址
	 * @return <int>：小于 0：命令执行失败
	 * */
	public int WriteGJB_MatchTID(int nWordPtr, int nAreaType, String sSend,String sMatch,int nMatch)
	{
		// Like the three-argument WriteGJB, except that each data branch ends with '|' and a TID
		// match part follows. For an area outside 16, 32 and 48 upward, no data and no '|' are
		// added, so "1," comes straight after the address field.
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			if (sSend.length() > 0)
			{
				sSend = sSend.replace(" ", "");
				sSendMessage = "" + nWordPtr + "|";
				//要写的区
				sSendMessage = sSendMessage + nAreaType + "|" ;
				//起始地址
				if(nAreaType >= 48)
					sSendMessage = sSendMessage +"0000"+ "|";
				else
					sSendMessage = sSendMessage + "0000" + "|";
				//计算数据字数
				int nLen = 0;
				if(nAreaType == 16)
				{
					if (sSend.length() % 4 == 0)
						nLen = (sSend.length() / 4);
					else
						nLen = (sSend.length() / 4 + 1);
					//格式化数据
					sSendMessage = sSendMessage + Helper_String.PadRight(Helper_String.PadLeft(Integer.toHexString(nLen << 8), 4, '0') + sSend.replace(" ", ""), (nLen + 1) * 4, '0');
					sSendMessage = sSendMessage + 	"|";
				}
				else if(nAreaType == 32)
				{
					//格式化数据，右补0到8个字符
					sSendMessage = sSendMessage + Helper_String.PadRight( sSend.replace(" ", ""), 8 , '0');
					sSendMessage = sSendMessage + 	"|";
				}
				else if(nAreaType >= 48)
				{
					if (sSend.length() % 4 == 0)
						nLen = (sSend.length() / 4);
					else
						nLen = (sSend.length() / 4 + 1);
					//格式化数据
					sSendMessage = sSendMessage + Helper_String.PadRight(sSend.replace(" ", ""), nLen * 4, '0');
					sSendMessage = sSendMessage + 	"|";
				}
				// Unlike the read methods, nMatch gets no offset and goes in as given, cut to 16
				// bits.
				sCmd = "00";
				//匹配地址
				sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)nMatch));
				int nTIDLen = sMatch.trim().length();
				sCmd = sCmd + Helper_String.PrintHexString((byte)(nTIDLen * 4)); 
				sCmd = sCmd + sMatch.trim();
				sSendMessage = sSendMessage + "1," + sCmd;
				sSendMessage = sSendMessage + "&";
				sSendMessage = sSendMessage + "240," + "01";
				sSend = uhfReader.WriteGB(sSendMessage);
				//将 成功个数的字符串转成int 
				nReturn = uhfReader.GetReturnData(sSend);
			}
		}
		catch (Exception localException)
		{
		}
		//返回命令执行结果
		return nReturn;
	}


	
	/**
	 * 匹配TID写G区数据
	 * @param nWordPtr <int>：命令的第一个字段
	 * @param nAreaType <int>：要写的区
	 * @param sSend <String>：要写的数据串 
	 * @param sMatch <String>：匹配的TID
	 * @param nMatch <int>：匹配地址
	 * @param cPwd <String>：密码
	 * @return <int>：小于 0：命令执行失败
	 * */
	public int WriteGJB_MatchTID(int nWordPtr, int nAreaType, String sSend,String sMatch,int nMatch, String cPwd)
	{
		// Same as the five-argument overload, plus a "2," password part between the match and
		// "240,01".
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			if (sSend.length() > 0)
			{
				sSend = sSend.replace(" ", "");
				sSendMessage = "" + nWordPtr + "|";
				//要写的区
				sSendMessage = sSendMessage + nAreaType + "|" ;
				//起始地址
				if(nAreaType >= 48)
					sSendMessage = sSendMessage +"0000"+ "|";
				else
					sSendMessage = sSendMessage + "0000" + "|";
				//计算数据字数
				int nLen = 0;
				if(nAreaType == 16)
				{
					if (sSend.length() % 4 == 0)
						nLen = (sSend.length() / 4);
					else
						nLen = (sSend.length() / 4 + 1);
					//格式化数据
					sSendMessage = sSendMessage + Helper_String.PadRight(Helper_String.PadLeft(Integer.toHexString(nLen << 8), 4, '0') + sSend.replace(" ", ""), (nLen + 1) * 4, '0');
					sSendMessage = sSendMessage + 	"|";
				}
				else if(nAreaType == 32)
				{
					//格式化数据，右补0到8个字符
					sSendMessage = sSendMessage + Helper_String.PadRight( sSend.replace(" ", ""), 8 , '0');
					sSendMessage = sSendMessage + 	"|";
				}
				else if(nAreaType >= 48)
				{
					if (sSend.length() % 4 == 0)
						nLen = (sSend.length() / 4);
					else
						nLen = (sSend.length() / 4 + 1);
					//格式化数据
					sSendMessage = sSendMessage + Helper_String.PadRight(sSend.replace(" ", ""), nLen * 4, '0');
					sSendMessage = sSendMessage + 	"|";
				}
				sCmd = "00";
				//匹配地址
				sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)nMatch));
				int nTIDLen = sMatch.trim().length();
				sCmd = sCmd + Helper_String.PrintHexString((byte)(nTIDLen * 4)); 
				sCmd = sCmd + sMatch.trim();
				sSendMessage = sSendMessage + "1," + sCmd;
				sSendMessage = sSendMessage + "&";
				sSendMessage = sSendMessage + "2,"+ cPwd.trim();
				sSendMessage = sSendMessage + "&";
				sSendMessage = sSendMessage + "240," + "01";
				sSend = uhfReader.WriteGB(sSendMessage);
				//将 成功个数的字符串转成int 
				nReturn = uhfReader.GetReturnData(sSend);
			}
		}
		catch (Exception localException)
		{
		}
		//返回命令执行结果
		return nReturn;
	}
	/**
	 * 锁G区数据
	 * @param nOffset <int>：命令的第一个字段
	 * @param nSelect <int>：命令的第二个字段
	 * @param nLockType <int>：命令的第三个字段
	 * @return <int>：小于 0：命令执行失败
	 * */
	public int LockGJB(int nOffset,int nSelect, int nLockType)
	{
		// The command is "nOffset|nSelect|nLockType|240,01", with no match and no password. The
		// return after the catch is reached only when something throws, and it then gives -1.
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取锁标签命令
			sSendMessage = "";
			sSendMessage = sSendMessage + nOffset + "|" + nSelect + "|" + nLockType;
			sSendMessage = sSendMessage + "|";
			sCmd = sCmd + "240," + "01";
			sSendMessage = sSendMessage + sCmd;
			sSendMessage = uhfReader.LockGB(sSendMessage);
			//将 成功个数的字符串转成int 
			nReturn = uhfReader.GetReturnData(sSendMessage);
			return nReturn;

		}
		catch (Exception localException)
		{
		}
		//返回执行结果
		return nReturn;
	}
	

	/**
	 * 匹配EPC锁G区数据
	 * @param nOffset <int>：命令的第一个字段
	 * @param nSelect <int>：命令的第二个字段
	 * @param nLockType <int>：命令的第三个字段
	 * @param EPC <String>：要锁的16进制EPC
	 * @param nMatchStartAD <int>：匹配的地址
	 * @return <int>：小于 0：命令执行失败
	 * */
	public int LockGJB_MatchEPC(int nOffset,int nSelect, int nLockType, String EPC, int nMatchStartAD)
	{
		// The EPC match goes straight after the three lock fields, and no password is sent.
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取锁标签命令
			sSendMessage = "";
			sSendMessage = sSendMessage + nOffset + "|" + nSelect + "|" + nLockType;
			sSendMessage = sSendMessage + "|";
			sCmd = "";
			sCmd = sCmd + "10";
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x10))) ;
			int nEPCLen = EPC.trim().length();

			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nEPCLen * 4)); 
			sCmd = sCmd + EPC.trim();
			sCmd = ( sSendMessage + "1," ) + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.LockGB(sCmd);

			//将 成功个数的字符串转成int 
			nReturn = uhfReader.GetReturnData(sSendMessage);
			return nReturn;

		}
		catch (Exception localException)
		{
		}
		//返回执行结果
		return nReturn;
	}


	/**
	 * 匹配EPC锁G区数据
	 * @param nOffset <int>：命令的第一个字段
	 * @param nSelect <int>：命令的第二个字段
	 * @param nLockType <int>：命令的第三个字段
	 * @param EPC <String>：要锁的16进制EPC
	 * @param nMatchStartAD <int>：匹配的地址
	 * @param cPwd <String>：密码
	 * @return <int>：小于 0：命令执行失败
	 * */
	public int LockGJB_MatchEPC(int nOffset,int nSelect, int nLockType, String EPC, int nMatchStartAD, String cPwd)
	{
		// Adds a "2," password part between the EPC match and "240,01".
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取锁标签命令
			sSendMessage = "";
			sSendMessage = sSendMessage + nOffset + "|" + nSelect + "|" + nLockType;
			sSendMessage = sSendMessage + "|";
			sCmd = "";
			sCmd = sCmd + "10";
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x10))) ;
			int nEPCLen = EPC.trim().length();

			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nEPCLen * 4)); 
			sCmd = sCmd + EPC.trim();
			sCmd = ( sSendMessage + "1," ) + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd = sCmd + "2," + cPwd.trim();
			sCmd =  sCmd + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.LockGB(sCmd);

			//将 成功个数的字符串转成int 
			nReturn = uhfReader.GetReturnData(sSendMessage);
			return nReturn;

		}
		catch (Exception localException)
		{
		}
		//返回执行结果
		return nReturn;
	}


	/**
	 * 匹配TID锁G区数据
	 * @param nOffset <int>：命令的第一个字段
	 * @param nSelect <int>：命令的第二个字段
	 * @param nLockType <int>：命令的第三个字段
	 * @param TID <String>：要匹配的16进制TID
	 * @param nMatchStartAD <int>：匹配的地址
	 * @return <int>：小于 0：命令执行失败
	 * */
	public int LockGJB_MatchTID(int nOffset,int nSelect, int nLockType, String TID, int nMatchStartAD)
	{
		// TID variant: prefix "00" and no address offset.
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取锁标签命令
			sSendMessage = "";
			sSendMessage = sSendMessage + nOffset + "|" + nSelect + "|" + nLockType;
			sSendMessage = sSendMessage + "|";
			sCmd = "";
			sCmd = sCmd + "00";
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x00))) ;
			int nTIDLen = TID.trim().length();

			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nTIDLen * 4)); 
			sCmd = sCmd + TID.trim();
			sCmd = ( sSendMessage + "1," ) + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.LockGB(sCmd);

			//将 成功个数的字符串转成int 
			nReturn = uhfReader.GetReturnData(sSendMessage);
			return nReturn;

		}
		catch (Exception localException)
		{
		}
		//返回执行结果
		return nReturn;
	}


	/**
	 * 匹配TID锁G区数据
	 * @param nOffset <int>：命令的第一个字段
	 * @param nSelect <int>：命令的第二个字段
	 * @param nLockType <int>：命令的第三个字段
	 * @param TID <String>：要匹配的16进制TID
	 * @param nMatchStartAD <int>：匹配的地址
	 * @param cPwd <String>：密码
	 * @return <int>：小于 0：命令执行失败
	 * */
	public int LockGJB_MatchTID(int nOffset,int nSelect, int nLockType, String TID, int nMatchStartAD, String cPwd)
	{
		// The concatenation order differs from the EPC overload, but the finished command keeps
		// the same part order: fields, match, password, "240,01".
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取锁标签命令
			sSendMessage = "";
			sSendMessage = sSendMessage + nOffset + "|" + nSelect + "|" + nLockType;
			sSendMessage = sSendMessage + "|";
			sCmd = "";
			sCmd = sCmd + "00";
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x00))); 
			int nTIDLen = TID.trim().length();

			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nTIDLen * 4)); 
			sCmd = sCmd + TID.trim();
			sCmd = "1," + sCmd;
			sCmd =  sSendMessage + sCmd + "&" ;
			sCmd = sCmd + "2," + cPwd.trim();
			sCmd =  sCmd + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.LockGB(sCmd);

			//将 成功个数的字符串转成int 
			nReturn = uhfReader.GetReturnData(sSendMessage);
			return nReturn;

		}
		catch (Exception localException)
		{
		}
		//返回执行结果
		return nReturn;
	}

	/**
	 * 销毁
	 * @param nOffset 命令的第一个字段
	 * @param sPwd 销毁密码
	 * @return 小于 0：命令执行失败
	 * */
	public int DestroyGJB(int nOffset, String sPwd)
	{
		// The command is "nOffset|sPwd|240,01". sPwd is inserted as given: it is not trimmed like
		// cPwd is elsewhere, and a null one becomes the text "null" rather than throwing.
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取销毁标签命令
			sSendMessage = "";
			sSendMessage = sSendMessage + nOffset + "|" + sPwd;
			sSendMessage = sSendMessage + "|";
			sCmd = sCmd + "240," + "01";
			sSendMessage = sSendMessage + sCmd;
			sSendMessage = uhfReader.DestroyGB(sSendMessage);
			//将 成功个数的字符串转成int 
			nReturn = uhfReader.GetReturnData(sSendMessage);
			return nReturn;

		}
		catch (Exception localException)
		{
		}
		//返回执行结果
		return nReturn;
	}

	/**
	 * 匹配EPC销毁
	 * @param nOffset 命令的第一个字段
	 * @param sPwd 销毁密码
	 * @param EPC 要匹配的16进制EPC
	 * @param nMatchStartAD 匹配的地址
	 * @return 小于 0：命令执行失败
	 * */
	public int DestroyGJB_MatchEPC(int nOffset, String sPwd , String EPC, int nMatchStartAD)
	{
		// The password stays in the second field, followed by the EPC match and then "240,01".
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取销毁标签命令
			sSendMessage = "";
			sSendMessage = sSendMessage + nOffset + "|" + sPwd;
			sSendMessage = sSendMessage + "|";
			sCmd = "";
			sCmd = sCmd + "10";
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x10))) ;
			int nEPCLen = EPC.trim().length();

			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nEPCLen * 4)); 
			sCmd = sCmd + EPC.trim();
			sCmd = ( sSendMessage + "1," ) + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.DestroyGB(sCmd);

			//将 成功个数的字符串转成int 
			nReturn = uhfReader.GetReturnData(sSendMessage);
			return nReturn;

		}
		catch (Exception localException)
		{
		}
		//返回执行结果
		return nReturn;
	}

	/**
	 * 匹配TID销毁
	 * @param nOffset 命令的第一个字段
	 * @param sPwd 销毁密码
	 * @param TID 要匹配的16进制TID
	 * @param nMatchStartAD 匹配的地址
	 * @return 小于 0：命令执行失败
	 * */
	public int DestroyGJB_MatchTID(int nOffset, String sPwd, String TID, int nMatchStartAD)
	{
		// TID variant of the matched destroy: prefix "00" and no address offset.
		int nReturn = -1;
		String sCmd = "";
		String sSendMessage = "";
		try
		{
			//获取销毁标签命令
			sSendMessage = "";
			sSendMessage = sSendMessage + nOffset + "|" + sPwd;
			sSendMessage = sSendMessage + "|";
			sCmd = "";
			sCmd = sCmd + "00";
			sCmd = sCmd + Helper_String.Bytes2String(Helper_Byte.short2Byte((short)(nMatchStartAD + 0x00))); 
			int nTIDLen = TID.trim().length();

			//转EPC长度变成byte
			sCmd = sCmd + Helper_String.PrintHexString((byte)(nTIDLen * 4)); 
			sCmd = sCmd + TID.trim();
			sCmd = "1," + sCmd;
			sCmd =  sSendMessage + sCmd;
			sCmd =  sCmd + "&" ;
			sCmd =  sCmd + "240," + "01";
			sSendMessage = uhfReader.DestroyGB(sCmd);

			//将 成功个数的字符串转成int 
			nReturn = uhfReader.GetReturnData(sSendMessage);
			return nReturn;

		}
		catch (Exception localException)
		{
		}
		//返回执行结果
		return nReturn;
	}

}
