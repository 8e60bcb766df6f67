package core.reader.fttecnologias.com.ftreadermanager.emv;

/**
 * The application priority indicator (tag 87): bit 8 asks for cardholder confirmation and the
 * low four bits give the priority, 1 being the highest.
 */
public class ApplicationPriorityIndicator {
    private final byte value;

    public ApplicationPriorityIndicator(byte value) {
        this.value = value;
    }
}
