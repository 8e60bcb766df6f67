/*
 * Holds the fields of a user sign-up message as strings. The constructor presets the message type
 * and processing code to fixed values and every other field to an empty string, so no getter
 * returns null until a setter stores one. Each getter and setter reads or writes one field and,
 * around that access, advances the two static counters and branches on their parity. Each counter
 * update adds an odd constant to the other counter and reduces it modulo 128, which keeps the
 * parities fixed, so every parity test takes the branch that skips its throwing block. The
 * counters are shared by all instances.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class SignUpUserRequest {
    private String messageType;
    private String processingCode;
    private String systemTrace;
    private String jackSerial;
    private String userName;
    private String userLastName;
    private String userEmail;
    private String userPhone;
    private String userQuestion;
    private String userAnswer;
    private String deviceType;
    private String imeiKsn;
    // Counters for the guarded branches below; while stateMark stays even and stateSkip odd, the guarded throws never run.
    private static int stateMark, stateSkip = 1;public SignUpUserRequest() {
        // Only these two fields get non-empty defaults; the other ten fields start as empty
        // strings.
        this.messageType = "0800";
        this.processingCode = "970000";
        this.systemTrace = "";
        this.jackSerial = "";
        this.userName = "";
        this.userLastName = "";
        this.userEmail = "";
        this.userPhone = "";
        this.userQuestion = "";
        this.userAnswer = "";
        this.deviceType = "";
        this.imeiKsn = "";
    }

    public String getDeviceType() {
        // With stateMark at 0, i is 123, which is odd, so i1 becomes 5 and the division block is
        // skipped; stateSkip becomes 123.
        int i = stateMark + 123;
        stateSkip = i % 128;
        int i1 = i % 2 == 0 ? 97 : 5;
        String result = this.deviceType;
        if (i1 != 5) {
            try {
                int i2 = 91 / 0;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        // The second check follows the same rule: an even stateMark plus 69 is odd, which gives 87
        // and the plain return of the field.
        int i2 = stateMark + 69;
        stateSkip = i2 % 128;
        if ((i2 % 2 == 0 ? 19 : 87) != 87) {
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getImeiKsn() {
        // An even stateMark plus 61 is odd, so i1 is 48 rather than 65 and the division is
        // skipped.
        int i = stateMark + 61;
        stateSkip = i % 128;
        int i1 = i % 2 == 0 ? 65 : 48;
        String result = this.imeiKsn;
        if (i1 == 65) {
            try {
                int i2 = 42 / 0;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        // An odd stateSkip plus 31 is even, so stateMark stays even for later calls; for example,
        // 123 plus 31 gives 154, stored as 26.
        int i2 = stateSkip + 31;
        stateMark = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public String getJackSerial() {
        // An odd stateSkip plus 113 is even, so i1 is 38 and the null-array access is skipped; for
        // example, stateSkip 1 gives 114, which is stored in stateMark.
        int i = stateSkip + 113;
        stateMark = i % 128;
        int i1 = i % 2 != 0 ? 29 : 38;
        String result = jackSerial;
        if (i1 == 29) {
            try {
                int length = ((Object[]) null).length;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getMessageType() {
        // No guarded branch, yet both counter updates still run, so even this plain read changes
        // the shared counters.
        int i = stateSkip + 39;
        stateMark = i % 128;
        int i1 = i % 2;
        String result = messageType;
        int i2 = stateMark + 51;
        stateSkip = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public String getProcessingCode() {
        // An even sum gives i1 as 1, so the call through a null reference, which would throw
        // NullPointerException, does not happen.
        int i = stateSkip + 103;
        stateMark = i % 128;
        int i1 = i % 2 != 0 ? 0 : 1;
        String result = processingCode;
        if (i1 != 1) {
            try {
                ((SignUpUserRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getSystemTrace() {
        int i = stateSkip + 113;
        stateMark = i % 128;
        // An even sum maps to 36 and bypasses the null-array access.
        int i1 = i % 2 != 0 ? 14 : 36;
        String result = this.systemTrace;
        if (i1 != 36) {
            try {
                int length = ((Object[]) null).length;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getUserAnswer() {
        int i = stateSkip + 97;
        stateMark = i % 128;
        int i1 = i % 2;
        String result = this.userAnswer;
        // stateMark was just made even at the previous update, so adding 115 gives an odd value
        // and 35, and the field is returned directly.
        int i2 = stateMark + 115;
        stateSkip = i2 % 128;
        if ((i2 % 2 == 0 ? 7 : 35) != 35) {
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getUserEmail() {
        int i = stateMark + 11;
        stateSkip = i % 128;
        int i1 = i % 2;
        String result = this.userEmail;
        int i2 = stateSkip + 37;
        stateMark = i2 % 128;
        // stateSkip is odd after its update above, so adding 37 gives an even value, which maps to
        // 1 and skips the call through null.
        if ((i2 % 2 != 0 ? 0 : 1) != 1) {
            try {
                ((SignUpUserRequest) null).superHashCode();
                return result;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getUserLastName() {
        int i = stateSkip + 7;
        stateMark = i % 128;
        // An odd stateSkip plus 7 is even, giving 81, so the guarded call is skipped.
        int i1 = i % 2 != 0 ? 24 : 81;
        String result = userLastName;
        if (i1 != 81) {
            try {
                ((SignUpUserRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getUserName() {
        // A plain read between two counter updates, with no branch.
        int i = stateMark + 25;
        stateSkip = i % 128;
        int i1 = i % 2;
        String result = userName;
        int i2 = stateSkip + 39;
        stateMark = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public String getUserPhone() {
        int i = stateMark + 45;
        stateSkip = i % 128;
        int i1 = i % 2 == 0 ? 8 : 18;
        String result = userPhone;
        if (i1 == 8) {
            try {
                ((SignUpUserRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
        // Here the fall-through path is the throwing one: the method returns early only when
        // stateMark plus 71 is odd, which holds while stateMark is even.
        int i2 = stateMark + 71;
        stateSkip = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 0) {
            return result;
        }
        // This block is reached only when stateMark plus 71 is even.
        try {
            ((SignUpUserRequest) null).superHashCode();
            return result;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public String getUserQuestion() {
        // A plain read; both counter updates run, but nothing is tested.
        int i = stateSkip + 61;
        stateMark = i % 128;
        int i1 = i % 2;
        String result = userQuestion;
        int i2 = stateMark + 115;
        stateSkip = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public void setDeviceType(String deviceType) {
        int i = stateMark + 43;
        stateSkip = i % 128;
        int i1 = i % 2 == 0 ? 27 : 80;
        // The field is assigned before the parity check, so the new value would already be stored
        // even if the guarded block threw; a null argument is stored as is.
        this.deviceType = deviceType;
        if (i1 == 27) {
            try {
                ((SignUpUserRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
        int i2 = stateMark + 89;
        stateSkip = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setImeiKsn(String imeiKsn) {
        int i = stateSkip + 99;
        stateMark = i % 128;
        // An odd stateSkip plus 99 is even, giving i1 as 1, so the i1 == 0 division branch is
        // skipped.
        int i1 = i % 2 != 0 ? 0 : 1;
        this.imeiKsn = imeiKsn;
        if (i1 == 0) {
            try {
                int i2 = 15 / 0;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        int i2 = stateMark + 109;
        stateSkip = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setJackSerial(String jackSerial) {
        // Stores the argument, including null, and then writes stateSkip twice from stateMark with
        // no test.
        int i = stateMark + 115;
        stateSkip = i % 128;
        int i1 = i % 2;
        this.jackSerial = jackSerial;
        int i2 = stateMark + 45;
        stateSkip = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setSystemTrace(String systemTrace) {
        int i = stateMark + 75;
        stateSkip = i % 128;
        int i1 = i % 2;
        int i2 = 7;
        // An even stateMark plus 75 is odd, so i1 is 1 and i3 is 57, which skips the first
        // division.
        int i3 = i1 == 0 ? 7 : 57;
        this.systemTrace = systemTrace;
        if (i3 == 7) {
            try {
                int i4 = 56 / 0;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        int i4 = stateSkip + 61;
        stateMark = i4 % 128;
        // stateSkip was set odd at the update above, so adding 61 gives an even value and 37,
        // which skips the second division; i2 supplies 7 for the odd case.
        if ((i4 % 2 == 0 ? 37 : i2) != 37) {
            try {
                int i5 = 14 / 0;
                return;
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    public void setUserAnswer(String userAnswer) {
        int i = stateMark + 83;
        stateSkip = i % 128;
        // An even stateMark plus 83 is odd, so i1 is 1 and the guarded call is skipped.
        int i1 = i % 2 == 0 ? 0 : 1;
        this.userAnswer = userAnswer;
        if (i1 != 1) {
            try {
                ((SignUpUserRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    public void setUserEmail(String userEmail) {
        int i = stateSkip + 67;
        stateMark = i % 128;
        int i1 = i % 2 != 0 ? 0 : 1;
        this.userEmail = userEmail;
        if (i1 != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        int i2 = stateSkip + 29;
        stateMark = i2 % 128;
        // stateSkip is untouched in this method and still odd, so adding 29 gives an even value,
        // 8, and the early return.
        if ((i2 % 2 != 0 ? 71 : 8) != 71) {
            return;
        }
        try {
            int i3 = 98 / 0;
            return;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public void setUserLastName(String userLastName) {
        int i = stateMark + 7;
        stateSkip = i % 128;
        // An even stateMark plus 7 is odd, which gives 88 and no division.
        int i1 = i % 2 == 0 ? 59 : 88;
        this.userLastName = userLastName;
        if (i1 != 88) {
            try {
                int i2 = 67 / 0;
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    public void setUserName(String userName) {
        int i = stateSkip + 83;
        stateMark = i % 128;
        int i1 = i % 2;
        this.userName = userName;
        int i2 = stateMark + 37;
        stateSkip = i2 % 128;
        // stateMark was just set even, so adding 37 is odd, giving 47, and the method ends without
        // the guarded access.
        if ((i2 % 2 == 0 ? 23 : 47) != 47) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    public void setUserPhone(String userPhone) {
        int i = stateMark + 17;
        stateSkip = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        int i3 = i1 == 0 ? 0 : 1;
        this.userPhone = userPhone;
        if (i3 != 1) {
            try {
                int i4 = 16 / 0;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        int i4 = stateSkip + 123;
        stateMark = i4 % 128;
        // An odd stateSkip plus 123 is even, giving 1, so the guarded call is skipped; i2 supplies
        // 0 for the odd case.
        if ((i4 % 2 == 0 ? 1 : i2) != 1) {
            try {
                ((SignUpUserRequest) null).superHashCode();
                return;
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    public void setUserQuestion(String userQuestion) {
        int i = stateSkip + 59;
        stateMark = i % 128;
        int i1 = i % 2;
        this.userQuestion = userQuestion;
        int i2 = stateMark + 29;
        stateSkip = i2 % 128;
        // An even stateMark plus 29 is odd, so the test yields 0 and the null-array block is
        // skipped.
        if ((i2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    /**
     * Returns Object's hashCode. Every call in this class goes through a null reference, so
     * NullPointerException is thrown before the body runs.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
