/*
 * Drives Cl06UhfReader end to end against the RfidModule stub on the rfid endpoint, after
 * Devices.start has set up the simulated device. Every test builds a new stub and opens a new
 * connection on a reader kept in a static field, so the reader object outlives single tests. The
 * tests rely on the stub's starting tags, EPCs ending 1111 to 6666, whatever ran before. Tag
 * reports go to a TagListener, and listen() swaps in a fresh one before each operation so that
 * tails() and settle() see only that operation's tags.
 */
package app.rfid.uhf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.rfid.reader.SerialRfidReader;
import app.rfid.uhf.cl06x.Cl06UhfReader;

import com.lanletix.rfid.EPCModel;
import com.lanletix.rfid.G2V2AuthenticateModel;
import com.lanletix.rfid.uhf.Tag6C;
import com.lanletix.rfid.uhf.TagGB;
import com.lanletix.rfid.uhf.TagGJB;
import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_02;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_04;
import com.util.Helper.Helper_String;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import stubs.RfidModule;
import support.Devices;
import support.TagListener;

/** Cl06UhfReader as Adapt joins it on a velvotor device (type 5), over the rfid endpoint. */
@RunWith(RobolectricTestRunner.class)
public class Cl06VelvotorTest {
    /**
     * Static so one Cl06UhfReader is built once and reused by every test; only its connection is
     * opened and closed around each test.
     */
    static Cl06UhfReader reader;
    RfidModule module;
    TagListener tags;

    @Before
    public void open() throws Exception {
        // Runs before every OpenConnect, so the device setup is in place whenever the reader
        // connects.
        Devices.start("Voyager", "K0013A5300000001");
        if (reader == null) {
            reader = new Cl06UhfReader();
        }
        // A new stub module per test, so writes, locks and kills from one test don't carry into
        // another.
        module = new RfidModule("rfid");
        tags = new TagListener();
        // OpenConnect takes the listener that gets tag reports until listen() replaces it.
        assertTrue(reader.OpenConnect(tags));
    }

    @After
    public void close() throws Exception {
        // The reader's connection is closed before the stub endpoint it talks to.
        reader.CloseConnect();
        module.close();
    }

    /**
     * A new listener starts empty, so call this before the operation whose reports are to be
     * checked, never after it.
     */
    TagListener listen() {
        tags = new TagListener();
        reader.setAsynchronousMessage(tags);
        return tags;
    }

    @Test
    public void inventoryReportsTheTagsThatPassTheMatch() throws Exception {
        Tag6C tag6C = new Tag6C(reader);
        // The first inventory reports to the listener given to OpenConnect, so no listen() is
        // needed; all six tags answer.
        assertEquals(0, tag6C.GetEPC(1, 0));
        assertEquals("1111 2222 3333 4444 5555 6666", tags.tails());

        listen();
        // Each match variant narrows the inventory to one tag: by full EPC, by TID, and by user
        // data, where 12343E88 at 8 selects only tag 3333.
        assertEquals(0, tag6C.GetEPC_MatchEPC(1, 0, "E20000000000000000002222"));
        assertEquals("2222", tags.tails());
        listen();
        assertEquals(0, tag6C.GetEPC_MatchTID(1, 0, "E28011002000000000003333"));
        assertEquals("3333", tags.tails());
        listen();
        assertEquals(0, tag6C.GetEPC_MatchUserData(1, 0, "12343E88", 8, null));
        assertEquals("3333", tags.tails());

        listen();
        // The last two numbers pick the user-data words: two words from word 1 give 00020003, and
        // the TID shares the EPC's last four digits.
        assertEquals(0, tag6C.GetEPC_TID_UserData_MatchEPC(1, 0, 1, 2, "E20000000000000000004444"));
        List<EPCModel> read = tags.settle();
        assertEquals(1, read.size());
        assertEquals("E28011002000000000004444", read.get(0)._TID);
        assertEquals("00020003", read.get(0)._UserData);

        listen();
        // Reads one word at EPC bank word 7. Bank word is EPC word plus 2 (see the write test), so
        // this is EPC word 5, the last of six; entry 1, tag 2222, gives 2222.
        assertEquals(0, tag6C.GetEPC_EpcData(1, 0, 7, 1));
        assertEquals("2222", tags.settle().get(1)._EPCData);

        listen();
        // With a G2V2 authenticate model only tag 6666 is reported.
        assertEquals(0, tag6C.GetEPC_G2V2(1, 0, new G2V2AuthenticateModel(1, "00112233445566778899")));
        assertEquals("6666", tags.tails());
    }

