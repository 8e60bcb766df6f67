package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * Name of a Mastercard test configuration data set, read with valueOf from the debug data. NONE
 * means the kernel runs with its own default configuration.
 */
public enum DataSetName {
    NONE
}
