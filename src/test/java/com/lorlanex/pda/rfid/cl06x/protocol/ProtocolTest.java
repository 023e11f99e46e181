package com.lorlanex.pda.rfid.cl06x.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.util.Helper.Helper_Protocol;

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
        assertArrayEquals(FRAME, new Frame_0010_10("1|0|2,0006").GetByteData(false));
    }

    @Test
    public void crcIsTheUmtsVariant() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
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
        changed[7] = 0x03;
        assertFalse(new BaseFrame(changed).CheckCRC());
    }
}