    @Test
    public void sensorTagsGiveTheirTemperatures() throws Exception {
        Tag6C tag6C = new Tag6C(reader);
        assertEquals(0, tag6C.GetRFMicron_Temperature(1, 0));
        // Entries 2, 3 and 4 of the settled list are the tags used by the three converters; each
        // turns the data stored on its EPCModel into degrees.
        EPCModel micron = tags.settle().get(2);
        assertEquals(55.0f, tag6C.RFMicron_ConvertTemperature(micron), 0.001f);
        listen();
        assertEquals(0, tag6C.GetEM_Temperature(1, 0));
        assertEquals(25.0f, tag6C.EM_ConvertTemperature(tags.settle().get(3)), 0.001f);
        listen();
        assertEquals(0, tag6C.GetCAB_Temperature(1, 0));
        assertEquals(34.93f, tag6C.CAB_ConvertTemperature(tags.settle().get(4)), 0.001f);

        // an LTU sensor EPC whose byte 11 is 0x81
        EPCModel ltu = new EPCModel(new byte[0], 0);
        // No reader round trip is needed: the check and the conversion work from the EPC string
        // alone.
        ltu._EPC = "0000000000000000F205FB81";
        assertTrue(tag6C.LTU_VerifyTemperature(ltu));
        assertEquals(59.34f, tag6C.LTU_ConvertTemperature(ltu), 0.001f);
    }

    @Test
    public void writesPasswordsLockAndKillChangeTheTags() throws Exception {
        Tag6C tag6C = new Tag6C(reader);
        String first = "E20000000000000000001111";
        // Tag 1111 becomes ...AAAA; later the same tag is found by its TID ...1111, which EPC
        // writes don't change.
        assertEquals(0, tag6C.WriteEPC_MatchEPC(1, "E2000000000000000000AAAA", first, 0));
        assertEquals(0, tag6C.WriteUserData_MatchEPC(1, "BEEF", "E2000000000000000000AAAA", 0));
        listen();
        // Reading one user-data word from word 0 confirms the BEEF write.
        assertEquals(0, tag6C.GetEPC_TID_UserData_MatchEPC(1, 0, 0, 1, "E2000000000000000000AAAA"));
        assertEquals("BEEF", tags.settle().get(0)._UserData);

        // an EPC of nine words, then its last word rewritten from EPC word 8 (bank word 10)
        String tid = "E28011002000000000001111";
        // 36 hex digits are 18 bytes, nine words, so the EPC grows from six words to nine.
        assertEquals(0, tag6C.WriteEPC_MatchTID(1, "E20000000000000000000000000000001234", 0, tid, 0, "00000000"));
        // 5678 goes to EPC word 8, the ninth and last, replacing 1234, as the read on the next
        // lines shows.
        assertEquals(0, tag6C.WriteEPC_MatchTID(1, "5678", 8, tid, 0, "00000000"));
        listen();
        assertEquals(0, tag6C.GetEPC_MatchTID(1, 0, tid));
        assertEquals("E20000000000000000000000000000005678", tags.settle().get(0)._EPC);
        // matched by the TID from its word 1 on
        assertEquals(0, tag6C.WriteUserData_MatchTID(1, "CAFE", tid.substring(4), 1));
        listen();
        assertEquals(0, tag6C.GetEPC_TID_UserData_MatchTID(1, 0, 0, 1, tid.substring(4), 1));
        assertEquals("CAFE", tags.settle().get(0)._UserData);

        // tag 2222 holds access password 12345678 and kill password 87654321
        String second = "E20000000000000000002222";
        // Tag 2222 refuses the default password with 8 and accepts its access password 12345678,
        // becoming ...BBBB.
        assertEquals(8, tag6C.WriteEPC_MatchEPC(1, "E2000000000000000000BBBB", second, 0, "00000000"));
        assertEquals(0, tag6C.WriteEPC_MatchEPC(1, "E2000000000000000000BBBB", second, 0, "12345678"));
        assertEquals(0, tag6C.WriteAccessPassWord(1, "11223344"));
        // After WriteAccessPassWord succeeds, a user-data write to the nine-word tag with the
        // default password returns 8.
        assertEquals(8, tag6C.WriteUserData_MatchEPC(1, "0001", "E20000000000000000000000000000005678", 0));

        String em = "E20000000000000000004444";
        // Locking with third argument 1 makes the next user-data write to tag 4444 return 7;
        // locking again with 0 lets the write through.
        assertEquals(0, tag6C.Lock_MatchEPC(1, 4, 1, em, 0));
        assertEquals(7, tag6C.WriteUserData_MatchEPC(1, "0001", em, 0));
        assertEquals(0, tag6C.Lock_MatchEPC(1, 4, 0, em, 0));
        assertEquals(0, tag6C.WriteUserData_MatchEPC(1, "0001", em, 0));

        // The kill with 00000000 returns 5 and leaves the tag; 87654321, tag 2222's kill password,
        // kills it.
        assertEquals(5, tag6C.Destroy_MatchEPC(1, "00000000", "E2000000000000000000BBBB", 0));
        assertEquals(0, tag6C.Destroy_MatchEPC(1, "87654321", "E2000000000000000000BBBB", 0));
        listen();
        assertEquals(0, tag6C.GetEPC(1, 0));
        // BBBB is gone, the former 1111 now ends in 5678, and 3333 to 6666 are unchanged.
        assertEquals("5678 3333 4444 5555 6666", tags.tails());
    }

