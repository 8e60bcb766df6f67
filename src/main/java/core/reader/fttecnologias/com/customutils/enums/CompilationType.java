package core.reader.fttecnologias.com.customutils.enums;

/**
 * How a module was built. DEBUG and RELEASE_FOR_DEVELOP builds skip the device security checks;
 * RELEASE builds run them all.
 */
public enum CompilationType {
    DEBUG,
    RELEASE_FOR_DEVELOP,
    RELEASE
}
