/*
 * Builds text commands for UHF tag inventory, reading, writing, locking and killing, sends each
 * one to the shared UHF reader, and returns the code that the reader's GetReturnData extracts from
 * the reply. Read commands start with the antenna port and the timeout, separated by "|". Optional
 * sections of the form "n,body" follow, joined by "&". Write, lock and kill commands start with
 * the ISO mode instead. Every match filter is encoded the same way: a two-digit area code, a bit
 * address, the mask length in bits as one byte, then the hex mask. The float methods turn raw hex
 * sensor data already held in an EPCModel into degrees, and LTU_VerifyTemperature must run before
 * LTU_ConvertTemperature because it moves the full EPC into the field that the conversion reads.
 */
package com.lanletix.rfid.uhf;

import android.util.Log;

import com.lanletix.rfid.EPCModel;
import com.lanletix.rfid.G2V2AuthenticateModel;
import com.util.Helper.Helper_Byte;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

/**
 * The class holds no state besides the reader. Each command method builds one string and makes one
 * reader call plus one GetReturnData call, and any exception in that method is swallowed and
 * reported as -1. The conversion methods use no reader at all, only the EPCModel passed in.
 */
public class Tag6C {

	/**
	 * The reader every command goes through, set by the constructor. If it is null, each command
	 * call throws inside its try block and returns -1.
	 */
	UHF uhfReader = null;
	