    @Test
    public void isoB6TagsAreReadWrittenAndLocked() throws Exception {
        String uid = "E004000011112222";
        // Get6B returns "00" and reports the tag through the listener; the count in the last field
        // decides how many user-data bytes come back: four here, two on the later read.
        assertEquals("00", reader.Get6B("1|1|1|1,0004"));
        List<EPCModel> read = tags.settle();
        assertEquals(uid, read.get(0)._EPC);
        assertEquals("01020304", read.get(0)._UserData);
        assertEquals("0|Write to successful", reader.Write6B("1|" + uid + "|0|AABB"));
        assertEquals("0|Locking success", reader.Lock6B("1|" + uid + "|0"));
        // After the lock at address 0, a further write there fails with code 2, and AABB survives,
        // as the final read shows.
        assertEquals("2|Error writing parameter", reader.Write6B("1|" + uid + "|0|CCDD"));
        assertEquals("0|0", reader.GetLock6B("1|" + uid + "|0"));
        assertEquals("0|1", reader.GetLock6B("1|" + uid + "|1"));
        listen();
        reader.Get6B("1|1|1|1,0002");
        assertEquals("AABB", tags.settle().get(0)._UserData);
    }

    @Test
    public void gbAndGjbTagsAreReadWrittenLockedAndKilled() throws Exception {
        TagGB gb = new TagGB(reader);
        String epc = "E20000000000000000007777";
        // 0x30 is 48, the same value the later writes pass in decimal; only one GB tag answers,
        // with its TID and two user-data words.
        assertEquals(0, gb.GetGB_TID_UserData(1, 0, 0x30, 0, 2));
        List<EPCModel> read = tags.settle();
        assertEquals(1, read.size());
        assertEquals(epc, read.get(0)._EPC);
        assertEquals("E28011002000000000007777", read.get(0)._TID);
        assertEquals("00010002", read.get(0)._UserData);
        // A write with no match and no password returns 8; after LockGB_MatchEPC with A1B2C3D4,
        // the same write matched by TID and given that password succeeds.
        assertEquals(8, gb.WriteGB(1, 48, "BEEF"));
        assertEquals(0, gb.LockGB_MatchEPC(1, 48, 1, epc, 0, "A1B2C3D4"));
        assertEquals(0, gb.WriteGB_MatchTID(1, 48, "BEEF", "E28011002000000000007777", 0, "A1B2C3D4"));
        // an EPC given with spaces is written as its six words
        assertEquals(0, gb.WriteGB_MatchTID(1, 16, "E200 0000 0000 0000 0000 9999", "E28011002000000000007777", 0, "A1B2C3D4"));
        // Writing at 16 replaced the EPC, so later matches have to use ...9999.
        epc = "E20000000000000000009999";
        listen();
        assertEquals(0, gb.GetGB(1, 0));
        assertEquals(epc, tags.settle().get(0)._EPC);
        // A wrong kill password returns 5; 11112222 kills the tag, and the next GB inventory
        // reports nothing.
        assertEquals(5, gb.DestroyGB_MatchEPC(1, "00000000", epc, 0));
        assertEquals(0, gb.DestroyGB_MatchEPC(1, "11112222", epc, 0));
        listen();
        assertEquals(0, gb.GetGB(1, 0));
        assertEquals("", tags.tails());

        TagGJB gjb = new TagGJB(reader);
        listen();
        // GJB calls pass 4 as first argument where the other families pass 1; only tag 8888
        // answers.
        assertEquals(0, gjb.GetGJB(4, 0));
        assertEquals("8888", tags.tails());
        // WriteGJB takes no match and no password and rewrites the single GJB tag's EPC to
        // ...BBBB.
        assertEquals(0, gjb.WriteGJB(4, "E2000000000000000000BBBB"));
        assertEquals(0, gjb.LockGJB(0, 48, 1));
        listen();
        assertEquals(0, gjb.GetGJB(4, 0));
        assertEquals("BBBB", tags.tails());
        // After the kill the inventory still returns 0 but reports nothing, so only the listener
        // shows whether tags were seen.
        assertEquals(0, gjb.DestroyGJB(0, "33334444"));
        listen();
        assertEquals(0, gjb.GetGJB(4, 0));
        assertEquals("", tags.tails());
    }

