/*
 * Robolectric tests that drive HfReader against an RfidModule in HF mode on channel 0 of a Scout
 * device. They check the string answers for reader settings and for ISO 15693, ISO 14443A and
 * Mifare cards, along with firmware upload and a request the module never answers.
 */
package app.rfid.hf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import stubs.RfidModule;
import support.Devices;
import support.SocketPeer;
import support.TagListener;

/** HfReader as Adapt joins it on an x3a device (type 1): power line 2, bridge channel 0. */
@RunWith(RobolectricTestRunner.class)
public class HfReaderTest {
    /**
     * Key type code passed to the Mifare calls; the block command test also sends 97.
     */
    static final String KEY_A = "96";
    RfidModule module;
    HfReader reader;

    @Before
    public void open() throws Exception {
        Devices.start("Scout", "K0019A7300000001");
        module = new RfidModule("channel0");
        module.hf = true;
        reader = new HfReader();
        assertTrue(reader.OpenConnect(new TagListener()));
    }

    @After
    public void close() throws Exception {
        // openPowersTheModuleAndItAnswers has already closed the reader, so CloseConnect must cope
        // with a second call.
        reader.CloseConnect();
        module.close();
    }

    @Test
    public void openPowersTheModuleAndItAnswers() throws Exception {
        // HF is id 2 in Device, so open raises power2 and CloseConnect lowers it.
        assertEquals("1", SocketPeer.state("power2"));
        assertEquals("V1.2.3|CL06-HF", reader.GetReaderInformation());
        assertEquals("0|Configuration is successful", reader.SetReaderSerialPortParam("7"));
        // Code 2 must be refused with the baud-rate failure text, while 7 is accepted.
        assertEquals("1|Failure, does not support the baud rate", reader.SetReaderSerialPortParam("2"));
        reader.CloseConnect();
        assertEquals("0", SocketPeer.state("power2"));
    }

    @Test
    public void iso15693CardsAreFoundReadWrittenAndLocked() {
        assertEquals("01E004010012345678", reader.GetISO15693SN("00", "00"));
        // Read answers carry 00 before the four block bytes, which start here as 03 03 03 03.
        assertEquals("0003030303", reader.ReadISO15693("0", "", "3"));
        assertEquals("0|Write to successful", reader.WriteISO15693("0", "", "3", "AABBCCDD"));
        assertEquals("00AABBCCDD", reader.ReadISO15693("0", "", "3"));
        // addressed to the card
        assertEquals("0|Write to successful", reader.WriteISO15693("0", "1", "4", "11223344"));
        assertEquals("0011223344", reader.ReadISO15693("0", "1", "4"));
        assertEquals("0|Success", reader.LockISO15693("0", "3"));
        // Once block 3 is locked, writing it fails with code 3.
        assertEquals("3|Other errors", reader.WriteISO15693("0", "", "3", "01020304"));
        assertEquals("0001000000000000000000000000", reader.GetStateISO15693("0"));
    }

    @Test
    public void iso14443aCardsAnswerUntilHalted() {
        assertEquals("1122334408", reader.GetISO14443ASN("0", "00"));
        assertEquals("0578807002", reader.RATSiso14443a("0"));
        assertEquals("0|Configuration is successful", reader.PPSiso14443a("0", "0"));
        String challenge = reader.APDUiso14443a("0084000008");
        // Twenty hex digits are eight challenge bytes followed by 9000.
        assertEquals(20, challenge.length());
        assertTrue(challenge.endsWith("9000"));
        assertEquals("0|Success", reader.DeselctISO14443A());
        assertEquals("0|Configuration is successful", reader.HaltISO14443A());
        // After HaltISO14443A the card stops answering selection until ResetISO14443A, so the same
        // call fails here and succeeds afterwards.
        assertEquals("4|Other errors", reader.GetISO14443ASN("0", "00"));
        assertEquals("0|Configuration is successful", reader.ResetISO14443A("1"));
        assertEquals("1122334408", reader.GetISO14443ASN("0", "00"));
    }

    @Test
    public void mifareBlocksNeedTheSectorKey() {
        String sn = "11223344";
        String key = "FFFFFFFFFFFF";
        assertEquals("00000000000000000000000000000000", reader.ReadMifare(sn, "08", KEY_A, key, "1", "0"));
        // The write data starts with 00, and the read afterwards returns only the sixteen bytes
        // after it.
        assertEquals("0|Write to successful",
                reader.WriteMifare(sn, "08", KEY_A, key, "1", "00" + "0102030405060708090A0B0C0D0E0F10"));
        assertEquals("0102030405060708090A0B0C0D0E0F10", reader.ReadMifare(sn, "08", KEY_A, key, "1", "0"));
        // A different key against the same sector must be refused with code 2.
        assertEquals("2|Authentication failed", reader.ReadMifare(sn, "08", KEY_A, "A0A1A2A3A4A5", "1", "0"));
        // Two block commands on block 2, the first with key type 97, must leave it reading 03
        // followed by zeros.
        assertEquals("0|Success", reader.BlockCommandMifare(sn, "08", "97", key, "2", "1", "C105000000"));
        assertEquals("0|Success", reader.BlockCommandMifare(sn, "08", KEY_A, key, "2", "1", "C002000000"));
        assertEquals("03000000000000000000000000000000", reader.ReadMifare(sn, "08", KEY_A, key, "2", "1"));
    }

    @Test
    public void updateSoftDeliversTheWholeFile() throws Exception {
        byte[] image = new byte[300];
        for (int i = 0; i < image.length; i++) {
            // Byte i is 255 - i, so the 300 bytes pass 0 and wrap to 0xFF, and an offset slip in
            // the upload changes what arrives.
            image[i] = (byte) (255 - i);
        }
        Path file = Files.createTempFile("hf-upgrade", ".bin");
        Files.write(file, image);
        assertTrue(reader.UpdateSoft(file.toString()));
        assertArrayEquals(image, module.upgradedImage());
        Files.delete(file);
    }

    @Test
    public void aRequestWithNoReplyGivesAnEmptyAnswer() throws Exception {
        // With the module closed the request gets no reply, and the answer must be an empty
        // string; the module is then closed a second time by close.
        module.close();
        assertEquals("", reader.GetReaderInformation());
    }
}