	public Tag6C(UHF uhfReader)
	{
		this.uhfReader = uhfReader;
	}
	/**
	 * Plain inventory with no filter sections. The command is only the port and the timeout, so
	 * port 1 with timeout 500 sends "1|500".
	 */
	public int GetEPC(int AntennaPort, int IsoTimeout)
	{
		// Stays -1 when building the command, the reader call or the reply parse throws, because
		// the catch below discards the exception.
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout;
			String reply = uhfReader.Read_EPC(command);
			// GetReturnData turns the raw reply into the int this method returns; the meaning of
			// that int is decided by the reader, not here.
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//过滤指定用户区的标签
	public int GetEPC(int AntennaPort, int IsoTimeout,String _UserDatacommand)
	{
		// Adds one "5," section holding the caller's trimmed string. Nothing here encodes that
		// string, so it must already be in the reader's section format, and a null string throws
		// and yields -1.
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout;
			command += "|5,"+_UserDatacommand.trim();
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//过滤指定EPC的标签
	public int GetEPC_MatchEPC(int AntennaPort, int IsoTimeout,String _MatchEPC)
	{
		int retcode = -1;
		try {
			// The EPC mask section is "01", the fixed bit address 0020, the bit length, then the
			// mask. 0x20 is 32, the same address the Start overloads compute for Start 0 as
			// (0+2)*16.
			String command = AntennaPort+"|"+IsoTimeout+"|";
			String command2 = "01";//EPC
			command2 += "0020";//EPC
			// Each hex character carries 4 bits, so a 24-character EPC mask gives 96. The byte
			// cast keeps only the low 8 bits, so a 64-character mask (256 bits) is sent as 0.
			command2 += Helper_String.PrintHexString((byte)(_MatchEPC.trim().length()*4));
			command2 += _MatchEPC.trim();
			// The mask goes out as a single "1," section directly after port and timeout.
			command += "1,"+command2;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//过滤指定EPC的标签 指定开始位址
	public int GetEPC_MatchEPC(int AntennaPort, int IsoTimeout,String _MatchEPC,int Start)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"|";
			String command2 = "01";//EPC
			// Start counts 16-bit words and skips the first two words of the area before
			// converting to a bit address. Start 0 gives 32 and Start 1 gives (1+2)*16 = 48.
			command2 += Helper_Protocol.GetHexStringByUInt16((Start+2)*16);
			command2 += Helper_String.PrintHexString((byte)(_MatchEPC.trim().length()*4));
			command2 += _MatchEPC.trim();
			command += "1,"+command2;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//过滤指定EPC的标签 指定开始位址,附加USER区的MATCH Data
	public int GetEPC_MatchEPC(int AntennaPort, int IsoTimeout,String _MatchEPC,int Start,String _UserDatacommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"|";
			String command2 = "01";//EPC
			command2 += Helper_Protocol.GetHexStringByUInt16((Start+2)*16);
			command2 += Helper_String.PrintHexString((byte)(_MatchEPC.trim().length()*4));
			command2 += _MatchEPC.trim();
			command += "1,"+command2;
			// The user section is joined after the EPC mask with "&", so the reader receives the
			// "1," section first and the "5," section second. A null _UserDatacommand throws and
			// returns -1.
			command +="&5,"+_UserDatacommand.trim();
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//过滤指定TID的标签 从TID的0地址开始
	public int GetEPC_MatchTID(int AntennaPort, int IsoTimeout,String _MatchTID)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"|";
			// This overload always starts the TID mask at bit address 0000. The length is again 4
			// bits per hex character, so an 8-character TID prefix is a 32-bit mask.
			String command2 = "02";//TID
			//地址 0000
			command2 += "0000";
			//数据长度
			command2 += Helper_String.PrintHexString((byte)(_MatchTID.trim().length()*4));
			command2 += _MatchTID.trim();
			command += "1,"+command2;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//过滤指定TID的标签 指定开始位址
	public int GetEPC_MatchTID(int AntennaPort, int IsoTimeout,String _MatchTID,int Start)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"|";
			// Unlike the EPC masks, the TID start has no two-word offset, so Start 2 gives 2*16 =
			// 32, not 64.
			String command2 = "02";//TID
			//地址
			command2 += Helper_Protocol.GetHexStringByUInt16(Start*16);
			command2 += Helper_String.PrintHexString((byte)(_MatchTID.trim().length()*4));
			command2 += _MatchTID.trim();
			command += "1,"+command2;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//过滤指定TID的标签 指定开始位址,附加USER区的MATCH Data
	public int GetEPC_MatchTID(int AntennaPort, int IsoTimeout,String _MatchTID,int Start,String _MatchUsercommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"|";
			String command2 = "02";//TID
			//地址
			command2 += Helper_Protocol.GetHexStringByUInt16(Start*16);
			command2 += Helper_String.PrintHexString((byte)(_MatchTID.trim().length()*4));
			command2 += _MatchTID.trim();
			command += "1,"+command2;
			// As in the EPC variant, the trimmed user string becomes a second section after the
			// TID mask, and a null string yields -1.
			command +="&5,"+_MatchUsercommand.trim(); 
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//过滤指定USER区数据的标签   USER区的指定开始位址
	public int GetEPC_MatchUserData(int AntennaPort, int IsoTimeout,String _MatchUserData,int Start,String _UserMaskdata )
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"|";
			// USER-area masks use area code 03 and, like TID, take Start*16 with no offset, so
			// Start 4 begins the mask at bit 64.
			String command2 = "03";//USER
			command2 += Helper_Protocol.GetHexStringByUInt16(Start*16);
			command2 += Helper_String.PrintHexString((byte)(_MatchUserData.trim().length()*4));
			command2 += _MatchUserData.trim();
			command+="1,"+command2;
			// The user section is optional here: null skips it. An empty string is still sent, as
			// "&5," with nothing after it.
			if(_UserMaskdata != null)
			{
				command +="&5,"+_UserMaskdata.trim(); 
			}
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//TID区读取
	public int GetEPC_TID(int AntennaPort, int IsoTimeout)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			// Reads that return TID put the fixed "2,0006" section first. With no other sections,
			// port 1 and timeout 500 give "1|500|2,0006".
			String command2 = "|"+"2,0006";
			command +=command2;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	/////////////////////////////////////////////////////////////////////
	//TID区读取，过滤指定EPC的标签
	public int GetEPC_TID_MatchEPC(int AntennaPort, int IsoTimeout,String _MatchEPCcommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			// The trailing "&" is part of this constant, so the next section joins the list
			// without adding its own separator.
			String command2 = "|"+"2,0006&";
			command += command2;
			String command3 = "01";//EPC
			//0020
			command3 += "0020";//EPC
			command3 += Helper_String.PrintHexString((byte)(_MatchEPCcommand.trim().length()*4));
			command3 += _MatchEPCcommand.trim();
			// The EPC mask uses the fixed bit 0020, as in GetEPC_MatchEPC, but here it follows the
			// fixed TID section.
			command += "1,"+command3;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//TID区读取，过滤指定EPC的标签，EPC区的指定开始位址
	public int GetEPC_TID_MatchEPC(int AntennaPort, int IsoTimeout,String _MatchEPCcommand,int Start)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			// The mask start uses (Start+2)*16 just as GetEPC_MatchEPC with a start does, so Start
			// 0 again gives 0x20.
			String command3 = "01";//EPC
			//地址 Start
			command3 += Helper_Protocol.GetHexStringByUInt16((Start+2)*16);
			//长度（位数）
			command3 += Helper_String.PrintHexString((byte)(_MatchEPCcommand.trim().length()*4));
			//具体数据
			command3 += _MatchEPCcommand.trim();
			command += "1,"+command3;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//TID区读取，过滤指定EPC的标签，EPC区的指定开始位址，USER区
	public int GetEPC_TID_MatchEPC(int AntennaPort, int IsoTimeout,String _MatchEPCcommand,int Start,String _MatchUserCommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "01";//EPC
			//地址 Start
			command3 += Helper_Protocol.GetHexStringByUInt16((Start+2)*16);
			//长度（位数）
			command3 += Helper_String.PrintHexString((byte)(_MatchEPCcommand.trim().length()*4));
			//具体数据
			command3 += _MatchEPCcommand.trim();
			command += "1,"+command3;
			// The three sections go out in this order: the fixed TID section, the EPC mask, then
			// the trimmed user string. A null user string throws and gives -1.
			command +="&5,"+_MatchUserCommand.trim(); 
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//TID区读取，过滤指定TID的标签，从TID的0地址开始
	public int GetEPC_TID_MatchTID(int AntennaPort,int IsoTimeout,String _MatchTIDcommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			// The TID mask starts at bit 0000 and follows the fixed TID section.
			String command3 = "02";//TID
			//地址
			command3 += "0000";
			//长度（位数）
			command3 += Helper_String.PrintHexString((byte)(_MatchTIDcommand.trim().length()*4));
			//具体数据
			command3 += _MatchTIDcommand.trim();
			command += "1,"+command3;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//TID区读取，过滤指定TID的标签，TID区的指定开始位址
	public int GetEPC_TID_MatchTID(int AntennaPort,int IsoTimeout,String _MatchTIDcommand,int start)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			// The TID mask start is start*16 with no offset, so start 1 masks from bit 16.
			String command3 = "02";//TID
			//地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start*16);
			//长度（位数）
			command3 += Helper_String.PrintHexString((byte)(_MatchTIDcommand.trim().length()*4));
			//具体数据
			command3 += _MatchTIDcommand.trim();
			command += "1,"+command3;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//TID区读取，过滤指定TID的标签，TID区的指定开始位址，USER区
	public int GetEPC_TID_MatchTID(int AntennaPort,int IsoTimeout,String _MatchTIDcommand,int start,String _MatchUsercommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "02";//TID
			//地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start*16);
			//长度（位数）
			command3 += Helper_String.PrintHexString((byte)(_MatchTIDcommand.trim().length()*4));
			//具体数据
			command3 += _MatchTIDcommand.trim();
			command += "1,"+command3;
			// The user section is last. Unlike the USER-mask readers, this one has no null check,
			// so null yields -1.
			command +="&5,"+_MatchUsercommand.trim(); 
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//TID区读取,过滤USER区
	public int GetEPC_TID_MatchUserData(int AntennaPort, int IsoTimeout,String _MatchUsercommand,int start,String _UserMaskcommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			// The USER mask uses area 03 at start*16. The optional section below keeps the same
			// rule as GetEPC_MatchUserData: null is skipped, but an empty string still produces
			// "&5,".
			String command3 = "03";//USER
			//地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start*16);
			//长度（位数）
			command3 += Helper_String.PrintHexString((byte)(_MatchUsercommand.trim().length()*4));
			//具体数据
			command3 += _MatchUsercommand.trim();
			command += "1,"+command3;
			if(_UserMaskcommand != null)
			{
				command +="&5,"+_UserMaskcommand.trim(); 
			}
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	/////////////////////////////////////////////////////////////////////
	//USER区 读取
	public int GetEPC_TID_UserData(int AntennaPort, int IsoTimeout,int start,int len)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			// The "3," read section takes start as-is, with no *16 scaling, so start 4 is sent as
			// 4. The mask starts elsewhere in this class are converted to bit addresses instead.
			String command3 = "3,";//USER
			//地址 |start地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command3 += Helper_String.PrintHexString((byte)len);
			// len goes through a byte cast, so values above 255 wrap: 256 is sent as 0 and 300 as
			// 44.
			command += command3;
			
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	
	//USER区 读取 附加EPC区的MATCH数据
	public int GetEPC_TID_UserData_MatchEPC(int AntennaPort, int IsoTimeout,int start,int len,String _MatchEPCcommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "3,";//USER
			//地址 |start地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command3 += Helper_String.PrintHexString((byte)len);
			command += command3;
			
			// The "3," section does not end with "&", so the separator is added here before the
			// match section.
			command += "&";
			
			// The EPC mask uses the fixed bit 0020 and comes after the user read section.
			String command4 = "01";//EPC
			//0020
			command4 += "0020";//EPC
			command4 += Helper_String.PrintHexString((byte)(_MatchEPCcommand.trim().length()*4));
			command4 += _MatchEPCcommand.trim();
			command += "1,"+command4;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	
	//USER区 读取 附加EPC区的MATCH数据，附加指定开始位址
	public int GetEPC_TID_UserData_MatchEPC(int AntennaPort, int IsoTimeout,int start,int len,String _MatchEPCcommand,int mstart)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "3,";//USER
			//地址 |start地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command3 += Helper_String.PrintHexString((byte)len);
			command += command3;
			
			command += "&";
			
			// The EPC mask start is (mstart+2)*16, while the read start above stays unscaled, so
			// swapping the two int parameters changes both addresses.
			String command4 = "01";//EPC
			//地址 mstart
			command4 += Helper_Protocol.GetHexStringByUInt16((mstart+2)*16);
			command4 += Helper_String.PrintHexString((byte)(_MatchEPCcommand.trim().length()*4));
			command4 += _MatchEPCcommand.trim();
			command += "1,"+command4;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	
	//USER区 读取 , 附加EPC区的MATCH数据，附加指定开始位址，USER区
	public int GetEPC_TID_UserData_MatchEPC(int AntennaPort, int IsoTimeout,int start,int len,String _MatchEPCcommand,int mstart,String _MatchUserCommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "3,";//USER
			//地址 |start地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command3 += Helper_String.PrintHexString((byte)len);
			command += command3;
			
			command += "&";
			
			String command4 = "01";//EPC
			//地址 mstart
			command4 += Helper_Protocol.GetHexStringByUInt16((mstart+2)*16);
			command4 += Helper_String.PrintHexString((byte)(_MatchEPCcommand.trim().length()*4));
			command4 += _MatchEPCcommand.trim();
			command += "1,"+command4;
			// The four sections go out in this order: fixed TID, user read, EPC mask, then the
			// trimmed user string. A null user string throws and returns -1.
			command += "&";
			command += "5,"+_MatchUserCommand.trim(); 
			
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	
	//USER区 读取 附加TID区的MATCH数据
	public int GetEPC_TID_UserData_MatchTID(int AntennaPort, int IsoTimeout,int start,int len,String _MatchTIDcommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "3,";//USER
			//地址 |start地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command3 += Helper_String.PrintHexString((byte)len);
			command += command3;
			
			command += "&";
			
			// The TID mask starts at bit 0000, after the user read section.
			String command4 = "02";//TID
			//地址
			command4 += "0000";
			//长度（位数）
			command4 += Helper_String.PrintHexString((byte)(_MatchTIDcommand.trim().length()*4));
			//具体数据
			command4 += _MatchTIDcommand.trim();
			command += "1,"+command4;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	
	//USER区 读取 附加TID区的MATCH数据，附加指定开始位址
	public int GetEPC_TID_UserData_MatchTID(int AntennaPort, int IsoTimeout,int start,int len,String _MatchTIDcommand,int mstart)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "3,";//USER
			//地址 |start地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command3 += Helper_String.PrintHexString((byte)len);
			command += command3;
			
			command += "&";
			
			// mstart becomes mstart*16 with no two-word offset, the TID rule used throughout.
			String command4 = "02";//TID
			//地址
			command4 += Helper_Protocol.GetHexStringByUInt16(mstart*16);
			//长度（位数）
			command4 += Helper_String.PrintHexString((byte)(_MatchTIDcommand.trim().length()*4));
			//具体数据
			command4 += _MatchTIDcommand.trim();
			command += "1,"+command4;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	
	//USER区 读取 附加TID区的MATCH数据，附加指定开始位址，USER区
	public int GetEPC_TID_UserData_MatchTID(int AntennaPort, int IsoTimeout,int start,int len,String _MatchTIDcommand,int mstart,String _MatchUsercommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "3,";//USER
			//地址 |start地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command3 += Helper_String.PrintHexString((byte)len);
			command += command3;
			
			command += "&";
			
			String command4 = "02";//TID
			//地址
			command4 += Helper_Protocol.GetHexStringByUInt16(mstart*16);
			//长度（位数）
			command4 += Helper_String.PrintHexString((byte)(_MatchTIDcommand.trim().length()*4));
			//具体数据
			command4 += _MatchTIDcommand.trim();
			command += "1,"+command4;
			// The user string is joined last with its own "&". A null value is caught and returns
			// -1.
			command += "&";
			command += "5,"+_MatchUsercommand.trim(); 
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//USER区 读取 ,附加USER区的MATCH数据
	public int GetEPC_TID_UserData_MatchUserData(int AntennaPort, int IsoTimeout,int start,int len,String _MatchUserData,int mstart,String _UserMaskcommand)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"";
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "3,";//USER
			//地址 |start地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command3 += Helper_String.PrintHexString((byte)len);
			command += command3;
			
			command += "&";
			
			// The USER mask uses area 03 at mstart*16. The optional user section below is skipped
			// only on null.
			String command4 = "03";//USER
			//地址 mstart
			command4 += Helper_Protocol.GetHexStringByUInt16(mstart*16);
			//长度（位数）
			command4 += Helper_String.PrintHexString((byte)(_MatchUserData.trim().length()*4));
			//具体数据
			command4 += _MatchUserData.trim();
			command += "1,"+command4;
			if(_UserMaskcommand != null)
			{
				command +="&5,"+_UserMaskcommand.trim(); 
			}
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	/*****************************************************************************************************/
	///EPC区数据读取
	public int GetEPC_EpcData(int AntennaPort, int IsoTimeout,int start,int len)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"|";
			// The "9," section uses the same unscaled start and byte-cast length as the "3," user
			// reads. This command carries no fixed TID section.
			String command2 = "9,";
			//地址 |start地址
			command2 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command2 += Helper_String.PrintHexString((byte)len);
			command += command2;
			
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//EPC区数据读取 附加EPC区的MATCH数据
	public int GetEPC_EpcData_MathcEPCData(int AntennaPort, int IsoTimeout,int start,int len,String _MatchEPCcommand,int mstart)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"|";
			String command2 = "9,";
			//地址 |start地址
			command2 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command2 += Helper_String.PrintHexString((byte)len);
			command += command2;
			
			String command3 = "01";//EPC
			// mstart goes in unscaled here, so a caller wanting the 0x20 address that other EPC
			// masks use for Start 0 must pass 32.
			command3 += Helper_Protocol.GetHexStringByUInt16(mstart);
			command3 += Helper_String.PrintHexString((byte)(_MatchEPCcommand.trim().length()*4));
			command3 += _MatchEPCcommand.trim();
			// The "&" is in this literal because the "9," section ends without one.
			command += "&1,"+command3;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	/*****************************************************************************************************/
	///TID区数据读取------EPC区数据读取
	public int GetEPC_TID_EpcData(int AntennaPort, int IsoTimeout,int start,int len)
	{
		int retcode = -1;
		try {
			// There is no trailing "|" here; command2 supplies it together with the fixed TID
			// section.
			String command = AntennaPort+"|"+IsoTimeout;
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "9,";
			//地址 |start地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command3 += Helper_String.PrintHexString((byte)len);
			command +=command3;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//TID区数据读取------EPC区数据读取  附加EPC区的MATCH数据
	public int GetEPC_TID_EpcData_MathcEPCData(int AntennaPort, int IsoTimeout,int start,int len,String _MatchEPCcommand,int mstart)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout;
			String command2 = "|"+"2,0006&";
			command +=command2;
			String command3 = "9,";
			//地址 |start地址
			command3 += Helper_Protocol.GetHexStringByUInt16(start);
			//长度（字节数）
			command3 += Helper_String.PrintHexString((byte)len);
			command +=command3;
			String command4 = "01";//EPC
			// mstart is unscaled, exactly as in GetEPC_EpcData_MathcEPCData, so it must already be
			// a bit address.
			command4 += Helper_Protocol.GetHexStringByUInt16(mstart);
			command4 += Helper_String.PrintHexString((byte)(_MatchEPCcommand.trim().length()*4));
			command4 += _MatchEPCcommand.trim();
			command += "&1,"+command4;
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//////////////rfmicrotemperature read /////////////////////////////////////////////
	public int GetRFMicron_Temperature(int AntennaPort, int IsoTimeout)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout;
			// These are four fixed sections with no parameters; only port and timeout change
			// between calls.
			String command2 = "7,01&"+"4,000C03&"+"3,000804&"+"1,0300E000";
			command += "|"+command2;
			
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	/**
	 * Converts the hex RSSI, temperature-code and calibration strings of an EPCModel into degrees
	 * rounded to two decimals. It returns 0 when a string is too short or the RSSI word is zero,
	 * so a 0 result also stands for unusable data. A null field throws out of this method, since
	 * nothing here catches it.
	 */
	public float RFMicron_ConvertTemperature(EPCModel _RFTags)
	{
		//验证数据正确性
		if(_RFTags._RFTemperatureData.length() < 2)
		{
			return 0.00f;
		}
		
		// 16 hex characters are 8 bytes, enough for the highest index read below, which is 7.
		if(_RFTags._RFCaliberateTemperatureData.length() < 16)
		{
			return 0.00f;
		}
		
		if(_RFTags._RFRSSIData.length() < 4)
		{
			return 0.00f;
		}
		
		byte[] rssi = Helper_String.hexStringToBytes(_RFTags._RFRSSIData);
		byte[] temp = Helper_String.hexStringToBytes(_RFTags._RFTemperatureData);
		byte[] caliberateTemp = Helper_String.hexStringToBytes(_RFTags._RFCaliberateTemperatureData);
		
		// Builds a big-endian 16-bit word from the first two bytes. Masking the low byte with 0xff
		// keeps sign extension from overwriting the high byte.
		short _RSSI = (short)((rssi[0] << 8) | (rssi[1] & 0xff));
		
		//if _RSSI=="0"  then exit function
		if(_RSSI==0)
		{
			return 0.00f;
		}
		
		// The temperature code uses the same big-endian combination of its first two bytes.
		short _Temperature = (short)((temp[0] << 8) | (temp[1] & 0xff));
		
		// T1 is 12 bits: all of byte 2 shifted up 4, plus the high nibble of byte 3. The & 0x0F
		// drops the sign bits that the right shift of a negative byte brings in.
		short T1 = (short)(((caliberateTemp[2] & 0xff) << 4) | ((caliberateTemp[3] >> 4) & 0x0F));
		// M1 is 11 bits: the low nibble of byte 3, then the top 7 bits of byte 4.
		short M1 = (short)(((caliberateTemp[3] & 0x000f) << 7) | ((caliberateTemp[4] >> 1) & 0x7F));
		// H1 is 12 bits: bit 0 of byte 4, all of byte 5, then the top 3 bits of byte 6.
		short H1 = (short)(((caliberateTemp[4] & 0x0001) << 11) | ((caliberateTemp[5] & 0x00ff) << 3) | ((caliberateTemp[6] >> 5) & 0x0007));
		// L1 is 11 bits: the low 5 bits of byte 6, then the top 6 bits of byte 7. Calibration
		// bytes 0 and 1 are not used.
		short L1 =(short)(((caliberateTemp[6] & 0x001f) << 6) | ((caliberateTemp[7] >> 2) & 0x003F));
		
		

		double Temp = L1-M1;
        // If H1 equals T1, this double division yields infinity or NaN instead of throwing.
        double Temp2 = H1 - T1;
        double Temp3 =( _Temperature - T1 );


        // This is a straight line through two points: a code equal to T1 maps to M1 and a code
        // equal to H1 maps to L1, then 800 is subtracted and the result divided by 10. With T1
        // 1000, H1 2000, M1 1000, L1 1500 and code 1500: 500/1000*500 + 1000 - 800 = 450, giving
        // 45.0.
        double Temperature = (Temp /Temp2 * Temp3+ M1 - 800)/10;
		
		Log.d("PDADemo","TEMP:"+Temperature);
		// Rounds to two decimals: 23.456 becomes 2345.6, rounds to 2346, and divides back to
		// 23.46.
		return Math.round(Temperature*100.0)/100.0f;
	}
	
	/**
	 * The command is a single fixed "8,01" section after port and timeout.
	 */
	public int GetEM_Temperature(int AntennaPort, int IsoTimeout)
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout;
			String command2 = "8,01";
			command += "|"+command2;
			
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	
	/**
	 * Needs at least 4 hex characters (2 bytes). Byte 1 is an 8-bit magnitude, bit 0 of byte 0
	 * marks a negative value, and each step is 0.25 degrees.
	 */
	public float EM_ConvertTemperature(EPCModel _RFTags)
	{
		float Temperature = 0.0f;
		
		//验证数据正确性
		if(_RFTags._EMSensorData.length() < 4)
		{
			return 0.00f;
		}
		
		byte[] bb = Helper_String.hexStringToBytes(_RFTags._EMSensorData);
		//转换摄氏度，符号位在bb[0]的最低位
		short WORD = (short)(bb[1] & 0x00ff);
		if((bb[0]&0x01)==0x01)
		{
			// ORing 0xff00 sign-extends the low byte to 16 bits. Bytes 01 F0 give 0xFFF0 = -16, so
			// -4.0, while 00 64 give 100, so 25.0.
			WORD=(short)(WORD|0xff00);
		}
		Temperature = (float)(WORD * 0.25);
		
		return Temperature;
	}
	//READ CABINET TEMPERATURE
	public float CAB_ConvertTemperature(EPCModel _RFTags) {
		//验证数据正确性
		if(_RFTags._CABSensorData.length() < 8)
		{
			return 0.00f;
		}
		// Eight hex characters are 4 bytes, the most read below (index 3). The raw hex is logged
		// under the tag "TEMP" before decoding.
		byte[] bb = Helper_String.hexStringToBytes(_RFTags._CABSensorData);
		Log.d("TEMP", _RFTags._CABSensorData);
		//转换摄氏度
        int Tempdata= Helper_Byte.byte2Short(bb, 0);
        // Only the low 12 bits of the value Helper_Byte.byte2Short reads at offset 0 are kept.
        int Tempdata_wire = Tempdata & 0x0fff;
        // Byte 3 is read unsigned as a magnitude, and any nonzero byte 2 makes it negative.
        int Temp_wire     = bb[3] & 0x00ff;
        if(bb[2]!=0)
        {
             Temp_wire=Temp_wire*-1;
        }
        // The sum is centred on 500 and scaled by 5.4817 before 24.9 is added. A sum of 500 gives
        // 24.9, and 555 gives 55/5.4817 ≈ 10.03, so 34.93 after rounding.
        double Temp_board=(Tempdata_wire+Temp_wire-500)/5.4817;
        double Temp = 24.9+Temp_board;
        
		return Math.round(Temp*100.0)/100.0f;
	}
	/**
	 * The command is the single fixed "12,01" section after port and timeout, as the sample in the
	 * comment shows.
	 */
	public int GetCAB_Temperature(int AntennaPort, int IsoTimeout) {
		int retcode = -1;
		try {
			//01|01|12,01
			
			String command = AntennaPort+"|"+IsoTimeout;
			String command2 = "12,01";
			command += "|"+command2;
			
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	/**
	 * Accepts the EPC as an LTU reading only if it decodes to at least 12 bytes, passes the nibble
	 * and fixed-field checks, and passes all three parity groups. On success it also rewrites the
	 * model's _EPC and _EMSensorData.
	 */
	public boolean LTU_VerifyTemperature(EPCModel _RFTags)
	{
		byte[] bb = Helper_String.hexStringToBytes(_RFTags._EPC);
		// Helper_String.hexStringToBytes may give null, and fewer than 12 bytes cannot hold bytes
		// 8 to 11, so either case is rejected.
		if(bb==null || bb.length<12)
		{
			return false;
		}
		
		// The high nibbles of bytes 8 and 10 must both be F; only their low nibbles carry data.
		if((bb[8] & 0xf0)!=0xf0)
		{
			return false;
		}
		
		if((bb[10] & 0xf0)!=0xf0)
		{
			return false;
		}
		
		// Packs 24 bits: the low nibble of byte 8 in bits 23-20, byte 9 in 19-12, the low nibble
		// of byte 10 in 11-8, and byte 11 in 7-0. The check below then requires bits 23-19 to
		// equal 4.
		int packed = ((bb[8] & 0x0f) << 20) + ((bb[9] & 0xff) << 12) + ((bb[10] & 0x0f) << 8) + (bb[11] & 0xff);
	    //19-23 Fixed value is 0x4
	    if(((packed>>19) & 0x1F) != 0x4)
	    {
	    	return false;
	    }
		
        //三组校验位，校验通过时异或结果与校验位不相等
        int t1 = (packed>>14) & 0x01;
        // There are three interleaved groups. t uses bits 14, 11, 8 and 5 with check bit 2; f uses
        // 13, 10, 7 and 4 with check bit 1; o uses 12, 9, 6 and 3 with check bit 0. A group passes
        // only when its check bit differs from the XOR of its four data bits, so data 1,0,0,0
        // needs check 0.
        int t2 = (packed>>11) & 0x01;
        int t3 = (packed>>8) & 0x01;
        int t4 = (packed>>5) & 0x01;
        int t5 = (packed>>2) & 0x01;
        
        if((t1 ^ t2 ^ t3 ^ t4) == t5)
        {
            return false;
        }
        
        int f1 = (packed>>13) & 0x01;
        int f2 = (packed>>10) & 0x01;
        int f3 = (packed>>7) & 0x01;
        int f4 = (packed>>4) & 0x01;
        int f5 = (packed>>1) & 0x01;
        if((f1 ^ f2 ^ f3 ^ f4) == f5)
        {
            return false;
        }
        
        int o1 = (packed>>12) & 0x01;
        int o2 = (packed>>9) & 0x01;
        int o3 = (packed>>6) & 0x01;
        int o4 = (packed>>3) & 0x01;
        int o5 = (packed>>0) & 0x01;
        if((o1 ^ o2 ^ o3 ^ o4) == o5)
        {
            return false;
        }
        
        //验证EPC过关，完整EPC保存为环境数据，EPC取前16个字符
		_RFTags._EMSensorData =_RFTags._EPC;
        // The full hex EPC moves to _EMSensorData, which LTU_ConvertTemperature decodes, and _EPC
        // keeps its first 16 characters. A second call sees only those 8 bytes and returns false.
        _RFTags._EPC=_RFTags._EMSensorData.substring(0,16);
	    
	    return true;
	}
	
	public float LTU_ConvertTemperature(EPCModel _RFTags)
	{
		// Decodes _EMSensorData, not _EPC. It relies on LTU_VerifyTemperature having stored at
		// least 12 bytes there, because bytes 8 to 11 are read before any length check.
		byte[] bb = Helper_String.hexStringToBytes(_RFTags._EMSensorData);
		
		int packed = ((bb[8] & 0x0f) << 20) + ((bb[9] & 0xff) << 12) + ((bb[10] & 0x0f) << 8) + (bb[11] & 0xff);
		
		// Repeats every check in LTU_VerifyTemperature, but returns 0 instead of false, so 0 also
		// means a failed check.
		if((bb[8] & 0xf0)!=0xf0)
		{
			return 0.00f;
		}
		
		if((bb[10] & 0xf0)!=0xf0)
		{
			return 0.00f;
		}
		
		if(((packed>>19) & 0x1F) != 0x4)
	    {
	    	return 0.00f;
	    }
		
	    //三组校验位，校验通过时异或结果与校验位不相等
	    int t1 = (packed>>14) & 0x01;
	    int t2 = (packed>>11) & 0x01;
	    int t3 = (packed>>8) & 0x01;
	    int t4 = (packed>>5) & 0x01;
	    int t5 = (packed>>2) & 0x01;
	    
	    if((t1 ^ t2 ^ t3 ^ t4) == t5)
	    {
	        return 0.00f;
	    }
	    int f1 = (packed>>13) & 0x01;
	    int f2 = (packed>>10) & 0x01;
	    int f3 = (packed>>7) & 0x01;
	    int f4 = (packed>>4) & 0x01;
	    int f5 = (packed>>1) & 0x01;
	    if((f1 ^ f2 ^ f3 ^ f4) == f5)
	    {
	        return 0.00f;
	    }
	    int o1 = (packed>>12) & 0x01;
	    int o2 = (packed>>9) & 0x01;
	    int o3 = (packed>>6) & 0x01;
	    int o4 = (packed>>3) & 0x01;
	    int o5 = (packed>>0) & 0x01;
	    if((o1 ^ o2 ^ o3 ^ o4) == o5)
	    {
	        return 0.00f;
	    }

	        // The calibration offset stays 0 when _UserData is null, empty, or decodes to fewer
	        // than 2 bytes.
	        int Calibrationdata = 0;
	    //计算公式： Temp = 11109.6/((Vocr+Cal)/375.3+24)-290
	        if(_RFTags._UserData!=null && _RFTags._UserData.length()>0)
	        {
	        	byte[] userData = Helper_String.hexStringToBytes(_RFTags._UserData);
	        	if(userData!=null && userData.length>1)
	        	{
		        	// The offset is whatever Helper_Byte.byte2Short reads from the first two bytes
		        	// of the user data.
		        	Calibrationdata = Helper_Byte.byte2Short(userData, 0);
	        	}
	        }

	        double Temp = 0;
	        // The reading is bits 3 to 18 of packed. A reading plus offset of 3753 gives
	        // 3753/375.3 = 10, then 11109.6/34 - 290 ≈ 36.75. A sum of 0 gives 11109.6/24 - 290 =
	        // 172.9.
	        Temp = (11109.6 / ((((packed>>3) & 0xFFFF) + Calibrationdata) / 375.3 + 24) - 290);
	        if(Temp > 125)
	        {
	            // Results above 125 are scaled again, so 172.9 becomes 172.9*1.2 - 25 = 182.48.
	            Temp = (Temp * 1.2)-25;
	        }
	        
			return Math.round(Temp*100.0)/100.0f;
	}
	//---------------------------------------------------------------
	public int GetLTU_Temperature(int AntennaPort, int IsoTimeout) 
	{
		int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout;
			// The command is two fixed sections, "16,01" and "3,000801", joined by "&".
			String command2 = "16,01&3,000801";
			command += "|"+command2;
			
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
	}
	//--------------------------------------------------------------
	//使用G2V2直接写读
    public int GetEPC_G2V2(int AntennaPort, int IsoTimeout,G2V2AuthenticateModel model,String UserMask)
    {
    	// With a non-empty UserMask, the trimmed "5," section goes first and the model's text
    	// follows after "&". Otherwise the model's text is the only section. A null model throws
    	// and gives -1.
    	int retcode = -1;
		try {
			String command ="";
			
			if(UserMask!=null && !UserMask.isEmpty())
			{
				command = AntennaPort+"|"+IsoTimeout;
				command += "|"+"5,"+UserMask.trim();
				// model.toString() supplies the whole section text, including its own section
				// prefix if any; nothing is added here.
				command +="&"+ model.toString();
			}
			else
			{
				command = AntennaPort+"|"+IsoTimeout;
				command += "|"+model.toString();
			}
			
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
    }
    public int GetEPC_G2V2(int AntennaPort, int IsoTimeout,G2V2AuthenticateModel model)
    {
    	// Passing null takes the branch without the "5," section.
    	return GetEPC_G2V2(AntennaPort, IsoTimeout,model,null);
    }
    public int GetEPC_G2V2_MatchEPC(int AntennaPort, int IsoTimeout,G2V2AuthenticateModel model,String MatchEPC,int MatchEPCStart,String UserMask)
    {
    	int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"|";
			String command2 = "01";//EPC
			// This uses the same (start+2)*16 EPC address as GetEPC_MatchEPC, so MatchEPCStart 0
			// gives 32.
			command2 += Helper_Protocol.GetHexStringByUInt16((MatchEPCStart+2)*16);
			command2 += Helper_String.PrintHexString((byte)(MatchEPC.trim().length()*4));
			command2 += MatchEPC.trim();
			command += "1,"+command2;
			
			// The "5," section is added only for a non-null, non-empty UserMask and sits between
			// the EPC mask and the model section.
			if(UserMask!=null && !UserMask.isEmpty())
			{
				command += "&5,"+UserMask.trim();
			}

			// The model section is always last.
			command +="&"+ model.toString();
			
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
    }
    public int GetEPC_G2V2_MatchEPC(int AntennaPort, int IsoTimeout,G2V2AuthenticateModel model,String MatchEPC,int MatchEPCStart)
    {
    	return GetEPC_G2V2_MatchEPC(AntennaPort,IsoTimeout,model,MatchEPC,MatchEPCStart,null);
    }
    public int GetEPC_G2V2_MatchTID(int AntennaPort, int IsoTimeout,G2V2AuthenticateModel model,String MatchTID,int MatchTIDStart,String UserMask)
    {
    	int retcode = -1;
		try {
			String command = AntennaPort+"|"+IsoTimeout+"|";
			String command2 = "02";//TID
			// The TID start uses *16 with no offset, as in the other TID masks.
			command2 += Helper_Protocol.GetHexStringByUInt16((MatchTIDStart)*16);
			command2 += Helper_String.PrintHexString((byte)(MatchTID.trim().length()*4));
			command2 += MatchTID.trim();
			command += "1,"+command2;
			
			if(UserMask!=null && !UserMask.isEmpty())
			{
				command += "&5,"+UserMask.trim();
			}

			command +="&"+ model.toString();
			
			String reply = uhfReader.Read_EPC(command);
			retcode = uhfReader.GetReturnData(reply);
			
		} catch (Exception e) {
			
		}
		return retcode;
    }
    public int GetEPC_G2V2_MatchTID(int AntennaPort, int IsoTimeout,G2V2AuthenticateModel model,String MatchTID,int MatchTIDStart)
    {
    	// Passing null omits the "5," section.
    	return GetEPC_G2V2_MatchTID(AntennaPort,IsoTimeout,model,MatchTID,MatchTIDStart,null);
    }
	/**
	 * Writes a new EPC with a computed PC word. The command is isoMode, area "1", address "0001"
	 * and the PC-plus-data hex, separated by "|". An empty writeData sends nothing and returns -1,
	 * and a null one throws and returns -1.
	 */
	public int WriteEPC(int isoMode, String writeData)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {

                _writedata = isoMode + "|";
                //write EPC Area
                _writedata += "1|";
                //Address
                _writedata += "0001|";
                
                // Spaces are removed before counting, so "E200 1234" counts as 8 characters, or 2
                // words.
                writeData = writeData.replace(" ", "");
                // Rounds up to whole 16-bit words, 4 hex characters each, so 11 characters become
                // 3 words.
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                // The word count is shifted into bits 11 and up of the PC. 6 words give 6<<11 =
                // 0x3000, and 3 words give 0x1800, written in lowercase hex by
                // Integer.toHexString.
                String PC=Helper_String.PadLeft(Integer.toHexString(paramNum<<11),4, '0');
                // PC and data are right-padded with '0' to a whole number of words plus the PC
                // word. With 11 data characters, the 15 characters become 16 by appending one '0'.
                writeData = Helper_String.PadRight(PC + writeData.replace(" ", ""), (paramNum + 1) * 4, '0');
                _writedata += writeData;
                
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	
	/**
	 * This is the same PC-plus-data build as WriteEPC, followed by a "|" and a "1," EPC mask
	 * section. A null MatchEPC throws and returns -1.
	 */
	public int WriteEPC_MatchEPC(int isoMode, String writeData,String MatchEPC,int MatchEPCStart)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {

                _writedata = isoMode + "|";
                //write EPC Area
                _writedata += "1|";
                //Address
                _writedata += "0001|";
                
                writeData = writeData.replace(" ", "");
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                String PC=Helper_String.PadLeft(Integer.toHexString(paramNum<<11),4, '0');
                writeData = Helper_String.PadRight(PC + writeData.replace(" ", ""), (paramNum + 1) * 4, '0');
                _writedata += writeData;
                
                _writedata += "|";
	            String command2 = "01";//EPC
	            // The mask address is (start+2)*16, so MatchEPCStart 0 gives 32.
	            command2 += Helper_Protocol.GetHexStringByUInt16((MatchEPCStart+2)*16);
	            command2 += Helper_String.PrintHexString((byte)(MatchEPC.trim().length()*4));
	            command2 += MatchEPC.trim();
	            _writedata += "1,"+command2;
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	public int WriteEPC_MatchEPC(int isoMode, String writeData,String MatchEPC,int MatchEPCStart,String Usermask)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {

                _writedata = isoMode + "|";
                //write EPC Area
                _writedata += "1|";
                //Address
                _writedata += "0001|";
                
                writeData = writeData.replace(" ", "");
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                String PC=Helper_String.PadLeft(Integer.toHexString(paramNum<<11),4, '0');
                writeData = Helper_String.PadRight(PC + writeData.replace(" ", ""), (paramNum + 1) * 4, '0');
                _writedata += writeData;
                
                _writedata += "|";
	            String command2 = "01";//EPC
	            command2 += Helper_Protocol.GetHexStringByUInt16((MatchEPCStart+2)*16);
	            command2 += Helper_String.PrintHexString((byte)(MatchEPC.trim().length()*4));
	            command2 += MatchEPC.trim();
	            // In write commands the user section uses prefix "2,", not the "5," used by the
	            // read commands, and is joined after the mask with "&".
	            _writedata += "1,"+command2+"&";
	            // Usermask is required here: null throws and the method returns -1 without
	            // writing.
	            command2 = Usermask.trim();
				 _writedata += "2,"+command2;
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	/**
	 * This is WriteEPC's payload with a "1," TID mask section appended. The TID start takes *16
	 * and no two-word offset.
	 */
	public int WriteEPC_MatchTID(int isoMode, String writeData,String MatchTID,int MatchTIDstart)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {

                _writedata = isoMode + "|";
                //write EPC Area
                _writedata += "1|";
                //Address
                _writedata += "0001|";
                
                writeData = writeData.replace(" ", "");
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                String PC=Helper_String.PadLeft(Integer.toHexString(paramNum<<11),4, '0');
                writeData = Helper_String.PadRight(PC + writeData.replace(" ", ""), (paramNum + 1) * 4, '0');
                _writedata += writeData;
                
                _writedata += "|";
	            String command2 = "02";//TID
	            // MatchTIDstart 1 gives bit address 16.
	            command2 += Helper_Protocol.GetHexStringByUInt16(MatchTIDstart*16);
	            command2 += Helper_String.PrintHexString((byte)(MatchTID.trim().length()*4));
	            command2 += MatchTID.trim();
	            _writedata += "1,"+command2;
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	public int WriteEPC_MatchTID(int isoMode, String writeData,String MatchTID,int MatchTIDstart,String Usermask)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {

                _writedata = isoMode + "|";
                //write EPC Area
                _writedata += "1|";
                //Address
                _writedata += "0001|";
                
                writeData = writeData.replace(" ", "");
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                String PC=Helper_String.PadLeft(Integer.toHexString(paramNum<<11),4, '0');
                writeData = Helper_String.PadRight(PC + writeData.replace(" ", ""), (paramNum + 1) * 4, '0');
                _writedata += writeData;
                
                _writedata += "|";
	            String command2 = "02";//TID
	            command2 += Helper_Protocol.GetHexStringByUInt16(MatchTIDstart*16);
	            command2 += Helper_String.PrintHexString((byte)(MatchTID.trim().length()*4));
	            command2 += MatchTID.trim();
	            // The "2," user section follows the TID mask after "&". A null Usermask returns
	            // -1.
	            _writedata += "1,"+command2+"&";
	            command2 = Usermask.trim();
				 _writedata += "2,"+command2;
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	
	//epcStart为0时从地址1写入PC+EPC，否则从epcStart+2写入不带PC的数据
	public int WriteEPC_MatchTID(int isoMode, String EPC,int epcStart,String MatchTID,int MatchTIDstart,String Usermask)
	{
		// epcStart chooses the layout. 0 writes PC plus EPC from address 1, exactly like WriteEPC.
		// Any other value writes the bare data, without a PC, from word epcStart+2.
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (EPC.length() > 0)
            {

                _writedata = isoMode + "|";
                //write EPC Area
                _writedata += "1|";
                //Address
                int epcnew=0x01;
	            if(epcStart==0)
	            {
	            	epcnew=0x01;
	            	// epcStart becomes the address written below, so 0 becomes 1.
	            	epcStart++;
	            }
	            else
	            {
	            	epcnew=0x00;
	            	// The two-word skip matches the EPC mask offset, so epcStart 3 writes from
	            	// address 5.
	            	epcStart+=2;
	            }

                // The address is written in decimal with no padding, so epcStart 0 yields "1", not
                // "0001" as in WriteEPC.
                _writedata += "" + epcStart + "|";
                
                EPC = EPC.replace(" ", "");
                if (EPC.length() % 4 == 0)
                {
                    paramNum = EPC.length() / 4;
                }
                else
                {
                    paramNum = EPC.length() / 4 + 1;
                }
                
                String NEWEPC = "";
	            if (epcnew == 0x01)
	            {
	                // The PC is built as in WriteEPC, from the word count of the cleaned EPC.
	                String PC = Helper_String.PadLeft(Integer.toHexString(paramNum << 11), 4, '0');
	                NEWEPC = PC + EPC.replace(" ", "");
	                NEWEPC = Helper_String.PadRight(NEWEPC, (paramNum + 1) * 4, '0');
	            }
	            else
	            {
	                NEWEPC = EPC.replace(" ", "");
	                // Without a PC, the data is padded only to paramNum words: "ABCDE" becomes
	                // "ABCDE000".
	                NEWEPC = Helper_String.PadRight(NEWEPC, (paramNum) * 4, '0');
	            }
                _writedata += NEWEPC;
                
                _writedata += "|";
                
                String command2 = "02";//TID
	            command2 += Helper_Protocol.GetHexStringByUInt16(MatchTIDstart*16);
	            command2 += Helper_String.PrintHexString((byte)(MatchTID.trim().length()*4));
	            command2 += MatchTID.trim();
	            // The TID mask and the "2," user section are added as in the other
	            // WriteEPC_MatchTID overloads. A null Usermask returns -1.
	            _writedata += "1,"+command2+"&";
	            command2 = Usermask.trim();
				 _writedata += "2,"+command2;
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	/**
	 * Writes hex data to area "3" from address "0000", padded with '0' to whole words. It sends
	 * nothing and returns -1 when writeData is empty.
	 */
	public int WriteUserData(int isoMode, String writeData)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {
                _writedata = isoMode + "|";
                //write User Area
                _writedata += "3|";
                //Address
                _writedata += "0000|";
                
                // Here spaces are not removed, and the word count uses the length before trim.
                // "ABCD " is 5 characters, so 2 words, and pads to "ABCD0000".
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                // "ABC" is 1 word and becomes "ABC0".
                writeData = Helper_String.PadRight(writeData.trim(), (paramNum) * 4, '0');
                _writedata += writeData;
                
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	/**
	 * This is WriteUserData's payload followed by a "1," EPC mask section. Both Matchepc and
	 * writeData must be non-null.
	 */
	public int WriteUserData_MatchEPC(int isoMode, String writeData,String Matchepc,int Matchstart)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {
                _writedata = isoMode + "|";
                //write User Area
                _writedata += "3|";
                //Address
                _writedata += "0000|";
                
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                writeData = Helper_String.PadRight(writeData.trim(), (paramNum) * 4, '0');
                _writedata += writeData;
                
                _writedata += "|";
	            String command2 = "01";//EPC
	            // Matchstart uses (Matchstart+2)*16, so 0 gives 32.
	            command2 += Helper_Protocol.GetHexStringByUInt16((Matchstart+2)*16);
	            command2 += Helper_String.PrintHexString((byte)(Matchepc.trim().length()*4));
	            command2 += Matchepc.trim();
	            _writedata += "1,"+command2;
                String reply = uhfReader.WriteEPC( _writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	/**
	 * The user string is required: null throws and returns -1.
	 */
	public int WriteUserData_MatchEPC(int isoMode, String writeData,String Matchepc,int Matchstart,String _MatchUsercommand)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {
                _writedata = isoMode + "|";
                //write User Area
                _writedata += "3|";
                //Address
                _writedata += "0000|";
                
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                writeData = Helper_String.PadRight(writeData.trim(), (paramNum) * 4, '0');
                _writedata += writeData;
                
                _writedata += "|";
	            String command2 = "01";//EPC
	            command2 += Helper_Protocol.GetHexStringByUInt16((Matchstart+2)*16);
	            command2 += Helper_String.PrintHexString((byte)(Matchepc.trim().length()*4));
	            command2 += Matchepc.trim();
	            _writedata += "1,"+command2;
	            // Joined after the mask with "&" and the "2," prefix that write commands use for
	            // the user section.
	            command2 = _MatchUsercommand.trim();
				 _writedata += "&2,"+command2;
                String reply = uhfReader.WriteEPC( _writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	/**
	 * This is WriteUserData's payload followed by a "1," TID mask section at Matchstart*16.
	 */
	public int WriteUserData_MatchTID(int isoMode, String writeData,String Matchtid,int Matchstart)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {
                _writedata = isoMode + "|";
                //write User Area
                _writedata += "3|";
                //Address
                _writedata += "0000|";
                
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                writeData = Helper_String.PadRight(writeData.trim(), (paramNum) * 4, '0');
                _writedata += writeData;
                
                _writedata += "|";
	            String command2 = "02";//TID
	            // Matchstart 2 gives bit address 32.
	            command2 += Helper_Protocol.GetHexStringByUInt16(Matchstart*16);
	            command2 += Helper_String.PrintHexString((byte)(Matchtid.trim().length()*4));
	            command2 += Matchtid.trim();
	            _writedata += "1,"+command2;
	            
                String reply = uhfReader.WriteEPC( _writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	/**
	 * Adds the "2," user section after the TID mask. A null _MatchUsercommand returns -1.
	 */
	public int WriteUserData_MatchTID(int isoMode, String writeData,String Matchtid,int Matchstart,String _MatchUsercommand)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {
                _writedata = isoMode + "|";
                //write User Area
                _writedata += "3|";
                //Address
                _writedata += "0000|";
                
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                writeData = Helper_String.PadRight(writeData.trim(), (paramNum) * 4, '0');
                _writedata += writeData;
                
                _writedata += "|";
	            String command2 = "02";//TID
	            command2 += Helper_Protocol.GetHexStringByUInt16(Matchstart*16);
	            command2 += Helper_String.PrintHexString((byte)(Matchtid.trim().length()*4));
	            command2 += Matchtid.trim();
	            _writedata += "1,"+command2;
	            // The section is trimmed and appended with "&".
	            command2 =_MatchUsercommand.trim();
				 _writedata += "&2,"+command2;
	            
                String reply = uhfReader.WriteEPC( _writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	
	public int WriteUserData_MatchTID(int isoMode, String writeData,int writeBank,String Matchtid,int Matchstart,String _MatchUsercommand)
	{
		int retCode = -1;
		try{
            String _writedata="";
            int paramNum;
            if (writeData.length() > 0)
            {
                // writeBank goes into the address field as a decimal number, so 4 is sent as "4"
                // rather than the "0000" of the other user writes. Area "3" stays fixed.
                _writedata = isoMode + "|";
                //write User Area
                _writedata += "3|";
                //Address
                _writedata += writeBank+"|";
                
                if (writeData.length() % 4 == 0)
                {
                    paramNum = writeData.length() / 4;
                }
                else
                {
                    paramNum = writeData.length() / 4 + 1;
                }
                
                writeData = Helper_String.PadRight(writeData.trim(), (paramNum) * 4, '0');
                _writedata += writeData;
                
                _writedata += "|";
	            String command2 = "02";//TID
	            command2 += Helper_Protocol.GetHexStringByUInt16(Matchstart*16);
	            command2 += Helper_String.PrintHexString((byte)(Matchtid.trim().length()*4));
	            command2 += Matchtid.trim();
	            _writedata += "1,"+command2;
	            command2 =_MatchUsercommand.trim();
				 // The "2," user section follows the TID mask, as in the five-argument overload.
				 _writedata += "&2,"+command2;
	            
                String reply = uhfReader.WriteEPC( _writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	/**
	 * The command is isoMode, area "0", address "0002", then the data. writeData must be exactly 8
	 * characters; any other length sends nothing and returns -1.
	 */
	public int WriteAccessPassWord(int isoMode, String writeData)
	{
		int retCode = -1;
		try{
            String _writedata="";
            if (writeData.length() == 8)
            {
                _writedata = isoMode + "|";
                //write Access Password Area
                //Address
                _writedata += "0|";
                // The address here is "0002", while the password written by WriteDestroyPassWord
                // goes to "0000".
                _writedata += "0002|";
                _writedata += writeData;
                
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	public int WriteAccessPassWord(int isoMode, String writeData,String _MatchUsercommand)
	{
		int retCode = -1;
		try{
            String _writedata="";
            if (writeData.length() == 8)
            {
                _writedata = isoMode + "|";
                //write Access Password Area
                //Address
                _writedata += "0|";
                _writedata += "0002|";
                _writedata += writeData;
			    // The user string is appended untrimmed, with "|" and the "2," prefix. A null
			    // becomes the text "null", because string concatenation does not throw.
			    _writedata += "|2,"+_MatchUsercommand;
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	public int WriteAccessPassWord_MatchTID(int isoMode, String writeData,String Matchtid,int Matchstart,String _MatchUsercommand)
	{
		int retCode = -1;
		try{
            String _writedata="";
            if (writeData.length() == 8)
            {
                _writedata = isoMode + "|";
                //write Access Password Area
                //Address
                _writedata += "0|";
                _writedata += "0002|";
                _writedata += writeData;
                // The "2," user section comes before the TID mask here, the reverse of the
                // write-data methods. The mask is joined with "&" and starts at Matchstart*16.
                _writedata += "|2,"+_MatchUsercommand;
    
                _writedata+="&";
                String command2 = "02";//TID
                command2 += Helper_Protocol.GetHexStringByUInt16(Matchstart*16);
                command2 += Helper_String.PrintHexString((byte)(Matchtid.trim().length()*4));
                command2 += Matchtid.trim();
                _writedata += "1,"+command2;

                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	public int WriteDestroyPassWord(int isoMode, String writeData)
	{
		int retCode = -1;
		try{
            String _writedata="";
            if (writeData.length() == 8)
            {
                _writedata = isoMode + "|";
                //write Destroy Password Area
                //Address
                _writedata += "0|";
                // This password goes to area "0", address "0000". The same 8-character rule
                // applies.
                _writedata += "0000|";
                _writedata += writeData;
                
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	public int WriteDestroyPassWord(int isoMode, String writeData,String _MatchUsercommand)
	{
		int retCode = -1;
		try{
            String _writedata="";
            if (writeData.length() == 8)
            {
                _writedata = isoMode + "|";
                //write Destroy Password Area
                //Address
                _writedata += "0|";
                _writedata += "0000|";
                _writedata += writeData;
			    // As in WriteAccessPassWord, the user string is appended untrimmed after "|2,".
			    _writedata += "|2,"+_MatchUsercommand;
                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	public int WriteDestroyPassWord_MatchTID(int isoMode, String writeData,String Matchtid,int Matchstart,String _MatchUsercommand)
	{
		int retCode = -1;
		try{
            String _writedata="";
            if (writeData.length() == 8)
            {
                _writedata = isoMode + "|";
                //write Destroy Password Area
                //Address
                _writedata += "0|";
                _writedata += "0000|";
                _writedata += writeData;
                // As in WriteAccessPassWord_MatchTID, the user section comes before the "&"-joined
                // TID mask.
                _writedata += "|2,"+_MatchUsercommand;
    
                _writedata+="&";
                String command2 = "02";//TID
                command2 += Helper_Protocol.GetHexStringByUInt16(Matchstart*16);
                command2 += Helper_String.PrintHexString((byte)(Matchtid.trim().length()*4));
                command2 += Matchtid.trim();
                _writedata += "1,"+command2;

                String reply = uhfReader.WriteEPC(_writedata);
    			retCode = uhfReader.GetReturnData(reply);
            }
		}catch(Exception ex)
		{
				
		}
		return retCode;
	}
	
	//====================================================
	/// 锁标签
	/// ====================================================
	public int  Lock(int isoMode, int writeDataLen, int op_index)
	{
		// isoMode, writeDataLen and op_index are joined with "|" as decimal numbers and handed to
		// LockEPC without any checks.
		int retCode=-1;
		try
		{	
			String reply = uhfReader.LockEPC(""+isoMode + "|" + writeDataLen + "|" + op_index);
			retCode=uhfReader.GetReturnData(reply);
		}
		catch (Exception ex)
		{
		}
		return retCode;
	}
	
	//锁标签 过滤指定EPC的标签，从EPC区0x20位开始匹配
	public int  Lock_MatchEPC(int isoMode, int writeDataLen, int op_index,String MatchEPC,int MatchEPCStart)
	{
		int retCode=-1;
		try
		{	
			// The lock parameters are followed by "|" and then the match section.
			String lockcommand = ""+isoMode + "|" + writeDataLen + "|" + op_index+"|";
			
			String command = "01";//EPC
			// The EPC mask always starts at bit 0020, the address (Start+2)*16 gives for Start 0,
			// whatever MatchEPCStart holds.
			command += "0020";
			command += Helper_String.PrintHexString((byte)(MatchEPC.trim().length()*4));
			command += MatchEPC.trim();
			lockcommand+="1,"+command;
			
			String reply = uhfReader.LockEPC(lockcommand);
			retCode=uhfReader.GetReturnData(reply);
		}
		catch (Exception ex)
		{
		}
		return retCode;
	}
	
	public int  Lock_MatchEPC(int isoMode, int writeDataLen, int op_index,String MatchEPC,int MatchEPCStart,String _MatchUsercommand)
	{
		int retCode=-1;
		try
		{	
			String lockcommand = ""+isoMode + "|" + writeDataLen + "|" + op_index+"|";
			
			String command = "01";//EPC
			command += "0020";
			command += Helper_String.PrintHexString((byte)(MatchEPC.trim().length()*4));
			command += MatchEPC.trim();
			lockcommand+="1,"+command;
			// The "2," user section is trimmed and joined after the mask. A null returns -1.
			lockcommand+="&2,"+_MatchUsercommand.trim();
			String reply = uhfReader.LockEPC(lockcommand);
			retCode=uhfReader.GetReturnData(reply);
		}
		catch (Exception ex)
		{
		}
		return retCode;
	}
	
	public int  Lock_MatchTID(int isoMode, int writeDataLen, int op_index,String MatchTID,int MatchTIDStart)
	{
		int retCode=-1;
		try
		{
			String lockcommand = ""+isoMode + "|" + writeDataLen + "|" + op_index+"|";
			
			// The TID mask always starts at bit 0000, whatever MatchTIDStart holds.
			String command = "02";//TID
			//0000
			command += "0000";
			command += Helper_String.PrintHexString((byte)(MatchTID.trim().length()*4));
			command += MatchTID.trim();
			
			lockcommand +="1,"+command;
			
			String reply = uhfReader.LockEPC(lockcommand);
			retCode=uhfReader.GetReturnData(reply);
		}
		catch (Exception ex)
		{
		}
		return retCode;
	}
	
	public int  Lock_MatchTID(int isoMode, int writeDataLen, int op_index,String MatchTID,int MatchTIDStart,String _MatchUsercommand)
	{
		int retCode=-1;
		try
		{	
			String lockcommand = ""+isoMode + "|" + writeDataLen + "|" + op_index+"|";
			
			String command = "02";//TID
			//0000
			command += "0000";
			command += Helper_String.PrintHexString((byte)(MatchTID.trim().length()*4));
			command += MatchTID.trim();
			
			// The "&" is appended together with the mask, so the "2," user section follows
			// directly.
			lockcommand +="1,"+command+"&";
			lockcommand+="2,"+_MatchUsercommand.trim();
			String reply = uhfReader.LockEPC(lockcommand);
			retCode=uhfReader.GetReturnData(reply);
		}
		catch (Exception ex)
		{
		}
		return retCode;
	}
/// ====================================================
/// 销毁标签
/// ====================================================
	public int  Destroy(int isoMode, String Killpasswd )
	{
		int retCode=-1;
		try
		{
			// Killpasswd is passed unchanged with no length check, unlike the 8-character rule on
			// the password writes. A null becomes the text "null".
			String reply = uhfReader.DestroyEPC(""+isoMode + "|" + Killpasswd);
			retCode=uhfReader.GetReturnData(reply);
		}
		catch (Exception ex)
		{
		}
		return retCode;
	}
	public int  Destroy_MatchEPC(int isoMode, String Killpasswd ,String MatchEPC,int MatchEPCStart)
	{
		int retCode=-1;
		try
		{
			String lockcommand = ""+isoMode + "|" + Killpasswd+"|";
			
			String command = "01";//EPC
			// The EPC mask uses the fixed bit 0020 and the 4-bits-per-character length, as in
			// Lock_MatchEPC.
			command += "0020";
			command += Helper_String.PrintHexString((byte)(MatchEPC.trim().length()*4));
			command += MatchEPC.trim();
			lockcommand+="1,"+command;
			
			String reply = uhfReader.DestroyEPC(lockcommand);
			retCode=uhfReader.GetReturnData(reply);
		}
		catch (Exception ex)
		{
		}
		return retCode;
	}
	public int  Destroy_MatchTID(int isoMode, String Killpasswd ,String MatchTID,int MatchTIDStart)
	{
		int retCode=-1;
		try
		{
			String lockcommand = ""+isoMode + "|" + Killpasswd+"|";
			
			// The TID mask starts at bit 0000; the length is again the character count times 4,
			// cast to one byte.
			String command = "02";//TID
			//0000
			command += "0000";
			command += Helper_String.PrintHexString((byte)(MatchTID.trim().length()*4));
			command += MatchTID.trim();
			lockcommand+="1,"+command;
			
			String reply = uhfReader.DestroyEPC(lockcommand);
			retCode=uhfReader.GetReturnData(reply);
		}
		catch (Exception ex)
		{
		}
		return retCode;
	}
}
