package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;

public class CVMCapability {
    /**
     * Defaults to one zero byte, so an instance built with no arguments reports every flag as
     * clear.
     */
    private byte[] capability = new byte[1];
    
    public String getCVMCapability() {
        return CustomUtils.bytesToHexStr(capability);
    }

    /**
     * @return whether no CVM required is set
     */
    public boolean isNoCvmRequired() {
        // Every accessor here works on byte 1 of the array. This class uses bits 4 to 8 and never
        // touches bits 1 to 3.
        return CustomUtils.isBitSetForEmv(capability, 1, 4);
    }

    /**
     * @param noCVMRequired the value to set
     */
    public void setNoCvmRequired(boolean noCVMRequired) {
        // Writes straight into the stored array, so a caller still holding the array given to the
        // constructor sees the change.
        CustomUtils.setBitForEmv(capability, 1, 4, noCVMRequired);
    }

    /**
     * @return whether plaintext PIN for ICC verification is set
     */
    public boolean isPlaintextPinForIccVerification() {
        return CustomUtils.isBitSetForEmv(capability, 1, 8);
    }

    /**
     * @param plaintextPinForIccVerification the value to set
     */
    public void setPlaintextPinForIccVerification(boolean plaintextPinForIccVerification) {
        CustomUtils.setBitForEmv(capability, 1, 8, plaintextPinForIccVerification);
    }

    /**
     * @return whether enciphered PIN for online verification is set
     */
    public boolean isEncipheredPinForOnlineVerification() {
        return CustomUtils.isBitSetForEmv(capability, 1, 7);
    }

    /**
     * @param encipheredPinForOnlineVerification the value to set
     */
    public void setEncipheredPinForOnlineVerification(boolean encipheredPinForOnlineVerification) {
        CustomUtils.setBitForEmv(capability, 1, 7, encipheredPinForOnlineVerification);
    }

    /**
     * @return whether enciphered PIN for offline verification is set
     */
    public boolean isEncipheredPinForOfflineVerification() {
        return CustomUtils.isBitSetForEmv(capability, 1, 5);
    }

    /**
     * @param encipheredPinForOfflineVerification the value to set
     */
    public void setEncipheredPinForOfflineVerification(boolean encipheredPinForOfflineVerification) {
        CustomUtils.setBitForEmv(capability, 1, 5, encipheredPinForOfflineVerification);
    }

    /**
     * @return whether signature (paper) is set
     */
    public boolean isSignaturePaper() {
        return CustomUtils.isBitSetForEmv(capability, 1, 6);
    }

    /**
     * @param signaturePaper the value to set
     */
    public void setSignaturePaper(boolean signaturePaper) {
        CustomUtils.setBitForEmv(capability, 1, 6, signaturePaper);
    }
    
    /**
     * Constructor 
     * @param capability the single capability byte
     * @throws SmartCardException if the array is not exactly 1 byte long
     */
    public CVMCapability(byte[] capability) {
        // A null array fails here with NullPointerException, not SmartCardException.
        if (capability.length == 1) {
            // Keeps the caller's array itself, not a copy.
            this.capability = capability;
        } else {
            throw new SmartCardException("CVM Capability must be initialized with 1 bytes. Length=" + capability.length);
        }
        
    }

    /**
     * Constructor 
     */
    public CVMCapability() {
        
    }

}
