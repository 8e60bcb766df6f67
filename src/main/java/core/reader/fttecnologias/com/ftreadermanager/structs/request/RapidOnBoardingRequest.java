/*
 * Holds twenty-one request values, most of them strings plus one boolean and one int, as a mutable
 * bean with one getter and one setter per field. Each accessor also updates two static counters
 * shared by all instances and tests their parity around reading or storing the field. The value
 * itself passes through unchanged. No accessor depends on another being called first. No setter
 * checks its argument, so a null passed in is stored and later returned by the matching getter.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class RapidOnBoardingRequest {
    // Counters for the parity checks in the accessors; with counter odd and savedCounter even
    // the guarded branches are never taken.
    private static int savedCounter;
    /**
     * Both counters are static, so every instance and thread shares them. Each write takes a sum
     * modulo 128, which keeps the values in 0 to 127, so the small additions never overflow.
     * Writes to savedCounter are always counter plus an odd constant, which is even. Writes to
     * counter are savedCounter plus an odd constant, which is odd. Reducing modulo 128 keeps that
     * parity, so the starting parities of 1 and 0 persist.
     */
    private static int counter = 1;
    /**
     * These defaults are what getMessageType and getProcessingCode return until the setters
     * replace them. The other strings start empty rather than null.
     */
    private String messageType = "0800";
    private String processingCode = "860000";
    private String systemTrace = "";
    private String userName = "";
    private String userFirstname = "";
    private String userLastName = "";
    private String userEmail = "";
    private String userCallerId = "";
    private String userCallerCountryCode = "";
    private String userDocId = "";
    private String pan = "";
    private String cardExpDate = "";
    private String cardCvv = "";
    private boolean requestCard = false;
    private String userDocIdPhoto = "";
    private String userSignature = "";
    private String acquirerName = "";
    /**
     * getMerchantType returns -1 until setMerchantType stores another value; requestCard likewise
     * starts false.
     */
    private int merchantType = -1;
    private String jackSerial = "";
    private String deviceType = "";
    private String imeiKsn = "";

    /**
     * counter is odd, so counter + 79 is even. savedCounter gets that even value, i1 becomes 1 and
     * the guarded block is skipped. savedCounter + 61 then makes counter odd again before the
     * stored name is returned.
     */
    public String getAcquirerName() {
        int i = counter + 79;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 0 : 1;
        String str = this.acquirerName;
        if (i1 != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                // Rethrowing the caught Throwable unchanged means a caller would see the original
                // exception type.
                throw e;
            }
        }
        int i2 = savedCounter + 61;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    /**
     * Only savedCounter is written here. counter + 91 is even, so i1 is 0 and the guard that tests
     * i1 != 0 is not entered.
     */
    public String getCardCVV() {
        int i = counter + 91;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 1 : 0;
        String str = this.cardCvv;
        if (i1 != 0) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * savedCounter is even, so savedCounter + 107 is odd. counter takes that odd sum, i1 becomes 1
     * and the test i1 != 1 fails.
     */
    public String getCardExpDate() {
        int i = savedCounter + 107;
        counter = i % 128;
        int i1 = i % 2 == 0 ? 0 : 1;
        String str = this.cardExpDate;
        if (i1 != 1) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * Both counters move in one call: counter becomes savedCounter + 93 (odd), then savedCounter
     * becomes the new counter + 53 (even). The guard test sees i1 equal to 1 and is skipped.
     */
    public String getDeviceType() {
        int i = savedCounter + 93;
        counter = i % 128;
        int i1 = i % 2 == 0 ? 0 : 1;
        String str = this.deviceType;
        if (i1 != 1) {
            try {
                int i2 = 55 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = counter + 53;
        savedCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    /**
     * counter + 23 is even, giving i1 0, while the guard requires i1 == 1.
     */
    public String getImeiKsn() {
        int i = counter + 23;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 1 : 0;
        String str = this.imeiKsn;
        if (i1 == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * The parity test comes after both updates. savedCounter + 15 is odd, so the condition yields
     * 0 and the path inside the try is skipped. Both return statements return the same value.
     */
    public String getJackSerial() {
        int i = counter + 119;
        savedCounter = i % 128;
        int i1 = i % 2;
        String str = this.jackSerial;
        int i2 = savedCounter + 15;
        counter = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                int i3 = 33 / 0;
                return str;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * Both writes target savedCounter from counter, so counter is read but not changed. With
     * counter 1, savedCounter becomes 58 and then 66. The test sees 66 as even, takes 0, and
     * merchantType is returned.
     */
    public int getMerchantType() {
        int i = counter + 57;
        savedCounter = i % 128;
        int i1 = i % 2;
        int i2 = this.merchantType;
        int i3 = counter + 65;
        savedCounter = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
                return i2;
            } catch (Throwable e) {
                throw e;
            }
        }
        return i2;
    }

    /**
     * No guard here: counter is overwritten twice from savedCounter. For example, savedCounter 0
     * gives counter 13 and then 65, and the stored message type is returned.
     */
    public String getMessageType() {
        int i = savedCounter + 13;
        counter = i % 128;
        int i1 = i % 2;
        String str = this.messageType;
        int i2 = savedCounter + 65;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    /**
     * savedCounter + 11 is odd, so the i % 2 == 0 test gives i1 0 and the division block is not
     * entered.
     */
    public String getPAN() {
        int i = savedCounter + 11;
        counter = i % 128;
        int i1 = i % 2 == 0 ? 1 : 0;
        String str = this.pan;
        if (i1 == 1) {
            try {
                int i2 = 46 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * counter + 13 is even, so i1 is 0 and the i1 == 1 guard is passed over.
     */
    public String getProcessingCode() {
        int i = counter + 13;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 1 : 0;
        String str = this.processingCode;
        if (i1 == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * With savedCounter 0, counter becomes 45 and then 11. Since 11 is odd, the condition yields 0
     * and the trace value is returned through the final return.
     */
    public String getSystemTrace() {
        int i = savedCounter + 45;
        counter = i % 128;
        int i1 = i % 2;
        String str = this.systemTrace;
        int i2 = savedCounter + 11;
        counter = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
                return str;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * This getter has the same shape as getMessageType: two counter writes, no guard, and the
     * stored country code returned.
     */
    public String getUserCallerCountryCode() {
        int i = savedCounter + 83;
        counter = i % 128;
        int i1 = i % 2;
        String str = this.userCallerCountryCode;
        int i2 = savedCounter + 49;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    /**
     * The markers here are 12 and 29 rather than 0 and 1. The odd sum savedCounter + 75 selects
     * 29, so the i1 != 29 guard is skipped. counter then takes savedCounter + 73, also odd.
     */
    public String getUserCallerId() {
        int i = savedCounter + 75;
        counter = i % 128;
        int i1 = i % 2 == 0 ? 12 : 29;
        String str = this.userCallerId;
        if (i1 != 29) {
            try {
                int i2 = 31 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = savedCounter + 73;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    /**
     * There are two guards in sequence. First, savedCounter + 65 is odd and picks marker 6,
     * failing the i1 != 6 test. Then counter + 21 is even, so the second condition yields 0 as
     * well.
     */
    public String getUserDocId() {
        int i = savedCounter + 65;
        counter = i % 128;
        int i1 = i % 2 == 0 ? 96 : 6;
        String str = this.userDocId;
        if (i1 != 6) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = counter + 21;
        savedCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
                return str;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * Here the usual exit is the early return. counter + 103 is even, so the marker is 10, which
     * differs from 66, and the value returns before the try block.
     */
    public String getUserDocIdPhoto() {
        int i = counter + 67;
        savedCounter = i % 128;
        int i1 = i % 2;
        String str = this.userDocIdPhoto;
        int i2 = counter + 103;
        savedCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 66 : 10) != 66) {
            return str;
        }
        try {
            int length = ((Object[]) null).length;
            return str;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * savedCounter + 29 is odd, so the marker is 0. Because 0 != 1, the early return fires and the
     * try block below is not reached.
     */
    public String getUserEmail() {
        int i = savedCounter + 91;
        counter = i % 128;
        int i1 = i % 2;
        String str = this.userEmail;
        int i2 = savedCounter + 29;
        counter = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 1) {
            return str;
        }
        try {
            ((RapidOnBoardingRequest) null).superHashCode();
            return str;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The odd sum savedCounter + 109 selects marker 56, so the i1 == 67 guard is not taken.
     */
    public String getUserFirstname() {
        int i = savedCounter + 109;
        counter = i % 128;
        int i1 = i % 2 == 0 ? 67 : 56;
        String str = this.userFirstname;
        if (i1 == 67) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * counter + 125 is even, which sets i1 to 1, while the guard needs 0.
     */
    public String getUserLastName() {
        int i = counter + 125;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 0 : 1;
        String str = this.userLastName;
        if (i1 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * The updates alternate. With savedCounter 0, counter becomes 19 and savedCounter becomes 116.
     * That is even, so the test compares 1 with 1 and falls through to the final return.
     */
    public String getUserName() {
        int i = savedCounter + 19;
        counter = i % 128;
        int i1 = i % 2;
        String str = this.userName;
        int i2 = counter + 97;
        savedCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return str;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * counter + 81 is even, giving i1 1, which fails the i1 != 1 guard. savedCounter is then
     * rewritten from counter + 87.
     */
    public String getUserSignature() {
        int i = counter + 81;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 0 : 1;
        String str = this.userSignature;
        if (i1 != 1) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = counter + 87;
        savedCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    /**
     * counter + 75 is even and picks marker 78, so the i1 != 78 guard is skipped and the stored
     * flag is returned.
     */
    public boolean isRequestCard() {
        int i = counter + 75;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 54 : 78;
        boolean requestCard = this.requestCard;
        if (i1 != 78) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return requestCard;
    }

    /**
     * The field is assigned before either guard runs. With savedCounter 0, counter becomes 89 and
     * then 1, both odd. The first guard sees marker 95 and the second sees 0, so neither block is
     * entered.
     */
    public void setAcquirerName(String str) {
        int i = savedCounter + 89;
        counter = i % 128;
        int i1 = i % 2 == 0 ? 48 : 95;
        this.acquirerName = str;
        if (i1 != 95) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = savedCounter + 1;
        counter = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) != 0) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * There is no guard: savedCounter takes counter + 95 (even), then counter takes savedCounter +
     * 45 (odd).
     */
    public void setCardCVV(String str) {
        int i = counter + 95;
        savedCounter = i % 128;
        int i1 = i % 2;
        this.cardCvv = str;
        int i2 = savedCounter + 45;
        counter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * savedCounter + 45 is odd, so i1 is 0 and the division block, which needs i1 == 1, is not
     * entered.
     */
    public void setCardExpDate(String str) {
        int i = savedCounter + 45;
        counter = i % 128;
        int i1 = i % 2 == 0 ? 1 : 0;
        this.cardExpDate = str;
        if (i1 == 1) {
            try {
                int i2 = 25 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Both writes go to savedCounter from counter + 31 and counter + 29, so counter keeps its
     * value.
     */
    public void setDeviceType(String str) {
        int i = counter + 31;
        savedCounter = i % 128;
        int i1 = i % 2;
        this.deviceType = str;
        int i2 = counter + 29;
        savedCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * This setter follows the same pattern as setDeviceType, with constants 13 and 99.
     */
    public void setImeiKsn(String str) {
        int i = counter + 13;
        savedCounter = i % 128;
        int i1 = i % 2;
        this.imeiKsn = str;
        int i2 = counter + 99;
        savedCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Both writes go to counter from savedCounter + 75 and savedCounter + 59, leaving savedCounter
     * unchanged.
     */
    public void setJackSerial(String str) {
        int i = savedCounter + 75;
        counter = i % 128;
        int i1 = i % 2;
        this.jackSerial = str;
        int i2 = savedCounter + 59;
        counter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * No range check is made, so any int, including the default -1, can be stored. savedCounter +
     * 125 is odd and picks marker 0, so the guard is skipped.
     */
    public void setMerchantType(int i) {
        int i1 = savedCounter + 125;
        counter = i1 % 128;
        int i2 = i1 % 2 == 0 ? 62 : 0;
        this.merchantType = i;
        if (i2 != 0) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i3 = savedCounter + 27;
        counter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * With savedCounter 0, counter becomes 31 and then 109. Since 109 is odd, the marker is 1 and
     * the test 1 != 1 fails.
     */
    public void setMessageType(String str) {
        int i = savedCounter + 31;
        counter = i % 128;
        int i1 = i % 2;
        this.messageType = str;
        int i2 = savedCounter + 109;
        counter = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * The writes cross between the counters. savedCounter 0 gives counter 109, then savedCounter
     * 122.
     */
    public void setPAN(String str) {
        int i = savedCounter + 109;
        counter = i % 128;
        int i1 = i % 2;
        this.pan = str;
        int i2 = counter + 13;
        savedCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * counter + 23 is even and picks marker 50, while the guard requires any other marker.
     */
    public void setProcessingCode(String str) {
        int i = counter + 23;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 59 : 50;
        this.processingCode = str;
        if (i1 != 50) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * The flag is stored with no guard. Only savedCounter changes, taking counter + 17 and then
     * counter + 77.
     */
    public void setRequestCard(boolean requestCard) {
        int i = counter + 17;
        savedCounter = i % 128;
        int i1 = i % 2;
        this.requestCard = requestCard;
        int i2 = counter + 77;
        savedCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * There are two guards, using markers 41/18 and 29/76. Both sums, savedCounter + 87 and
     * savedCounter + 59, are odd and pick 18 and 76, so neither guard is entered.
     */
    public void setSystemTrace(String str) {
        int i = savedCounter + 87;
        counter = i % 128;
        int i1 = i % 2 == 0 ? 41 : 18;
        this.systemTrace = str;
        if (i1 == 41) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = savedCounter + 59;
        counter = i2 % 128;
        if ((i2 % 2 == 0 ? 29 : 76) != 76) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counter + 9 is even, so i1 is 0 and the i1 == 1 division guard is skipped.
     */
    public void setUserCallerCountryCode(String str) {
        int i = counter + 9;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 1 : 0;
        this.userCallerCountryCode = str;
        if (i1 == 1) {
            try {
                int i2 = 39 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * savedCounter + 81 makes counter odd, then counter + 33 makes savedCounter even. The
     * condition therefore yields 0 and the method ends after storing.
     */
    public void setUserCallerId(String str) {
        int i = savedCounter + 81;
        counter = i % 128;
        int i1 = i % 2;
        this.userCallerId = str;
        int i2 = counter + 33;
        savedCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * counter + 9 is even, which sets i1 to 1, while the guard tests for 0. savedCounter + 121
     * then resets counter to an odd value.
     */
    public void setUserDocId(String str) {
        int i = counter + 9;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 0 : 1;
        this.userDocId = str;
        if (i1 == 0) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = savedCounter + 121;
        counter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * counter + 111 is even and picks marker 89, so the i1 != 89 guard is not taken.
     */
    public void setUserDocIdPhoto(String str) {
        int i = counter + 111;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 64 : 89;
        this.userDocIdPhoto = str;
        if (i1 != 89) {
            try {
                ((RapidOnBoardingRequest) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * The email is stored; savedCounter is written twice, from counter + 107 and counter + 85.
     */
    public void setUserEmail(String str) {
        int i = counter + 107;
        savedCounter = i % 128;
        int i1 = i % 2;
        this.userEmail = str;
        int i2 = counter + 85;
        savedCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * counter + 33 is even, giving i1 1, so the i1 == 0 guard is skipped before savedCounter takes
     * counter + 19.
     */
    public void setUserFirstname(String str) {
        int i = counter + 33;
        savedCounter = i % 128;
        int i1 = i % 2 != 0 ? 0 : 1;
        this.userFirstname = str;
        if (i1 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = counter + 19;
        savedCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * savedCounter + 67 is odd, so the marker is 1 and the early return inside the guard is not
     * reached.
     */
    public void setUserLastName(String str) {
        int i = savedCounter + 25;
        counter = i % 128;
        int i1 = i % 2;
        this.userLastName = str;
        int i2 = savedCounter + 67;
        counter = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * With savedCounter 0, counter becomes 75 and savedCounter becomes 154 % 128 = 26. That is
     * even, so the marker is 63 and the guard is skipped.
     */
    public void setUserName(String str) {
        int i = savedCounter + 75;
        counter = i % 128;
        int i1 = i % 2;
        this.userName = str;
        int i2 = counter + 79;
        savedCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 82 : 63) != 63) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Both writes go to counter from savedCounter + 1 and savedCounter + 87, keeping it odd.
     */
    public void setUserSignature(String str) {
        int i = savedCounter + 1;
        counter = i % 128;
        int i1 = i % 2;
        this.userSignature = str;
        int i2 = savedCounter + 87;
        counter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * This method returns Object's hashCode through super. Its only callers are the guarded blocks
     * above, which invoke it through a null reference, so reaching one of them throws
     * NullPointerException before this body runs.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
