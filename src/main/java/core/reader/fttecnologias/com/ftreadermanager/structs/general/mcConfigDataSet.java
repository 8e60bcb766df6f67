/*
 * Holds one reader configuration as named string fields plus a string-to-string map, each reached
 * through a getter and a setter that return or store the value as given, with no checks or
 * copying. Every accessor also advances two static counters shared by all instances, writing one
 * counter from the other plus an odd constant and reducing the sum mod 128. Because each write
 * flips parity from the source counter, counterA stays even and counterB stays odd after any
 * sequence of calls. The parity tests inside the accessors read those counters, and under that
 * rule each test picks the path that returns the field or completes the store. The map can be
 * installed whole with setOtherDataObjects or built one entry at a time with setTlvDataBaseItem,
 * which creates a Hashtable on first use.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import java.util.Hashtable;
import java.util.Map;

/**
 * No constructor logic exists, so every string field and the map start as null until a setter
 * runs; instances share only the two static counters.
 */
public class mcConfigDataSet {

    // Rolling counters that drive the opaque branch predicates in the accessors.
    private static int counterA = 0;
    /**
     * Starts odd while counterA starts even; every later write takes the other counter plus an odd
     * constant mod 128, so values stay in 0..127 and keep these parities.
     */
    private static int counterB = 1;

    private String acquirerId;
    private String additionalTerminalCapabilities;
    private String appVersionNumberTerminal;
    private String balanceReadAfterGenAC;
    private String balanceReadBeforeGenAC;
    private String cardDataInputCapability;
    private String cvmCapabilityCvmRequired;
    private String cvmCapabilityNoCvmRequired;
    private String dsvnTerm;
    private String defaultUdol;
    private String dsAcType;
    private String dsInputCard;
    private String dsInputTerminal;
    private String dsOdsInfo;
    private String dsOdsInfoForReader;
    private String dsOdsTerm;
    private String holdTimeValue;
    private String dsRequestedOperatorId;
    private String interfaceDeviceSerialNumber;
    private String magStripeAppVersionNumber;
    private String magStripeCvmCapabilityCvmRequired;
    private String magStripeCvmCapabilityNoCvmRequired;
    private String maxLifetimeTornTransactionLogRecord;
    private String maxNumberTornTransactionLogRecords;
    private String maxRrpGracePeriod;
    private String merchantCategoryCode;
    private String merchantId;
    private String messageHoldTime;
    private String merchantNameAndLocation;
    private String minRrpGracePeriod;
    private String mobileSupportIndicator;
    private String proceedToFirstWriteFlag;
    private String rrpAccuracyThreshold;
    private String readerCtlNoOnDeviceCvm;
    private String readerCtlOnDeviceCvm;
    private String readerCvmRequiredLimit;
    private String readerContactlessFloorLimit;
    private String securityCapability;
    private String tagsToRead;
    private String tagsToWriteAfterGenAC;
    private String tagsToWriteBeforeGenAC;
    private String terminalActionCodesDefault;
    private String terminalActionCodesDenail;
    private String terminalActionCodesOnline;
    private String terminalCapabilities;
    private String terminalCountryCode;
    private String terminalExpectedTransmissionTimeForRrpCapdu;
    private String terminalExpectedTransmissionTimeForRrpRapdu;
    private String terminalId;
    private String terminalRiskManagement;
    private String terminalType;
    private String timeOutValue;
    private String kernelId;
    private String kernelConfig;
    /**
     * Stays null until setOtherDataObjects assigns a map or setTlvDataBaseItem creates one;
     * getTlvDataBase hands out this same reference, so callers share it and see each other's
     * changes.
     */
    private Map<String, String> tlvDataBase;

