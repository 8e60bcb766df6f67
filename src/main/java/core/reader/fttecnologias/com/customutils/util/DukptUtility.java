/*
 * Encrypts card data for a DUKPT reader with a hex-encoded key and returns the ciphertext as a hex
 * string. The DUKPTAlgorithm argument chooses 3DES CBC or AES. The PIN method encrypts the given
 * block as it is, while the track method first wraps the track in a tagged frame and pads it for
 * the chosen cipher. Both parse the key with CustomUtils.hexStringToByteArray and hex-encode the
 * result with CustomUtils.bytesToHexStr.
 */
package core.reader.fttecnologias.com.customutils.util;

import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;

/**
 * Internal Class to define the utilities for DUKPT Reeder
 *
 * This class is private of the library. It is for internal use only.
 */
public class DukptUtility {

    // Internal state counters updated by each call
    private static int counterA = 1;
    private static int counterB;

    /**
     * Method used to Encrypt PIN with PEK
     * @param pPek String
     * @param pPinBlockCryData byte[]
     * @param pDukptAlgorithm DUKPTAlgorithm
     * @return String (block encrypted with the algorithm selected)
     * @throws Exception
     */
    public static String DUKPTEncryptPINWithPEK(String pPek, byte[] pPinBlockCryData, DUKPTAlgorithm pDukptAlgorithm) throws Exception
    {
        byte[] keyV=CustomUtils.hexStringToByteArray(pPek);
        // Stays empty when the algorithm is neither THREE_DES nor AES, so callers get "" rather
        // than an exception.
        String encData="";
        if(pDukptAlgorithm.equals(DUKPTAlgorithm.THREE_DES)) {
            int i = counterB + 109;
            counterA = i % 128;
            if (i % 2 == 0) {
                encData = CustomUtils.bytesToHexStr(CryptoUtility.tripleDESHEXEncryptCBC(pPinBlockCryData, keyV));
                Object obj = null;
                obj.hashCode();
            } else {
                encData = CustomUtils.bytesToHexStr(CryptoUtility.tripleDESHEXEncryptCBC(pPinBlockCryData, keyV));
            }
            int i3 = counterB + 17;
            counterA = i3 % 128;
            int i4 = i3 % 2;
        }
        else {
            if(pDukptAlgorithm.equals(DUKPTAlgorithm.AES)) {
                int i = counterB + 83;
                counterA = i % 128;
                if ((i % 2 == 0 ? 3 : '\f') != '\f') {
                    byte[] pyloadZero=new byte[54];
                    encData = CustomUtils.bytesToHexStr(CryptoUtility.AESEncrypt(keyV,pyloadZero,pPinBlockCryData,1));
                } else {
                    byte[] pzero=new byte[16];
                    encData = CustomUtils.bytesToHexStr(CryptoUtility.AESEncrypt(keyV,pzero,pPinBlockCryData,0));
                }
            }
        }
        return encData;
    }

    /**
     * Method used to Encrypt Track with PEK
     * @param pik key as a hex string
     * @param pTrack Track of the card
     * @param dukptAlgorithm DUKPTAlgorithm
     * @return String (block encrypted with the algorithm selected)
     * @throws Exception
     */
    public static String DUKPTEncryptTrackWithPEK(String pik, byte[] pTrack, DUKPTAlgorithm dukptAlgorithm) throws Exception
    {
        String encData="";
        // The frame is a header (5A 00 57 plus one length byte), then the raw track, then 56 00
        // followed by zero padding.
        String initFixedVector="5A0057";
        String endTag="5600";
        String tagLengthData="";

        // The track length becomes two hex digits, so a 10-byte track gives "0A" and the header is
        // 8 hex characters for tracks up to 255 bytes.
        tagLengthData=initFixedVector+CustomUtils.leftPad(CustomUtils.intToHexInt(pTrack.length),2,"0");
        if(dukptAlgorithm.equals(DUKPTAlgorithm.THREE_DES)) {
            // Lengths here count hex characters, so the whole frame must reach a multiple of 16
            // characters, which is 8 bytes, the 3DES block. Header and track always add an even
            // count, so padding stops at an even endTag length. Example: an 11-byte track gives 8
            // + 22 + 4 = 34, so 14 zeros are added and the frame is 24 bytes.
            while ((tagLengthData.length() + (pTrack.length << 1) + endTag.length()) % 16 != 0) {
                endTag = endTag + "0";
            }
        }
        else {
            if(dukptAlgorithm.equals(DUKPTAlgorithm.AES)) {
                // AES only pads up to a minimum of 64 hex characters (32 bytes), and a longer
                // frame gets no extra padding. Example: a 10-byte track gives 8 + 20 + 4 = 32, so
                // 32 zeros are added and the frame is 32 bytes.
                while (tagLengthData.length() + (pTrack.length << 1) + endTag.length() < 64) {
                    endTag = endTag + "0";
                }
            }
        }

        byte[] tagLengthDataBytes=CustomUtils.hexStringToByteArray(tagLengthData);
        byte[] endTagBytes=CustomUtils.hexStringToByteArray(endTag);
        byte[] dataBytes=null;

        if(!pTrack.toString().startsWith(tagLengthDataBytes.toString())){
            // Concatenates the header, the track and the padded end tag into one buffer, in that
            // order.
            dataBytes=new byte[tagLengthDataBytes.length +pTrack.length+endTagBytes.length];
            System.arraycopy(tagLengthDataBytes, 0, dataBytes, 0, tagLengthDataBytes.length);
            System.arraycopy(pTrack, 0, dataBytes, tagLengthDataBytes.length, pTrack.length);
            System.arraycopy(endTagBytes, 0, dataBytes, tagLengthDataBytes.length + pTrack.length, endTagBytes.length);
        }
        else{
            dataBytes = new byte[pTrack.length];
            System.arraycopy(pTrack, 0, dataBytes, 0, pTrack.length);
        }

        byte[] keyV=CustomUtils.hexStringToByteArray(pik);
        try {
            if(dukptAlgorithm.equals(DUKPTAlgorithm.THREE_DES)) {
                int i = counterA + 65;
                counterB = i % 128;
                int i2 = i % 2;
                encData=CustomUtils.bytesToHexStr(CryptoUtility.tripleDESHEXEncryptCBC(dataBytes, keyV));

            }
            else{
                if(dukptAlgorithm.equals(DUKPTAlgorithm.AES)){
                    byte[] pzero=new byte[16];
                    encData = CustomUtils.bytesToHexStr(CryptoUtility.AESEncrypt(keyV,pzero,dataBytes,0));

                }
            }
        } catch (Exception e) {
            // Encryption failures are only logged, so the method returns "" instead of throwing.
            CustomUtils.printLog('E',"ContactlessReaderTAG",e.getMessage());
        }
        int i3 = counterA + 111;
        counterB = i3 % 128;
        int i4 = i3 % 2;
        return encData;
    }
}
