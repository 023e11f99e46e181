/*
 * Drives a high-frequency RFID reader over a serial channel, turning each device-control,
 * ISO15693, ISO14443A and Mifare operation into one request frame and a wait for a reply frame of
 * the same class. OpenConnect powers the "HF" device and creates and starts the channel. Every
 * command method uses that channel, so OpenConnect must succeed first, and CloseConnect stops it
 * and powers the device down. Each command returns the reply's GetReturnData text, or "" when
 * waitForFrame yields null. UpdateSoft streams a file in 256-byte chunks through
 * sendFrameWithRetry, framed by start and stop frames, and reports the outcome as a boolean.
 */
package app.rfid.hf;

import app.rfid.reader.SerialRfidReader;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0100_01;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol.Frame_0001_00;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol.Frame_0001_02;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_80;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_81;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_82;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_83;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_84;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_85;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_86;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693.Frame_0010_A0;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693.Frame_0010_A1;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693.Frame_0010_A2;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693.Frame_0010_A3;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693.Frame_0010_A4;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.mifare.Frame_0010_90;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.mifare.Frame_0010_91;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.mifare.Frame_0010_92;
import com.lanletix.rfid.IAsynchronousMessage;
import com.lanletix.rfid.hf.HF;
import com.port.Adapt;

import java.io.FileInputStream;

public class HfReader extends HF
{
    /**
     * Stays null until OpenConnect builds it, and CloseConnect sets it back to null; command
     * methods dereference it directly.
     */
    private SerialRfidReader channel=null;
    // Sends an upgrade frame, retrying up to three times until a non-empty reply arrives
    private String sendFrameWithRetry(int index,byte[] data)
    {
        // Stays "" when all three attempts get no usable reply, and callers treat "" as a timeout.
        String rsp="";
        Frame_0100_01 frame=new Frame_0100_01(index, data);
        // The same frame object is resent on each attempt. A reply frame whose return data is ""
        // counts as a failure and triggers another send, like a missing frame.
        for(int r=0;r<3;r++)
        {
            channel.sendFrame(frame);
            Frame_0100_01 frame2;
            if((frame2=channel.waitForFrame(Frame_0100_01.class))!=null)
            {
                rsp=frame2.GetReturnData();
            }
            if(rsp.equals("")==false)break;
        }
        return rsp;
    }
    @Override
    public boolean OpenConnect(IAsynchronousMessage listener) {
        try
        {
            // A refused power-up or any exception returns false before a channel is created.
            if(Adapt.getPowermanagerInstance().enable("HF")==false)return false;
            // Gives the powered device 200 ms before the serial channel is opened.
            Thread.sleep(200);
        }catch(Exception e)
        {
            return false;
        }
        try
        {
            channel=new SerialRfidReader("HF");
            // The listener is assigned before start() is called.
            channel.listener=listener;
            channel.start();
            Thread.sleep(100);
        }catch(Exception e)
        {
            return false;
        }

        return true;
    }

    @Override
    public void CloseConnect() {
        try
        {
            // The null check lets this run when no channel was opened; power is still disabled in
            // that case.
            if(channel!=null)
            {
                channel.stop();
                channel=null;
            }
            Adapt.getPowermanagerInstance().disable("HF");
            Thread.sleep(50);
        }catch(Exception e){}
    }