    @Test
    public void readerSettingsAreStoredAndReadBack() {
        String ok = "0|Configuration is successful";
        // SetPower changes only entry 1; the other three entries keep 20, and GetReaderProperty
        // lists the same values.
        assertEquals(ok, reader.SetPower("1,22"));
        assertEquals("1,22&2,20&3,20&4,20", reader.GetPower());
        assertEquals("1|4|10|1,2,3,4|22,20,20,20", reader.GetReaderProperty());
        assertEquals(ok, reader.SetFrequency("5"));
        assertEquals("5", reader.GetFrequency());
        // A non-numeric value is refused and the stored frequency stays 5.
        assertEquals("1|Spectrum parameter read-write device hardware is not supported", reader.SetFrequency("x"));
        assertEquals("5", reader.GetFrequency());
        assertEquals(ok, reader.SetFrequency("197"));
        assertEquals("197", reader.GetFrequency());
        assertEquals(ok, reader.SetReaderWorkFrequency("1|3,4,5"));
        assertEquals("1|3,4,5", reader.GetReaderWorkFrequency());
        assertEquals(ok, reader.SetReaderScanFrequency("0|7,8"));
        assertEquals("7,8", reader.GetReaderScanFrequency(0));
        // id,value pairs joined by &; ids 1 and 2 fill the first two fields of GetBaseBand, and
        // the fields not set read 0.
        assertEquals(ok, reader.SetBaseBand("1,2&2,4"));
        assertEquals("2|4|0|0", reader.GetBaseBand());
        assertEquals(ok, reader.SetBaseBandX("1,00000001"));
        assertEquals("1,00000001", reader.GetBaseBandX());
        // Same form: 1,100&2,5 reads back as 100|5.
        assertEquals(ok, reader.SetTagUpdateParam("1,100&2,5"));
        assertEquals("100|5", reader.GetTagUpdateParam());
        // Replies are shorter than requests: 1|0,300 reads back as 1|300 and, next, 3|1,2 as 3|1.
        assertEquals(ok, reader.SetReaderAutoSleepParam("1|0,300"));
        assertEquals("1|300", reader.GetReaderAutoSleepParam());
        assertEquals(ok, reader.SetReaderRS485PortParam("3|1,2"));
        assertEquals("3|1", reader.GetReaderRS485PortParam());
        assertEquals(ok, reader.SetReaderSerialPortParam("2"));
        assertEquals("2", reader.GetReaderSerialPortParam());
        // A setting of 9 is refused, while 2 was accepted above.
        assertEquals("1|Failure, does not support the baud rate", reader.SetReaderSerialPortParam("9"));
        assertEquals(ok, reader.SetReaderMacParam("00-11-22-33-44-55"));
        assertEquals("00-11-22-33-44-55", reader.GetReaderMacParam());
        // Id 2 sets the address and id 3 the port; the second call sends only id 3, and the
        // address from the first call is kept.
        assertEquals(ok, reader.SetReaderServerOrClient("1|2,127.0.0.1&3,9000"));
        assertEquals("1|9000|127.0.0.1|0", reader.GetReaderServerOrClient());
        assertEquals(ok, reader.SetReaderServerOrClient("1|3,50000"));
        assertEquals("1|50000|127.0.0.1|0", reader.GetReaderServerOrClient());
        // The fractional part survives the round trip.
        assertEquals(ok, reader.SetReaderUTC("1700000000.250"));
        assertEquals("1700000000.250", reader.GetReaderUTC());
        assertEquals(ok, reader.SetRF("0"));
        assertEquals("1|Other errors", reader.SetRF("5"));
        assertEquals("V2.1.7", reader.GetReaderBaseBandSoftVersion());
        // The serial number comes back in the form Helper_String.Bytes2String gives for the ASCII
        // bytes of the string.
        assertEquals(Helper_String.Bytes2String("CL06-000123".getBytes()), reader.GetReaderBaseBandSoftSerialNo());
        assertEquals("0|Made a successful lift off from its launch carrier", reader.Set_0101_00((byte) 1, (byte) 3));
        assertEquals("1,0,1,0|100,200,300,400", reader.Get_0101_05());
        assertEquals("0|Stop successful", reader.Stop());
    }

