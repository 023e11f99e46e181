/*
 * Parses one uploaded tag record into hex strings by walking the type-length fields that follow
 * the EPC header. Every value goes through Helper_String.Bytes2String, and a short or malformed
 * record leaves the remaining fields at "".
 */
package com.lanletix.rfid;

import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

/**
 * One tag from a reader's upload: U16 EPC length, EPC, U16 PC, antenna, then any number of
 * "id, U16 length, bytes" fields (2 TID, 3 user data, 7 RF Micron RSSI, temperature and
 * calibration, 8 EM sensor, 9 EPC-bank data, 12 CAB sensor). Parsing never throws; absent fields
 * stay "".
 */
public class EPCModel {
    public String _EPC = "";
    public String _TID = "";
    public String _UserData = "";
    public String _RFRSSIData = "";
    public String _RFTemperatureData = "";
    public String _RFCaliberateTemperatureData = "";
    public String _EMSensorData = "";
    public String _EPCData = "";
    public String _CABSensorData = "";

    /**
     * @param type 0 for 6C, 1 for 6B, 2 for GB tags; the record has the same layout for each.
     */
    public EPCModel(byte[] data, int type) {
        try {
            int epcLength = Helper_Protocol.U16BytesToInt(data, 0);
            // The header needs two length bytes, the EPC, two PC bytes and the antenna byte; with
            // epcLength 12, a record shorter than 17 bytes sets nothing.
            if (2 + epcLength + 3 > data.length) {
                return;
            }
            _EPC = Helper_String.Bytes2String(data, 2, epcLength);
            // PC and antenna are skipped, not stored, and the fields begin right after them.
            int index = 2 + epcLength + 3;
            // A field needs its id byte and two length bytes before its value can be read.
            while (index + 3 <= data.length) {
                int id = data[index] & 0xFF;
                int length = Helper_Protocol.U16BytesToInt(data, index + 1);
                index += 3;
                // A value that runs past the end stops the walk, and the fields already read are
                // kept.
                if (index + length > data.length) {
                    break;
                }
                String value = Helper_String.Bytes2String(data, index, length);
                switch (id) {
                    case 2:
                        _TID = value;
                        break;
                    case 3:
                        _UserData = value;
                        break;
                    case 7:
                        // Shorter values are ignored; the three substrings take characters 0-4,
                        // 4-8 and 8-24 of the string.
                        if (length >= 12) {
                            _RFRSSIData = value.substring(0, 4);
                            _RFTemperatureData = value.substring(4, 8);
                            _RFCaliberateTemperatureData = value.substring(8, 24);
                        }
                        break;
                    case 8:
                        _EMSensorData = value;
                        break;
                    case 9:
                        _EPCData = value;
                        break;
                    case 12:
                        _CABSensorData = value;
                        break;
                    default:
                        break;
                }
                // Unknown ids are skipped by their length here, and a repeated id overwrites the
                // earlier value.
                index += length;
            }
        } catch (Exception e) {
            // a record shorter than it says leaves the fields read so far
        }
    }
}
