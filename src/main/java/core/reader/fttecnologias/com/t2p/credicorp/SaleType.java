package core.reader.fttecnologias.com.t2p.credicorp;

/**
 * The kind of sale started from the main menu. It decides which dialog follows the amount step
 * and which transaction call of ftContactlessManager ends it.
 */
public enum SaleType {
    SALE_NORMAL,
    SALE_MANUAL,
    SALE_QUOTAS,
    SALE_EXTRAFINANCING,
    SALE_LOYALTY
}
