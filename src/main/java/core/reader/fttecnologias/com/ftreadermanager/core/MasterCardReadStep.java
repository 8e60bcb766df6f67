package core.reader.fttecnologias.com.ftreadermanager.core;

/**
 * The next read step of the Mastercard kernel, picked after each card response while the
 * application data is read. MasterCardCore reaches these constants through the class resolver
 * common.EncryptedFile$Builder, looks them up by name and compares them by reference.
 */
public enum MasterCardReadStep {
    // Nothing is pending to read, so the kernel goes on with the steps that follow reading.
    R,
    // The next tag still to be read is asked for with GET DATA.
    EncryptedFile,
    // The next pending record of the application file locator is read with READ RECORD.
    openFileInput
}
