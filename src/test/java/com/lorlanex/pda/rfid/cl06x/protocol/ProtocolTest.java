/*
 * Checks the frame codec under the reader: encoding a frame to wire bytes, the CRC, parsing bytes
 * back into BaseFrame, data packing in set frames, status texts, and EPCModel parsing of upload
 * data. The last test drives RfidReader's receive thread directly by writing into its ringBuffer
 * under bufferLock, showing that a frame failing the CRC never reaches waitForFrame.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.rfid.reader.RfidReader;

import com.lanletix.rfid.EPCModel;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    // AA | control 0x02 (class 0010) | MID 0x10 | length 5 | 01 00 02 00 06 | CRC 0x14E7
    static final byte[] FRAME = {(byte) 0xAA, 0x02, 0x10, 0x00, 0x05, 0x01, 0x00, 0x02, 0x00, 0x06,
            0x14, (byte) 0xE7};

    @Test
    public void frameEncodesToTheWireBytes() {
        // 1|0|2,0006 packs as 01, 00, then 02 and 0006 as two bytes: the five data bytes of FRAME.
        assertArrayEquals(FRAME, new Frame_0010_10("1|0|2,0006").GetByteData(false));
    }

    @Test
    public void crcIsTheUmtsVariant() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        // "123456789" giving 0xFEE8 is the standard check value of CRC-16/UMTS: polynomial 0x8005,
        // initial value zero, no reflection and no final XOR.
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xE8}, Helper_Protocol.CRC16_8005(check, check.length));
    }

    @Test
    public void baseFrameParsesTheBytesBackAndChecksTheCrc() {
        BaseFrame frame = new BaseFrame(FRAME.clone());
        assertTrue(frame.CheckCRC());
        assertEquals("0010", frame._CW._CW_8_11);
        assertEquals(0x10, frame._CW._CW_MID);
        assertEquals(5, frame._Data_Len);
        assertEquals("0100020006", frame.GetReturnData());

        byte[] changed = FRAME.clone();
        // A single changed data byte has to fail the check.
        changed[7] = 0x03;
        assertFalse(new BaseFrame(changed).CheckCRC());
    }

    @Test
    public void setFramesTakeUnsignedValuesAndRefuseOthers() {
        // Values above 127 are taken as unsigned: 200 becomes 0xC8, and 40000 becomes the two
        // bytes 9C 40 (156 × 256 + 64). In Frame_1010_04, 100 takes four bytes, 00 00 00 64.
        assertArrayEquals(new byte[]{1, (byte) 200, 3, 4, 5, (byte) 0x9C, 0x40, 6}, new Frame_0101_5C("1|200|3|4|5|40000|6")._Data);
        assertArrayEquals(new byte[]{0, 0, 0, 100, (byte) 200, 3}, new Frame_1010_04("100|200|3")._Data);
        // A non-numeric field throws instead of packing a default.
        assertThrows(RuntimeException.class, () -> new Frame_1010_04("100|x"));
    }

    @Test
    public void statusCodesMapToTheirText() {
        BaseFrame reply = new BaseFrame();
        reply._CW = new ControlWord((byte) 0x11, "0010", "0", "0");
        reply._Data = new byte[]{8};
        reply._Data_Len = 1;
        // The reply is rebuilt with status byte 8 and decoded as Frame_0010_11.
        assertEquals("8|Access password mistake", new Frame_0010_11(reply.GetByteData(false)).GetReturnData());
    }

    @Test
    public void uploadsParseIntoEpcModelAndTruncatedOnesStayEmpty() {
        // Trace: 0004 is the EPC length in bytes, then E2001122, then 3000 and 01. After that come
        // type, two-byte length and value: 02 the TID, 03 user data, 07 with 12 bytes split 2, 2
        // and 8, and 08 the EM data. No type fills the CAB field, so it stays "".
        EPCModel model = new EPCModel(Helper_String.hexStringToBytes("0004E2001122" + "3000" + "01"
                + "020002AABB" + "0300020102" + "07000C" + "0050" + "05DC" + "12343E8834FA19C8" + "080002FF9C"), 0);
        assertEquals("E2001122", model._EPC);
        assertEquals("AABB", model._TID);
        assertEquals("0102", model._UserData);
        assertEquals("0050", model._RFRSSIData);
        assertEquals("05DC", model._RFTemperatureData);
        assertEquals("12343E8834FA19C8", model._RFCaliberateTemperatureData);
        assertEquals("FF9C", model._EMSensorData);
        assertEquals("", model._CABSensorData);

        // 000C claims 12 EPC bytes but only 2 follow, so EPC and TID stay empty.
        EPCModel truncated = new EPCModel(Helper_String.hexStringToBytes("000CE200"), 0);
        assertEquals("", truncated._EPC);
        assertEquals("", truncated._TID);
    }

    @Test
    public void framesWithABadCrcAreDropped() throws Exception {
        // The empty body adds no behaviour, so only RfidReader's own receive path runs.
        RfidReader reader = new RfidReader() {
        };
        reader.startReceiveThread();
        byte[] good = FRAME.clone();
        byte[] bad = FRAME.clone();
        // Byte 6 is a data byte, so the CRC fails.
        bad[6] = 0x7F;
        feed(reader, bad);
        // The bad frame is dropped: a 300 ms wait gives null.
        assertEquals(null, reader.waitForFrame(Frame_0010_10.class, 300));
        feed(reader, good);
        assertEquals("1|Select load parameter error", reader.waitForFrame(Frame_0010_10.class, 1500).GetReturnData());
        // Clearing running lets the receive thread end.
        reader.running = false;
    }

    private static void feed(RfidReader reader, byte[] bytes) {
        // notify needs bufferLock held, and the bytes go in under the same lock, so the receive
        // thread sees the whole write at once.
        synchronized (reader.bufferLock) {
            reader.ringBuffer.write(bytes, 0, bytes.length);
            reader.bufferLock.notify();
        }
    }
}
