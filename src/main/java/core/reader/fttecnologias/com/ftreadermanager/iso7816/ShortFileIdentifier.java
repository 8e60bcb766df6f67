package core.reader.fttecnologias.com.ftreadermanager.iso7816;

/**
 * A short file identifier (SFI), the number 1 to 30 that READ RECORD uses to name a file.
 */
public class ShortFileIdentifier {
    private final int value;

    public ShortFileIdentifier(int value) {
        this.value = value;
    }

    public ShortFileIdentifier(byte value) {
        this(value & 0xFF);
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