    @Test
    public void updateSoftDeliversTheWholeFile() throws Exception {
        // (byte)(i * 7) wraps modulo 256: i = 40 gives 280, stored as 24. The bytes vary over the
        // whole image, so a lost, repeated or reordered chunk changes the array.
        byte[] image = new byte[700];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        Path file = Files.createTempFile("upgrade", ".bin");
        Files.write(file, image);
        assertTrue(reader.UpdateSoft(file.toString()));
        // upgradedImage is what the stub received, and it must match the file byte for byte.
        assertArrayEquals(image, module.upgradedImage());
        Files.delete(file);
    }

    @Test
    public void customCommandsAndThePassThroughServerReachTheModule() throws Exception {
        // control word of class 0010, MID 0x04 (get frequency), no data
        assertEquals("03", reader.SendCustomCommand("02040000"));

        byte[] request = new Frame_0010_02().GetByteData(false);
        // The pass-through server listens on loopback port 9090 while the reader is connected; the
        // three-second timeout makes a missing reply fail instead of hang.
        try (Socket client = new Socket(InetAddress.getLoopbackAddress(), 9090)) {
            client.setSoTimeout(3000);
            OutputStream out = client.getOutputStream();
            InputStream in = client.getInputStream();
            // one frame split over two writes, then two frames in one write
            out.write(request, 0, 4);
            out.flush();
            // The pause makes the two halves likely to arrive as separate reads, so the server has
            // to keep a partial frame until the rest comes.
            Thread.sleep(300);
            out.write(request, 4, request.length - 4);
            out.flush();
            byte[] twice = new byte[request.length * 2];
            System.arraycopy(request, 0, twice, 0, request.length);
            System.arraycopy(request, 0, twice, request.length, request.length);
            out.write(twice);
            out.flush();
            // Three requests went out, so three replies are due, each 15 bytes: 7 bytes of header,
            // length and CRC (FRAME in ProtocolTest has 12 for 5 data bytes) plus 8 data bytes.
            for (int i = 0; i < 3; i++) {
                byte[] reply = new byte[15];
                int got = 0;
                // TCP may deliver a reply in pieces, so reading repeats until all 15 bytes are in.
                while (got < reply.length) {
                    got += in.read(reply, got, reply.length - got);
                }
                BaseFrame frame = new BaseFrame(reply);
                assertTrue(frame.CheckCRC());
                assertEquals("0114021403140414", frame.GetReturnData());
            }
        }
    }

    @Test
    public void aStaleReplyDoesNotEndTheWaitForTheRealOne() throws Exception {
        // connection is the SerialRfidReader under the reader, reached through a field visible
        // from this package.
        SerialRfidReader connection = reader.connection;
        // A leftover reply of another frame class is in responseFrame before the wait starts.
        connection.responseFrame = new BaseFrame(new Frame_0010_02().GetByteData(false));
        // The request goes out 200 ms after the wait begins, well inside 1200 ms, so waitForFrame
        // must pass over the stale frame and keep waiting, not return it or null.
        new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            connection.sendFrame(new Frame_0010_04());
        }).start();
        Frame_0010_04 frame = connection.waitForFrame(Frame_0010_04.class, 1200);
        assertEquals("3", frame.GetReturnData());
    }
}
