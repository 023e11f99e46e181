/*
 * Declares what an HF back end must provide: connection, reader settings, ISO 15693, ISO 14443A
 * and Mifare commands, and an update from a file path. OpenConnect takes the listener for uploaded
 * tags, and CloseConnect ends the connection. Every argument is a String, so numbers, flags and
 * keys travel as text and each back end parses them itself.
 */
package com.lanletix.rfid.hf;

import com.lanletix.rfid.IAsynchronousMessage;

/**
 * Base for HF reader back ends; every command answers as a String, "" when nothing came.
 */
public abstract class HF {
    public abstract boolean OpenConnect(IAsynchronousMessage msg);

    public abstract void CloseConnect();

    public abstract String GetReaderInformation();

    public abstract String SetReaderSerialPortParam(String strBaudRate);

    public abstract String GetISO15693SN(String strAFI, String strTimeOut);

    public abstract String ReadISO15693(String strFlags, String strSN, String strDetailData);

    public abstract String WriteISO15693(String strFlags, String strSN, String strDetailData, String strNum);

    public abstract String LockISO15693(String strAddress, String strSN);

    public abstract String GetStateISO15693(String strAddress);

    public abstract String GetISO14443ASN(String strSAK, String strMode);

    public abstract String HaltISO14443A();

    public abstract String ResetISO14443A(String strTime);

    public abstract String RATSiso14443a(String strTime);

    public abstract String PPSiso14443a(String strRATS, String strTime);

    public abstract String APDUiso14443a(String strCmd);

    public abstract String DeselctISO14443A();

    /**
     * The three Mifare calls share the card number, SAK, key type, key and sector; WriteMifare has
     * no separate block argument.
     */
    public abstract String ReadMifare(String strSN, String strSAK, String strPwdType, String strPwd, String strSector, String strBlock);

    public abstract String WriteMifare(String strSN, String strSAK, String strPwdType, String strPwd, String strSector, String strBlockData);

    public abstract String BlockCommandMifare(String strSN, String strSAK, String strPwdType, String strPwd, String strSector, String strBlock, String strCommand);

    public abstract boolean UpdateSoft(String filePath);
}