    @Override
    public String GetReaderInformation() {
        // Every command method follows this pattern: send the request, block on waitForFrame for
        // the matching reply class, and return "" if it yields null.
        String rsp="";
        Frame_0001_00 frame=new Frame_0001_00();
        channel.sendFrame(frame);
        Frame_0001_00 frame2=channel.waitForFrame(Frame_0001_00.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String SetReaderSerialPortParam(String strBaudRate) {
        String rsp="";
        // The baud string is passed to the frame as given; this method does not parse or check it.
        Frame_0001_02 frame=new Frame_0001_02(strBaudRate);
        channel.sendFrame(frame);
        Frame_0001_02 frame2=channel.waitForFrame(Frame_0001_02.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String GetISO15693SN(String strAFI, String strTimeOut) {
        String rsp="";
        Frame_0010_A0 frame=new Frame_0010_A0(strAFI, strTimeOut);
        channel.sendFrame(frame);
        Frame_0010_A0 frame2=channel.waitForFrame(Frame_0010_A0.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String ReadISO15693(String strFlags, String strSN, String strDetailData) {
        String rsp="";
        // The three strings are passed to the frame unchanged, and only the reply's return data
        // comes back.
        Frame_0010_A1 frame=new Frame_0010_A1(strFlags, strSN, strDetailData);
        channel.sendFrame(frame);
        Frame_0010_A1 frame2=channel.waitForFrame(Frame_0010_A1.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String WriteISO15693(String strFlags, String strSN, String strDetailData, String strNum) {
        String rsp="";
        Frame_0010_A2 frame=new Frame_0010_A2(strFlags, strSN, strDetailData, strNum);
        channel.sendFrame(frame);
        Frame_0010_A2 frame2=channel.waitForFrame(Frame_0010_A2.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String LockISO15693(String strAddress, String strSN) {
        String rsp="";
        Frame_0010_A3 frame=new Frame_0010_A3(strAddress, strSN);
        channel.sendFrame(frame);
        Frame_0010_A3 frame2=channel.waitForFrame(Frame_0010_A3.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String GetStateISO15693(String strAddress) {
        String rsp="";
        Frame_0010_A4 frame=new Frame_0010_A4(strAddress);
        channel.sendFrame(frame);
        Frame_0010_A4 frame2=channel.waitForFrame(Frame_0010_A4.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String GetISO14443ASN(String strSAK, String strMode) {
        String rsp="";
        Frame_0010_80 frame=new Frame_0010_80(strSAK, strMode);
        channel.sendFrame(frame);
        Frame_0010_80 frame2=channel.waitForFrame(Frame_0010_80.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String HaltISO14443A() {
        String rsp="";
        Frame_0010_81 frame=new Frame_0010_81();
        channel.sendFrame(frame);
        Frame_0010_81 frame2=channel.waitForFrame(Frame_0010_81.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String ResetISO14443A(String strTime) {
        String rsp="";
        Frame_0010_82 frame=new Frame_0010_82(strTime);
        channel.sendFrame(frame);
        Frame_0010_82 frame2=channel.waitForFrame(Frame_0010_82.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String RATSiso14443a(String strTime) {
        String rsp="";
        Frame_0010_83 frame=new Frame_0010_83(strTime);
        channel.sendFrame(frame);
        Frame_0010_83 frame2=channel.waitForFrame(Frame_0010_83.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String PPSiso14443a(String strRATS, String strTime) {
        String rsp="";
        Frame_0010_84 frame=new Frame_0010_84(strRATS, strTime);
        channel.sendFrame(frame);
        Frame_0010_84 frame2=channel.waitForFrame(Frame_0010_84.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String APDUiso14443a(String strCmd) {
        String rsp="";
        Frame_0010_85 frame=new Frame_0010_85(strCmd);
        channel.sendFrame(frame);
        Frame_0010_85 frame2=channel.waitForFrame(Frame_0010_85.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String DeselctISO14443A() {
        String rsp="";
        Frame_0010_86 frame=new Frame_0010_86();
        channel.sendFrame(frame);
        Frame_0010_86 frame2=channel.waitForFrame(Frame_0010_86.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String ReadMifare(String strSN, String strSAK, String strPwdType, String strPwd, String strSector, String strBlock) {
        String rsp="";
        // Sector, block and key arguments are passed to the frame as given; this method does not
        // check them.
        Frame_0010_90 frame=new Frame_0010_90(strSN, strSAK, strPwdType, strPwd, strSector, strBlock);
        channel.sendFrame(frame);
        Frame_0010_90 frame2=channel.waitForFrame(Frame_0010_90.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String WriteMifare(String strSN, String strSAK, String strPwdType, String strPwd, String strSector, String strBlockData) {
        String rsp="";
        Frame_0010_91 frame=new Frame_0010_91(strSN, strSAK, strPwdType, strPwd, strSector, strBlockData);
        channel.sendFrame(frame);
        Frame_0010_91 frame2=channel.waitForFrame(Frame_0010_91.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public String BlockCommandMifare(String strSN, String strSAK, String strPwdType, String strPwd, String strSector, String strBlock, String strCommand) {
        String rsp="";
        Frame_0010_92 frame=new Frame_0010_92(strSN, strSAK, strPwdType, strPwd, strSector, strBlock, strCommand);
        channel.sendFrame(frame);
        Frame_0010_92 frame2=channel.waitForFrame(Frame_0010_92.class);
        if(frame2!=null)rsp=frame2.GetReturnData();
        return rsp;
    }

    @Override
    public boolean UpdateSoft(String filePath) {
        boolean result=false;
        try
        {
            // The whole file is read into memory at once, sized by available(). The chunking below
            // works from buff.length, not from fileLen.
            FileInputStream fis = new FileInputStream(filePath);
            byte[] buff;
            int fileLen=0;
            buff=new byte[fis.available()];
            fileLen=fis.read(buff);
            fis.close();
            Log.d("Debug","Upgrade file length:"+fileLen);
            // An empty file skips the upgrade entirely, and the method returns false without
            // sending any frame.
            if(fileLen>0)
            {
                // 100*1024*1024 is 104857600 bytes. Files at or above this size throw, and the
                // catch below turns that into false.
                if(buff.length>=100*1024*1024)
                {
                    throw new Exception("File Max not more than 100M!");
                }

                int max=buff.length;
                int frameSize=256;
                // Ceiling division: a 1000-byte file gives 1000/256 = 3 with remainder 232, so 4
                // frames.
                int frameCount=(max%frameSize==0) ? max/frameSize : (max/frameSize)+1;
                int count=0;
                for(int i=0;i<frameCount;i++)
                {
                    byte[] sendData;
                    // Full chunks are 256 bytes and the last chunk takes the remainder. For 1000
                    // bytes, offsets 0, 256 and 512 are full and offset 768 gets 232 bytes.
                    if (count + frameSize <= max) {
                        sendData = new byte[frameSize];
                        System.arraycopy(buff, count, sendData, 0, frameSize);
                    }
                    else {
                        sendData = new byte[max - count];
                        System.arraycopy(buff, count, sendData, 0, sendData.length);
                    }
                    // count grows by frameSize even after the short last chunk, but it is not read
                    // after the loop.
                    count+=frameSize;
                    // The start request (index 0, no data) is sent only once, before chunk 0. Its
                    // reply must end in "0" or the upgrade aborts.
                    if(i==0)
                    {
                        String rsp=sendFrameWithRetry(0x00, new byte[]{});//upgradeStart
                        if(rsp.endsWith("0")==false)
                        {
                            throw new Exception("Upgrade file timeout!");
                        }
                    }
                    // Chunk i is sent with index i, so chunk 0 carries the same index as
                    // the start request.
                    String rsp=sendFrameWithRetry(i, sendData);
                    // An empty reply after three attempts aborts the upgrade, and so does a reply
                    // ending in "1". Any other ending is accepted and the next chunk is sent.
                    if(rsp==null||rsp.equals(""))
                    {
                        throw new Exception("Upgrade file timeout!");
                    }
                    else
                    {
                        if(rsp.endsWith("1"))
                        {
                            throw new Exception("Failed to return to reader!");
                        }
                    }
                }
                // After the last chunk, a stop frame with index -1 and no data is sent. Only a
                // reply ending in "0" sets result to true; otherwise the failure is just logged.
                String rsp=sendFrameWithRetry(-1, new byte[]{});//upgradeStop
                if(rsp.endsWith("0")==false)
                {
                    Log.d("Debug","Check failed!");
                }
                else
                {
                    Log.d("Debug","Upgrade success!");
                    result=true;
                }
            }
        }catch(Exception e)
        {
            // Every abort above, including the thrown messages, ends here and is only logged, so
            // the caller sees false.
            Log.d("Debug","Upgrade Exception:"+e.getMessage());
        }
        return result;
    }
}
