package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * Ways a Mastercard kernel data object may be updated (EMV Book C-2, Annex A "Update"): by the
 * card's response (RA), by the terminal's configuration before a transaction (ACT) and by a
 * Data Exchange Tag from the terminal during it (DET).
 */
public enum FieldUpdate {
    ACT,
    RA,
    DET
}