    /**
     * Reads counterB twice and writes counterA twice, the second write winning; with counterB at
     * 1, up is 14 and down is 60, which is even, so b is 96 and the stored value is returned with
     * counterA at 60.
     */
    public String getAcquirerId() {
        int up = counterB + 13;
        counterA = up % 128;
        int a = up % 2;
        String r = this.acquirerId;
        int down = counterB + 59;
        counterA = down % 128;
        int b = down % 2 != 0 ? 7 : 96;
        if (b != 7) {
            return r;
        } else {
            try {
                int o = 51 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Chains the counters: counterA takes counterB plus 59, then counterB takes the new counterA
     * plus 59; from counterB at 1 that gives 60 and 119, and 119 is odd, so b is 22 and the field
     * is returned.
     */
    public String getAdditionalTerminalCapabilities() {
        int up = counterB + 59;
        counterA = up % 128;
        int a = up % 2;
        String r = this.additionalTerminalCapabilities;
        int down = counterA + 59;
        counterB = down % 128;
        int b = down % 2 == 0 ? 90 : 22;
        if (b != 90) {
            return r;
        } else {
            try {
                int o = 86 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test here; from counterA at 0 it sets counterB to 121 and then counterA to 226 mod
     * 128, which is 98, before returning the field.
     */
    public String getAppVersionNumberTerminal() {
        int up = counterA + 121;
        counterB = up % 128;
        int a = up % 2;
        String r = this.appVersionNumberTerminal;
        int down = counterB + 105;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * Changes only counterB; counterA at 0 gives up 65, an odd sum, so a is 98, the guarded block
     * is skipped and the field is returned with counterB at 65.
     */
    public String getBalanceReadAfterGenAC() {
        int up = counterA + 65;
        counterB = up % 128;
        int a = up % 2 == 0 ? 20 : 98;
        String r = this.balanceReadAfterGenAC;
        if (a != 98) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * No parity test; counterA at 98 sends counterB to 171 mod 128, that is 43, and counterA to 43
     * plus 69, that is 112, and the field comes back as stored.
     */
    public String getBalanceReadBeforeGenAC() {
        int up = counterA + 73;
        counterB = up % 128;
        int a = up % 2;
        String r = this.balanceReadBeforeGenAC;
        int down = counterB + 69;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * Writes counterA only; with counterB at 43, up is 120, even because counterB is odd, so a is
     * 78 and the field is returned.
     */
    public String getCardDataInputCapability() {
        int up = counterB + 77;
        counterA = up % 128;
        int a = up % 2 != 0 ? 28 : 78;
        String r = this.cardDataInputCapability;
        if (a == 28) {
            try {
                int down = 26 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * Shares offset 77 with getCardDataInputCapability and getTerminalType, so from equal counterB
     * values all three leave counterA equal; counterB at 1 gives 78, even, so a is 1 and the field
     * is returned.
     */
    public String getCvmCapabilityCvmRequired() {
        int up = counterB + 77;
        counterA = up % 128;
        int a = up % 2 != 0 ? 0 : 1;
        String r = this.cvmCapabilityCvmRequired;
        if (a != 1) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * Writes counterB twice from the same counterA, the second write replacing the first; counterA
     * at 0 gives 35, odd, so a is 15, then counterB ends at 77.
     */
    public String getCvmCapabilityNoCvmRequired() {
        int up = counterA + 35;
        counterB = up % 128;
        int a = up % 2 == 0 ? 50 : 15;
        String r = this.cvmCapabilityNoCvmRequired;
        if (a == 50) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 77;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterB at 77 makes up 184, stored in counterA as 56; the sum is even, a is 36, and the
     * field is returned.
     */
    public String getDSVNTerm() {
        int up = counterB + 107;
        counterA = up % 128;
        int a = up % 2 != 0 ? 30 : 36;
        String r = this.dsvnTerm;
        if (a != 36) {
            try {
                int down = 15 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * Feeds the new counterA back into counterB: from counterB at 1, counterA becomes 64 and down
     * is 169, stored as 41; down is odd, so b is 6 and the method returns at once.
     */
    public String getDefaultUdol() {
        int up = counterB + 63;
        counterA = up % 128;
        int a = up % 2;
        String r = this.defaultUdol;
        int down = counterA + 105;
        counterB = down % 128;
        int b = down % 2 == 0 ? 34 : 6;
        if (b != 34) {
            return r;
        } else {
            try {
                Object obj = null;
                obj.hashCode();
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 41 gives up 106, even, so a is 8; counterA is then overwritten with 41 plus 59,
     * which is 100, before the field is returned.
     */
    public String getDsACType() {
        int up = counterB + 65;
        counterA = up % 128;
        int a = up % 2 != 0 ? 95 : 8;
        String r = this.dsAcType;
        if (a == 95) {
            try {
                int down = 53 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterB + 59;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * Both writes go to counterA from the same counterB, so only the second survives; with
     * counterB at 1 counterA ends at 60 and the field is returned.
     */
    public String getDsInputCard() {
        int up = counterB + 119;
        counterA = up % 128;
        int a = up % 2;
        String r = this.dsInputCard;
        int down = counterB + 59;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * Two parity tests in sequence: counterB at 1 gives up 108, so a is 1 and the first block is
     * passed over; down is then 119, odd, so z is true and the field is returned with counterB at
     * 119.
     */
    public String getDsInputTerminal() {
        int up = counterB + 107;
        counterA = up % 128;
        int a = up % 2 != 0 ? 0 : 1;
        String r = this.dsInputTerminal;
        if (a != 1) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 11;
        counterB = down % 128;
        boolean z = down % 2 != 0;
        if (!z) {
            try {
                int o = 12 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            return r;
        }
    }

    /**
     * No parity test; counterB is written twice from counterA, and from counterA at 0 it ends at
     * 113.
     */
    public String getDsODSInfo() {
        int up = counterA + 125;
        counterB = up % 128;
        int a = up % 2;
        String r = this.dsOdsInfo;
        int down = counterA + 113;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterB at 113 gives up 218, stored as 90 in counterA; the even sum selects 9, so the
     * guarded block is not entered.
     */
    public String getDsODSInfoForReader() {
        int up = counterB + 105;
        counterA = up % 128;
        int a = up % 2 != 0 ? 37 : 9;
        String r = this.dsOdsInfoForReader;
        if (a != 9) {
            try {
                int down = 7 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * counterA at 0 gives 81, odd, so z is false; counterB becomes 81, up1 is 112, even, so b is
     * false and the field is returned with counterA at 112.
     */
    public String getDsODSTerm() {
        int up = counterA + 81;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a == 0;
        String r = this.dsOdsTerm;
        if (z) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int up1 = counterB + 31;
        counterA = up1 % 128;
        boolean b = up1 % 2 != 0;
        if (b) {
            try {
                int o = 12 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            return r;
        }
    }

    /**
     * No parity test; counterB at 1 moves counterA to 8 and then counterB to 97.
     */
    public String getDsRequestedOperatorId() {
        int up = counterB + 7;
        counterA = up % 128;
        int a = up % 2;
        String r = this.dsRequestedOperatorId;
        int down = counterA + 89;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * Both sums add 67 to the same counterA, so counterB is written the same value twice; counterA
     * at 0 gives 67, odd, so a is 78 and the field is returned.
     */
    public String getHoldTimeValue() {
        int up = counterA + 67;
        counterB = up % 128;
        int a = up % 2 == 0 ? 80 : 78;
        String r = this.holdTimeValue;
        if (a != 78) {
            try {
                int down = 62 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 67;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterA at 8 gives up 27, odd, so a is 71; counterB is then replaced with 8 plus 45, which
     * is 53.
     */
    public String getInterfaceDeviceSerialNumber() {
        int up = counterA + 19;
        counterB = up % 128;
        int a = up % 2 == 0 ? 78 : 71;
        String r = this.interfaceDeviceSerialNumber;
        if (a == 78) {
            try {
                int down = 99 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 45;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterA at 0 gives 115, odd, so z is false; counterB at 115 plus 7 is 122, even, so b is
     * false and the field is returned with counterA at 122.
     */
    public String getKernelConfig() {
        int up = counterA + 115;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a == 0;
        String r = this.kernelConfig;
        if (z) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int up1 = counterB + 7;
        counterA = up1 % 128;
        boolean b = up1 % 2 != 0;
        if (b) {
            try {
                int o = 5 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            return r;
        }
    }

    /**
     * counterB at 1 gives up 50, even, so a is 95; counterA is then set to 1 plus 15, which is 16.
     */
    public String getKernelId() {
        int up = counterB + 49;
        counterA = up % 128;
        int a = up % 2 != 0 ? 6 : 95;
        String r = this.kernelId;
        if (a != 95) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterB + 15;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * From counterA at 0, counterB becomes 103 and then 117; the odd second sum gives b of 49, so
     * the field is returned directly.
     */
    public String getMagStripeAppVersionNumber() {
        int up = counterA + 103;
        counterB = up % 128;
        int a = up % 2;
        String r = this.magStripeAppVersionNumber;
        int down = counterA + 117;
        counterB = down % 128;
        int b = down % 2 == 0 ? 32 : 49;
        if (b != 49) {
            try {
                int o = 43 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * counterA at 0 leaves counterB at 25 and then 5; 5 is odd, so b is 79 and the method returns
     * before the else path.
     */
    public String getMagStripeCVMCapabilityCVMRequired() {
        int up = counterA + 25;
        counterB = up % 128;
        int a = up % 2;
        String r = this.magStripeCvmCapabilityCvmRequired;
        int down = counterA + 5;
        counterB = down % 128;
        int b = down % 2 == 0 ? 19 : 79;
        if (b != 19) {
            return r;
        } else {
            try {
                Object[] objArr = null;
                int length = objArr.length;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test; from counterA at 0, counterB is set to 7 and then 39.
     */
    public String getMagStripeCVMCapabilityNoCVMRequired() {
        int up = counterA + 7;
        counterB = up % 128;
        int a = up % 2;
        String r = this.magStripeCvmCapabilityNoCvmRequired;
        int down = counterA + 39;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * No parity test; counterB at 1 makes counterA 104 and then counterB 104 plus 21, which is
     * 125.
     */
    public String getMaxLifetimeTornTransactionLogRecord() {
        int up = counterB + 103;
        counterA = up % 128;
        int a = up % 2;
        String r = this.maxLifetimeTornTransactionLogRecord;
        int down = counterA + 21;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * No parity test; counterA at 0 gives counterB 103, then counterA 200 mod 128, which is 72.
     */
    public String getMaxNumberTornTransactionLogRecords() {
        int up = counterA + 103;
        counterB = up % 128;
        int a = up % 2;
        String r = this.maxNumberTornTransactionLogRecords;
        int down = counterB + 97;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterB at 1 sets counterA to 58 and down to 95; down is odd, so z is false and the field
     * is returned.
     */
    public String getMaxRRPGracePeriod() {
        int up = counterB + 57;
        counterA = up % 128;
        int a = up % 2;
        String r = this.maxRrpGracePeriod;
        int down = counterA + 37;
        counterB = down % 128;
        boolean z = down % 2 == 0;
        if (z) {
            try {
                int o = 52 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            return r;
        }
    }

    /**
     * No parity test; counterB takes counterA plus 77 and then counterA plus 3, so from counterA
     * at 0 it ends at 3.
     */
    public String getMerchantCategoryCode() {
        int up = counterA + 77;
        counterB = up % 128;
        int a = up % 2;
        String r = this.merchantCategoryCode;
        int down = counterA + 3;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * No parity test; counterA at 0 moves counterB to 11 and counterA to 102.
     */
    public String getMerchantId() {
        int up = counterA + 11;
        counterB = up % 128;
        int a = up % 2;
        String r = this.merchantId;
        int down = counterB + 91;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterB at 1 gives 106, even, so a is 88; up1 is 106 plus 39, 145, stored as 17 and odd, so
     * b is false and the field is returned.
     */
    public String getMerchantNameAndLocation() {
        int up = counterB + 105;
        counterA = up % 128;
        int a = up % 2 != 0 ? 6 : 88;
        String r = this.merchantNameAndLocation;
        if (a == 6) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int up1 = counterA + 39;
        counterB = up1 % 128;
        boolean b = up1 % 2 == 0;
        if (b) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            return r;
        }
    }

    /**
     * counterA at 0 gives 109, odd, so a is 46 and the field is returned with counterB at 109.
     */
    public String getMessageHoldTime() {
        int up = counterA + 109;
        counterB = up % 128;
        int a = up % 2 == 0 ? 23 : 46;
        String r = this.messageHoldTime;
        if (a == 23) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * No parity test; counterB at 1 yields counterA 80 and then counterB 181 mod 128, which is 53.
     */
    public String getMinRRPGracePeriod() {
        int up = counterB + 79;
        counterA = up % 128;
        int a = up % 2;
        String r = this.minRrpGracePeriod;
        int down = counterA + 101;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * No parity test; counterB at 1 yields counterA 64 and then counterB 165 mod 128, which is 37.
     */
    public String getMobileSupportIndicator() {
        int up = counterB + 63;
        counterA = up % 128;
        int a = up % 2;
        String r = this.mobileSupportIndicator;
        int down = counterA + 101;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterB at 1 gives counterA 8 and down 17; down is odd, so b is false and the field is
     * returned with counterB at 17.
     */
    public String getProceedToFirstWriteFlag() {
        int up = counterB + 7;
        counterA = up % 128;
        int a = up % 2;
        String r = this.proceedToFirstWriteFlag;
        int down = counterA + 9;
        counterB = down % 128;
        boolean b = down % 2 == 0;
        if (!b) {
            return r;
        } else {
            try {
                Object obj = null;
                obj.hashCode();
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Both writes go to counterA from the same counterB; with counterB at 1 they are 118 and then
     * 78.
     */
    public String getRRPAccuracyThreshold() {
        int up = counterB + 117;
        counterA = up % 128;
        int a = up % 2;
        String r = this.rrpAccuracyThreshold;
        int down = counterB + 77;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterA at 0 gives counterB 5 and then 33; 33 is odd, so b is 76 and the field is returned
     * immediately.
     */
    public String getReaderCTLNoOnDeviceCVM() {
        int up = counterA + 5;
        counterB = up % 128;
        int a = up % 2;
        String r = this.readerCtlNoOnDeviceCvm;
        int down = counterA + 33;
        counterB = down % 128;
        int b = down % 2 == 0 ? 6 : 76;
        if (b == 76) {
            return r;
        } else {
            try {
                Object obj = null;
                obj.hashCode();
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 gives counterA 12 and then 90; 90 is even, so b is 51 and the first return is
     * taken.
     */
    public String getReaderCTLOnDeviceCVM() {
        int up = counterB + 11;
        counterA = up % 128;
        int a = up % 2;
        String r = this.readerCtlOnDeviceCvm;
        int down = counterB + 89;
        counterA = down % 128;
        int b = down % 2 != 0 ? 79 : 51;
        if (b != 79) {
            return r;
        } else {
            try {
                Object obj = null;
                obj.hashCode();
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 gives up 12, even, so a is 0; counterA is then reset to 1 plus 13, which is
     * 14.
     */
    public String getReaderCVMRequiredLimit() {
        int up = counterB + 11;
        counterA = up % 128;
        int a = up % 2 != 0 ? 1 : 0;
        String r = this.readerCvmRequiredLimit;
        if (a == 1) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterB + 13;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterB at 1 gives up 44, even, so a is 0; counterB is then rewritten from the new counterA
     * as 44 plus 19, which is 63.
     */
    public String getReaderContactlessFloorLimit() {
        int up = counterB + 43;
        counterA = up % 128;
        int a = up % 2 != 0 ? 1 : 0;
        String r = this.readerContactlessFloorLimit;
        if (a != 0) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 19;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * No parity test; counterB is written twice from counterA, and from counterA at 0 it ends at
     * 41.
     */
    public String getSecurityCapability() {
        int up = counterA + 35;
        counterB = up % 128;
        int a = up % 2;
        String r = this.securityCapability;
        int down = counterA + 41;
        counterB = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * No parity test; counterA at 0 sets counterB to 39, and counterB plus 21 sets counterA to 60.
     */
    public String getTagsToRead() {
        int up = counterA + 39;
        counterB = up % 128;
        int a = up % 2;
        String r = this.tagsToRead;
        int down = counterB + 21;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterA at 0 sets counterB to 7; down is 7 plus 39, 46, even, so b is false and the field
     * is returned with counterA at 46.
     */
    public String getTagsToWriteAfterGenAC() {
        int up = counterA + 7;
        counterB = up % 128;
        int a = up % 2;
        String r = this.tagsToWriteAfterGenAC;
        int down = counterB + 39;
        counterA = down % 128;
        boolean b = down % 2 != 0;
        if (!b) {
            return r;
        } else {
            try {
                Object[] objArr = null;
                int length = objArr.length;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test; counterA at 0 sets counterB to 39, and 39 plus 73 sets counterA to 112.
     */
    public String getTagsToWriteBeforeGenAC() {
        int up = counterA + 39;
        counterB = up % 128;
        int a = up % 2;
        String r = this.tagsToWriteBeforeGenAC;
        int down = counterB + 73;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterB at 1 gives up 26, even, so a is 0 and the field is returned with counterA at 26.
     */
    public String getTerminalActionCodesDefault() {
        int up = counterB + 25;
        counterA = up % 128;
        int a = up % 2 != 0 ? 1 : 0;
        String r = this.terminalActionCodesDefault;
        if (a != 0) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * counterA at 0 gives 35, odd, so a is 22; counterA then takes 35 plus 107, 142 mod 128, which
     * is 14.
     */
    public String getTerminalActionCodesDenail() {
        int up = counterA + 35;
        counterB = up % 128;
        int a = up % 2 == 0 ? 47 : 22;
        String r = this.terminalActionCodesDenail;
        if (a == 47) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterB + 107;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterB at 1 gives counterA 28 and down 73; down is odd, so b is false and the field is
     * returned.
     */
    public String getTerminalActionCodesOnline() {
        int up = counterB + 27;
        counterA = up % 128;
        int a = up % 2;
        String r = this.terminalActionCodesOnline;
        int down = counterA + 45;
        counterB = down % 128;
        boolean b = down % 2 == 0;
        if (!b) {
            return r;
        } else {
            try {
                int o = 55 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test; both writes go to counterA from counterB, and counterB at 1 leaves it at 54.
     */
    public String getTerminalCapabilities() {
        int up = counterB + 27;
        counterA = up % 128;
        int a = up % 2;
        String r = this.terminalCapabilities;
        int down = counterB + 53;
        counterA = down % 128;
        int b = down % 2;
        return r;
    }

    /**
     * counterB at 1 gives up 108, even, so a is 1 and the field is returned with counterA at 108.
     */
    public String getTerminalCountryCode() {
        int up = counterB + 107;
        counterA = up % 128;
        int a = up % 2 != 0 ? 0 : 1;
        String r = this.terminalCountryCode;
        if (a == 0) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * Two tests read the same unchanged counterA; at 0 the first sum is 55, odd, so z is false,
     * and the second is 21, odd, so b is 57 and the field is returned.
     */
    public String getTerminalExpectedTransmissionTimeForRRPCAPDU() {
        int up = counterA + 55;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a == 0;
        String r = this.terminalExpectedTransmissionTimeForRrpCapdu;
        if (z) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 21;
        counterB = down % 128;
        int b = down % 2 == 0 ? 53 : 57;
        if (b != 53) {
            return r;
        } else {
            try {
                Object[] objArr = null;
                int length = objArr.length;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 sets counterB to 79 and then 115; 115 is odd, so b is 42 and the field is
     * returned.
     */
    public String getTerminalExpectedTransmissionTimeForRRPRAPDU() {
        int up = counterA + 79;
        counterB = up % 128;
        int a = up % 2;
        String r = this.terminalExpectedTransmissionTimeForRrpRapdu;
        int down = counterA + 115;
        counterB = down % 128;
        int b = down % 2 == 0 ? 93 : 42;
        if (b != 42) {
            try {
                int o = 74 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * counterA at 0 gives up 27, odd, so a is 1 and the field is returned with counterB at 27.
     */
    public String getTerminalId() {
        int up = counterA + 27;
        counterB = up % 128;
        int a = up % 2 == 0 ? 0 : 1;
        String r = this.terminalId;
        if (a != 1) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * counterB at 1 gives up 32, even, so a is 1 and the field is returned with counterA at 32.
     */
    public String getTerminalRiskManagement() {
        int up = counterB + 31;
        counterA = up % 128;
        int a = up % 2 != 0 ? 0 : 1;
        String r = this.terminalRiskManagement;
        if (a != 1) {
            try {
                int down = 68 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * counterB at 1 gives up 78, even, so a is 66 and the field is returned.
     */
    public String getTerminalType() {
        int up = counterB + 77;
        counterA = up % 128;
        int a = up % 2 != 0 ? 18 : 66;
        String r = this.terminalType;
        if (a == 18) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * counterB at 1 gives up 44, even, so a is 50 and the field is returned with counterA at 44.
     */
    public String getTimeOutValue() {
        int up = counterB + 43;
        counterA = up % 128;
        int a = up % 2 != 0 ? 10 : 50;
        String r = this.timeOutValue;
        if (a != 50) {
            try {
                int down = 21 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * Returns the stored map reference itself, null if no map has been set or item added; counterA
     * at 0 sets counterB to 59 and then 53, odd, so b is false and m comes back.
     */
    public Map<String, String> getTlvDataBase() {
        int up = counterA + 59;
        counterB = up % 128;
        int a = up % 2;
        Map<String, String> m = this.tlvDataBase;
        int down = counterA + 53;
        counterB = down % 128;
        boolean b = down % 2 == 0;
        if (!b) {
            return m;
        } else {
            try {
                int o = 16 / 0;
                return m;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * The field is assigned before either parity test; counterB at 1 gives up 112, even, so a is
     * 19, then down is 52, even, so b is false and the method returns.
     */
    public void setAcquirerId(String acquirerId) {
        int up = counterB + 111;
        counterA = up % 128;
        int a = up % 2 != 0 ? 24 : 19;
        this.acquirerId = acquirerId;
        if (a == 24) {
            try {
                int down = 28 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterB + 51;
        counterA = down % 128;
        boolean b = down % 2 != 0;
        if (!b) {
            return;
        } else {
            try {
                int o = 41 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 gives up 117, odd, so a is 89 and the store is the last effect besides
     * counterB becoming 117.
     */
    public void setAdditionalTerminalCapabilities(String additionalTerminalCapabilities) {
        int up = counterA + 117;
        counterB = up % 128;
        int a = up % 2 == 0 ? 75 : 89;
        this.additionalTerminalCapabilities = additionalTerminalCapabilities;
        if (a == 75) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 gives up 88, even, so z is false and the method returns after storing the
     * value, with counterA at 88.
     */
    public void setAppVersionNumberTerminal(String appVersionNumberTerminal) {
        int up = counterB + 87;
        counterA = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.appVersionNumberTerminal = appVersionNumberTerminal;
        if (!z) {
            return;
        } else {
            try {
                int o = 20 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 sets counterB to 87; down is 87 plus 67, 154, stored as 26 and even, so z is
     * true and the method returns.
     */
    public void setBalanceReadAfterGenAC(String balanceReadAfterGenAC) {
        int up = counterA + 87;
        counterB = up % 128;
        int a = up % 2;
        this.balanceReadAfterGenAC = balanceReadAfterGenAC;
        int down = counterB + 67;
        counterA = down % 128;
        boolean z = down % 2 == 0;
        if (z) {
            return;
        } else {
            try {
                int o = 5 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 writes counterA as 92 and then 52; 52 is even, so z is true and the method
     * returns after the store.
     */
    public void setBalanceReadBeforeGenAC(String balanceReadBeforeGenAC) {
        int up = counterB + 91;
        counterA = up % 128;
        int a = up % 2;
        this.balanceReadBeforeGenAC = balanceReadBeforeGenAC;
        int down = counterB + 51;
        counterA = down % 128;
        boolean z = down % 2 == 0;
        if (z) {
            return;
        } else {
            try {
                Object obj = null;
                obj.hashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 gives up 90, even, so a is 98 and the method ends after the store.
     */
    public void setCardDataInputCapability(String cardDataInputCapability) {
        int up = counterB + 89;
        counterA = up % 128;
        int a = up % 2 != 0 ? 92 : 98;
        this.cardDataInputCapability = cardDataInputCapability;
        if (a != 98) {
            try {
                int o = 99 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test; counterB at 1 sets counterA to 2 and then 88.
     */
    public void setCvmCapabilityCvmRequired(String cvmCapabilityCvmRequired) {
        int up = counterB + 1;
        counterA = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.cvmCapabilityCvmRequired = cvmCapabilityCvmRequired;
        int down = counterB + 87;
        counterA = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterB at 1 gives up 74, even, so a is 1; counterB then becomes 74 plus 61, 135 mod 128,
     * which is 7.
     */
    public void setCvmCapabilityNoCvmRequired(String cvmCapabilityNoCvmRequired) {
        int up = counterB + 73;
        counterA = up % 128;
        int a = up % 2 != 0 ? 0 : 1;
        this.cvmCapabilityNoCvmRequired = cvmCapabilityNoCvmRequired;
        if (a != 1) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 61;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * No parity test; counterB is written twice from counterA, and counterA at 0 leaves it at 55.
     */
    public void setDSVNTerm(String dsvnTerm) {
        int up = counterA + 53;
        counterB = up % 128;
        boolean a = up % 2 != 0;
        this.dsvnTerm = dsvnTerm;
        int down = counterA + 55;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterB at 1 gives up 46, even, so a is 43; down is 46 plus 21, 67, odd, so b is 86 and the
     * method returns.
     */
    public void setDefaultUdol(String defaultUdol) {
        int up = counterB + 45;
        counterA = up % 128;
        int a = up % 2 != 0 ? 66 : 43;
        this.defaultUdol = defaultUdol;
        if (a == 66) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 21;
        counterB = down % 128;
        int b = down % 2 == 0 ? 57 : 86;
        if (b != 57) {
            return;
        } else {
            try {
                Object[] objArr = null;
                int length = objArr.length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test; counterB at 1 sets counterA to 18, and 18 plus 15 sets counterB to 33.
     */
    public void setDsACType(String dsAcType) {
        int up = counterB + 17;
        counterA = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.dsAcType = dsAcType;
        int down = counterA + 15;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterA at 0 gives up 91, odd, so a is 1; counterB is then overwritten with 115.
     */
    public void setDsInputCard(String dsInputCard) {
        int up = counterA + 91;
        counterB = up % 128;
        int a = up % 2 == 0 ? 0 : 1;
        this.dsInputCard = dsInputCard;
        if (a == 0) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 115;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterB at 1 gives up 18, even, so a is 89; down uses the same counterB, 1 plus 7, 8, even,
     * so b is false and the method returns.
     */
    public void setDsInputTerminal(String dsInputTerminal) {
        int up = counterB + 17;
        counterA = up % 128;
        int a = up % 2 != 0 ? 90 : 89;
        this.dsInputTerminal = dsInputTerminal;
        if (a == 90) {
            try {
                int o = 18 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterB + 7;
        counterA = down % 128;
        boolean b = down % 2 != 0;
        if (b) {
            try {
                int o = 35 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            return;
        }
    }

    /**
     * counterB at 1 writes counterA as 62 and then 72; 72 is even, so the comparison yields 66 and
     * nothing further runs.
     */
    public void setDsODSInfo(String dsOdsInfo) {
        int up = counterB + 61;
        counterA = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.dsOdsInfo = dsOdsInfo;
        int down = counterB + 71;
        counterA = down % 128;
        if ((down % 2 != 0 ? 17 : 66) != 66) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 gives up 69, odd, so a is false and the method ends after the store.
     */
    public void setDsODSInfoForReader(String dsOdsInfoForReader) {
        int up = counterA + 69;
        counterB = up % 128;
        boolean a = up % 2 == 0;
        this.dsOdsInfoForReader = dsOdsInfoForReader;
        if (a) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 writes counterB as 85 and then 17; 17 is odd, so b is false and the method
     * returns.
     */
    public void setDsODSTerm(String dsOdsTerm) {
        int up = counterA + 85;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.dsOdsTerm = dsOdsTerm;
        int down = counterA + 17;
        counterB = down % 128;
        boolean b = down % 2 == 0;
        if (b) {
            try {
                int o = 13 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            return;
        }
    }

    /**
     * counterA at 0 gives up 85, odd, so a is 1 and the method ends after the store.
     */
    public void setDsRequestedOperatorId(String dsRequestedOperatorId) {
        int up = counterA + 85;
        counterB = up % 128;
        int a = up % 2 == 0 ? 0 : 1;
        this.dsRequestedOperatorId = dsRequestedOperatorId;
        if (a == 0) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 sets counterB to 41; down is 41 plus 99, 140, stored as 12 and even, so b is
     * false and the method ends.
     */
    public void setHoldTimeValue(String holdTimeValue) {
        int up = counterA + 41;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.holdTimeValue = holdTimeValue;
        int down = counterB + 99;
        counterA = down % 128;
        boolean b = down % 2 != 0;
        if (b) {
            try {
                Object obj = null;
                obj.hashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 gives up 69, odd, so a is 85; counterB is then replaced with 0 plus 5, which
     * is 5.
     */
    public void setInterfaceDeviceSerialNumber(String interfaceDeviceSerialNumber) {
        int up = counterA + 69;
        counterB = up % 128;
        int a = up % 2 == 0 ? 39 : 85;
        this.interfaceDeviceSerialNumber = interfaceDeviceSerialNumber;
        if (a != 85) {
            try {
                int o = 18 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 5;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterA at 0 gives up 45, odd, so a is 0 and the method ends after the store.
     */
    public void setKernelConfig(String kernelConfig) {
        int up = counterA + 45;
        counterB = up % 128;
        int a = up % 2 == 0 ? 1 : 0;
        this.kernelConfig = kernelConfig;
        if (a != 0) {
            try {
                int o = 16 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test; counterB is written twice from counterA, and from counterA at 0 it ends at
     * 93.
     */
    public void setKernelId(String kernelId) {
        int up = counterA + 51;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.kernelId = kernelId;
        int down = counterA + 93;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterB at 1 gives up 122, even, so z is false and the method ends after the store.
     */
    public void setMagStripeAppVersionNumber(String magStripeAppVersionNumber) {
        int up = counterB + 121;
        counterA = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.magStripeAppVersionNumber = magStripeAppVersionNumber;
        if (z) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test; counterA at 0 sets counterB to 99, and 99 plus 99, 198 mod 128, sets
     * counterA to 70.
     */
    public void setMagStripeCVMCapabilityCVMRequired(String magStripeCvmCapabilityCvmRequired) {
        int up = counterA + 99;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.magStripeCvmCapabilityCvmRequired = magStripeCvmCapabilityCvmRequired;
        int down = counterB + 99;
        counterA = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterA at 0 gives up 107, odd, so a is 39; counterB is then set to 0 plus 57, which is 57.
     */
    public void setMagStripeCVMCapabilityNoCVMRequired(String magStripeCvmCapabilityNoCvmRequired) {
        int up = counterA + 107;
        counterB = up % 128;
        int a = up % 2 == 0 ? 75 : 39;
        this.magStripeCvmCapabilityNoCvmRequired = magStripeCvmCapabilityNoCvmRequired;
        if (a != 39) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 57;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterA at 0 sets counterB to 11; down is 22, even, so the comparison yields 80 and the
     * method ends.
     */
    public void setMaxLifetimeTornTransactionLogRecord(String maxLifetimeTornTransactionLogRecord) {
        int up = counterA + 11;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.maxLifetimeTornTransactionLogRecord = maxLifetimeTornTransactionLogRecord;
        int down = counterB + 11;
        counterA = down % 128;
        if ((down % 2 != 0 ? 70 : 80) == 70) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test; counterB is written twice from counterA, and from counterA at 0 it ends at
     * 49.
     */
    public void setMaxNumberTornTransactionLogRecords(String maxNumberTornTransactionLogRecords) {
        int up = counterA + 103;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.maxNumberTornTransactionLogRecords = maxNumberTornTransactionLogRecords;
        int down = counterA + 49;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * Both tests read the unchanged counterA; at 0 the sums are 25 and 77, both odd, so a is 0, b
     * is false and neither block runs.
     */
    public void setMaxRRPGracePeriod(String maxRrpGracePeriod) {
        int up = counterA + 25;
        counterB = up % 128;
        int a = up % 2 == 0 ? 1 : 0;
        this.maxRrpGracePeriod = maxRrpGracePeriod;
        if (a == 1) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 77;
        counterB = down % 128;
        boolean b = down % 2 == 0;
        if (b) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test; counterB at 1 sets counterA to 44, and 44 plus 57 sets counterB to 101.
     */
    public void setMerchantCategoryCode(String merchantCategoryCode) {
        int up = counterB + 43;
        counterA = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.merchantCategoryCode = merchantCategoryCode;
        int down = counterA + 57;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * No parity test; both writes go to counterA from counterB, and counterB at 1 leaves it at
     * 102.
     */
    public void setMerchantId(String merchantId) {
        int up = counterB + 1;
        counterA = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.merchantId = merchantId;
        int down = counterB + 101;
        counterA = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * No parity test; counterA at 0 sets counterB to 25, and 25 plus 41 sets counterA to 66.
     */
    public void setMerchantNameAndLocation(String merchantNameAndLocation) {
        int up = counterA + 25;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.merchantNameAndLocation = merchantNameAndLocation;
        int down = counterB + 41;
        counterA = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterB at 1 gives up 54, even, so a is 17 and the method ends after the store.
     */
    public void setMessageHoldTime(String messageHoldTime) {
        int up = counterB + 53;
        counterA = up % 128;
        int a = up % 2 != 0 ? 68 : 17;
        this.messageHoldTime = messageHoldTime;
        if (a == 68) {
            try {
                int o = 0 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 writes counterB as 93 and then 99; 99 is odd, so the comparison yields 0 and
     * the method ends.
     */
    public void setMinRRPGracePeriod(String minRrpGracePeriod) {
        int up = counterA + 93;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.minRrpGracePeriod = minRrpGracePeriod;
        int down = counterA + 99;
        counterB = down % 128;
        if ((down % 2 == 0 ? 1 : 0) == 1) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 sets counterB to 63; down is 140, stored as 12 and even, so the comparison
     * yields 1 and the method ends.
     */
    public void setMobileSupportIndicator(String mobileSupportIndicator) {
        int up = counterA + 63;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.mobileSupportIndicator = mobileSupportIndicator;
        int down = counterB + 77;
        counterA = down % 128;
        if ((down % 2 != 0 ? 0 : 1) == 0) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Stores the caller's map reference as is, replacing any map built by setTlvDataBaseItem;
     * later item additions go into this same map. counterB at 1 gives up 96, even, so a is 0.
     */
    public void setOtherDataObjects(Map<String, String> tlvDataBase) {
        int up = counterB + 95;
        counterA = up % 128;
        int a = up % 2 != 0 ? 1 : 0;
        this.tlvDataBase = tlvDataBase;
        if (a != 0) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 sets counterA to 100; down is 187, stored as 59 and odd, so the comparison
     * yields 43 and the method ends.
     */
    public void setProceedToFirstWriteFlag(String proceedToFirstWriteFlag) {
        int up = counterB + 99;
        counterA = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.proceedToFirstWriteFlag = proceedToFirstWriteFlag;
        int down = counterA + 87;
        counterB = down % 128;
        if ((down % 2 == 0 ? 44 : 43) != 43) {
            try {
                int o = 93 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Both tests read counterB, which neither write changes; at 1 the sums are 48 and 30, both
     * even, so a is 1, the comparison yields 93, and neither block runs.
     */
    public void setRRPAccuracyThreshold(String rrpAccuracyThreshold) {
        int up = counterB + 47;
        counterA = up % 128;
        int a = up % 2 != 0 ? 0 : 1;
        this.rrpAccuracyThreshold = rrpAccuracyThreshold;
        if (a == 0) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterB + 29;
        counterA = down % 128;
        if ((down % 2 != 0 ? 87 : 93) == 87) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 writes counterA as 96 and then 84; 84 is even, so the comparison yields 0 and
     * the method ends.
     */
    public void setReaderCTLNoOnDeviceCVM(String readerCtlNoOnDeviceCvm) {
        int up = counterB + 95;
        counterA = up % 128;
        boolean a = up % 2 != 0;
        this.readerCtlNoOnDeviceCvm = readerCtlNoOnDeviceCvm;
        int down = counterB + 83;
        counterA = down % 128;
        if ((down % 2 != 0 ? 1 : 0) != 0) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 gives up 83, odd, so a is 63 and the method ends after the store.
     */
    public void setReaderCTLOnDeviceCVM(String readerCtlOnDeviceCvm) {
        int up = counterA + 83;
        counterB = up % 128;
        int a = up % 2 == 0 ? 26 : 63;
        this.readerCtlOnDeviceCvm = readerCtlOnDeviceCvm;
        if (a == 26) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No parity test; counterA at 0 sets counterB to 85, and 85 plus 15 sets counterA to 100.
     */
    public void setReaderCVMRequiredLimit(String readerCvmRequiredLimit) {
        int up = counterA + 85;
        counterB = up % 128;
        boolean a = up % 2 != 0;
        this.readerCvmRequiredLimit = readerCvmRequiredLimit;
        int down = counterB + 15;
        counterA = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * No parity test; both writes go to counterA from counterB, and counterB at 1 leaves it at 98.
     */
    public void setReaderContactlessFloorLimit(String readerContactlessFloorLimit) {
        int up = counterB + 63;
        counterA = up % 128;
        boolean a = up % 2 != 0;
        this.readerContactlessFloorLimit = readerContactlessFloorLimit;
        int down = counterB + 97;
        counterA = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * No parity test; both writes go to counterA from counterB, and counterB at 1 leaves it at 60.
     */
    public void setSecurityCapability(String securityCapability) {
        int up = counterB + 37;
        counterA = up % 128;
        boolean a = up % 2 != 0;
        this.securityCapability = securityCapability;
        int down = counterB + 59;
        counterA = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterA at 0 gives up 79, odd, so a is 1 and the method ends after the store.
     */
    public void setTagsToRead(String tagsToRead) {
        int up = counterA + 79;
        counterB = up % 128;
        int a = up % 2 == 0 ? 0 : 1;
        this.tagsToRead = tagsToRead;
        if (a != 1) {
            try {
                int o = 69 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 gives up 44, even, so a is 87; down is 44 plus 17, 61, odd, so the comparison
     * yields 0 and the method ends.
     */
    public void setTagsToWriteAfterGenAC(String tagsToWriteAfterGenAC) {
        int up = counterB + 43;
        counterA = up % 128;
        int a = up % 2 != 0 ? 92 : 87;
        this.tagsToWriteAfterGenAC = tagsToWriteAfterGenAC;
        if (a == 92) {
            try {
                int o = 0 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 17;
        counterB = down % 128;
        if ((down % 2 == 0 ? 1 : 0) != 0) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 gives up 50, even, so a is 1; counterA is then overwritten with 1 plus 47,
     * which is 48.
     */
    public void setTagsToWriteBeforeGenAC(String tagsToWriteBeforeGenAC) {
        int up = counterB + 49;
        counterA = up % 128;
        int a = up % 2 != 0 ? 0 : 1;
        this.tagsToWriteBeforeGenAC = tagsToWriteBeforeGenAC;
        if (a != 1) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterB + 47;
        counterA = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterB at 1 gives up 116, even, so a is 0 and the method ends after the store.
     */
    public void setTerminalActionCodesDefault(String terminalActionCodesDefault) {
        int up = counterB + 115;
        counterA = up % 128;
        int a = up % 2 != 0 ? 1 : 0;
        this.terminalActionCodesDefault = terminalActionCodesDefault;
        if (a != 0) {
            try {
                int o = 12 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 gives up 22, even, so a is 60; down is 22 plus 51, 73, odd, so the comparison
     * yields 90 and nothing further runs.
     */
    public void setTerminalActionCodesDenail(String terminalActionCodesDenail) {
        int up = counterB + 21;
        counterA = up % 128;
        int a = up % 2 != 0 ? 56 : 60;
        this.terminalActionCodesDenail = terminalActionCodesDenail;
        if (a != 60) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 51;
        counterB = down % 128;
        if ((down % 2 == 0 ? 35 : 90) != 90) {
            try {
                int o = 70 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 sets counterB to 101; down is 106, even, so the comparison yields 0 and the
     * method ends.
     */
    public void setTerminalActionCodesOnline(String terminalActionCodesOnline) {
        int up = counterA + 101;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.terminalActionCodesOnline = terminalActionCodesOnline;
        int down = counterB + 5;
        counterA = down % 128;
        if ((down % 2 != 0 ? 1 : 0) == 1) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 sets counterB to 119; down is 226, stored as 98 and even, so the comparison
     * yields 57 and the method ends.
     */
    public void setTerminalCapabilities(String terminalCapabilities) {
        int up = counterA + 119;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.terminalCapabilities = terminalCapabilities;
        int down = counterB + 107;
        counterA = down % 128;
        if ((down % 2 != 0 ? 31 : 57) == 31) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 gives up 52, even, so a is 27; counterB is then set to 52 plus 53, which is
     * 105.
     */
    public void setTerminalCountryCode(String terminalCountryCode) {
        int up = counterB + 51;
        counterA = up % 128;
        int a = up % 2 != 0 ? 93 : 27;
        this.terminalCountryCode = terminalCountryCode;
        if (a == 93) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 53;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * No parity test; counterA at 0 sets counterB to 45, and 45 plus 91, 136 mod 128, sets
     * counterA to 8.
     */
    public void setTerminalExpectedTransmissionTimeForRRPCAPDU(String terminalExpectedTransmissionTimeForRrpCapdu) {
        int up = counterA + 45;
        counterB = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.terminalExpectedTransmissionTimeForRrpCapdu = terminalExpectedTransmissionTimeForRrpCapdu;
        int down = counterB + 91;
        counterA = down % 128;
        boolean b = down % 2 != 0;
    }

    /**
     * counterA at 0 gives up 117, odd, so a is false and the method ends after the store.
     */
    public void setTerminalExpectedTransmissionTimeForRRPRAPDU(String terminalExpectedTransmissionTimeForRrpRapdu) {
        int up = counterA + 117;
        counterB = up % 128;
        boolean a = up % 2 == 0;
        this.terminalExpectedTransmissionTimeForRrpRapdu = terminalExpectedTransmissionTimeForRrpRapdu;
        if (a) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 gives up 121, odd, so a is 90 and the method ends after the store.
     */
    public void setTerminalId(String terminalId) {
        int up = counterA + 121;
        counterB = up % 128;
        int a = up % 2 == 0 ? 74 : 90;
        this.terminalId = terminalId;
        if (a == 74) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 writes counterA as 88 and then 62; 62 is even, so the comparison yields 89 and
     * the method ends.
     */
    public void setTerminalRiskManagement(String terminalRiskManagement) {
        int up = counterB + 87;
        counterA = up % 128;
        int a = up % 2;
        boolean z = a != 0;
        this.terminalRiskManagement = terminalRiskManagement;
        int down = counterB + 61;
        counterA = down % 128;
        if ((down % 2 != 0 ? 60 : 89) != 89) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterA at 0 gives up 99, odd, so a is 3 and the method ends after the store.
     */
    public void setTerminalType(String terminalType) {
        int up = counterA + 99;
        counterB = up % 128;
        int a = up % 2 == 0 ? 71 : 3;
        this.terminalType = terminalType;
        if (a != 3) {
            try {
                int o = 22 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counterB at 1 gives up 32, even, so a is false; down is 32 plus 39, 71, odd, so b is true
     * and neither block runs.
     */
    public void setTimeOutValue(String timeOutValue) {
        int up = counterB + 31;
        counterA = up % 128;
        boolean a = up % 2 != 0;
        this.timeOutValue = timeOutValue;
        if (a) {
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int down = counterA + 39;
        counterB = down % 128;
        boolean b = down % 2 != 0;
        if (!b) {
            try {
                int o = 44 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Adds or replaces one entry; a later call with the same key overwrites the earlier value.
     * counterB at 1 sets counterA to 108, and 108 plus 13 sets counterB to 121.
     */
    public void setTlvDataBaseItem(String key, String value) {
        int up = counterB + 107;
        counterA = up % 128;
        int a = up % 2;
        // The map is created lazily so the first item works without a prior setOtherDataObjects
        // call; if a map was already installed, entries go into that map instead.
        if (this.tlvDataBase == null) {
            this.tlvDataBase = new Hashtable<String, String>();
        }
        // A Hashtable created here rejects a null key or value with NullPointerException, and
        // since the value is stored before counterB is updated, a failing put leaves counterB as
        // it was.
        this.tlvDataBase.put(key, value);
        int down = counterA + 13;
        counterB = down % 128;
        boolean b = down % 2 != 0;
    }
}
