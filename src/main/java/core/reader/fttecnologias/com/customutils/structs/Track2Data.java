/*
 * Holds track-2 field values: the primary account bytes and their length, expiration date, service
 * code, PVKI, PVV, discretionary data and a clean string. Each field has one getter and one
 * setter, and nothing here parses or validates the values. Every accessor also advances the static
 * counters stateMain and stateAux, which all instances share. That counter arithmetic never
 * changes which field is read or written, or what is returned. The fields start as a zero-length
 * array, empty strings and zeroes, so a getter called before its setter returns those defaults
 * rather than null.
 */
package core.reader.fttecnologias.com.customutils.structs;

public class Track2Data {
    // Mixing counters updated on every access; they hold no track data.
    private  static int stateAux         =  0;
    /**
     * Both counters are static, so calls on any Track2Data instance advance the same pair. Most
     * updates reduce with % 128, but a few store an unreduced sum, as in getT2_expirationDate, so
     * a counter can briefly exceed 127.
     */
    private  static int stateMain        =  1;

    /**
     * Starts as a zero-length array, so getT2_bPrimaryAccount returns a non-null empty array until
     * a setter replaces it.
     */
    private byte[] t2_bPrimaryAccount   = new byte[0];
    /**
     * Kept apart from the array: nothing in this class ties it to t2_bPrimaryAccount.length, so
     * the two can disagree unless callers set both together.
     */
    private int    t2_primaryAccountLength      = 0;
    private String t2_expirationDate    = "";
    private String t2_serviceCode       = "";
    private int    t2_pvki              = 0;
    private String t2_pvv               = "";
    private String t2_discretionaryData = "";
    private String t2_clean             = "";

    /**
     * Returns the stored array reference itself, so changes a caller makes to it show up in this
     * object. Counter trace from stateMain = 1: stateAux = 20, stateMain = 37, then stateAux =
     * 104; the parity branch between them touches only the local.
     */
    public byte[] getT2_bPrimaryAccount() {
        int algo_aux;
        stateAux = (stateMain + 19) % 128;
        algo_aux = stateAux % 2;
        algo_aux = stateAux + 17;
        stateMain = algo_aux % 128;
        algo_aux = stateMain % 2;
        if(!(algo_aux == 0)){
            algo_aux++;
        }else{
            algo_aux++;
            algo_aux--;
        }
        algo_aux = stateMain + 67;
        stateAux = algo_aux % 128;
        algo_aux = stateAux % 2;
        return t2_bPrimaryAccount;
    }

    /**
     * Returns t2_clean unchanged; only the counters move. The last step adds to stateAux rather
     * than stateMain. From stateMain = 1: stateAux = 84, stateMain = 97, then stateMain = (84 +
     * 105) % 128 = 61.
     */
    public String getT2_clean() {
        int algo_aux;
        stateAux = (stateMain + 83) % 128;
        algo_aux = stateAux % 2;
        algo_aux = stateAux + 13;
        stateMain = algo_aux % 128;
        algo_aux = stateMain % 2;
        if(!(algo_aux == 0)){
            algo_aux++;
        }else{
            algo_aux++;
            algo_aux--;
        }
        algo_aux = stateAux + 105;
        stateMain = algo_aux % 128;
        algo_aux = stateMain % 2;
        return t2_clean;
    }

    /**
     * Returns t2_discretionaryData whichever path the counter branches take.
     */
    public String getT2_discretionaryData() {
        boolean algo_var;
        int algo_aux;
        stateMain = (stateAux + 31) % 128;
        algo_aux = stateMain % 2;
        if(!(algo_aux == 0)){
            algo_var = false;
        }else{
            algo_var = true;
        }
        if(algo_var){
            algo_var = true;
        }else{
            algo_aux++;
            algo_aux--;
            algo_var = true;
        }
        // Both arms of the previous if leave algo_var true, so the else below always runs and
        // re-derives algo_var from the parity of the new stateMain.
        if(!(algo_var)){
            algo_var = true;
        }else{
            algo_aux = stateAux + 17;
            stateMain = algo_aux % 128;
            algo_aux = stateMain % 2;
            if(!(algo_aux == 0)){
                algo_var = false;
            }else{
                algo_var = true;
            }
        }
        if(!(algo_var)){
            algo_aux++;
            algo_aux--;
        }else{
            algo_aux = stateMain + 85;
            stateAux = algo_aux % 128;
            algo_aux = stateAux % 2;
        }
        return t2_discretionaryData;
    }

    /**
     * Both exits return t2_expirationDate; the parity of stateAux only picks how the counters
     * move. From stateAux = 0: stateMain = 87 and stateAux = 87, which is odd, so the second path
     * sets stateMain = (87 + 25) % 128 = 112.
     */
    public String getT2_expirationDate() {
        int algo_aux;
        // The sum is stored without % 128. The even path below rewrites only stateAux, so
        // stateMain can stay above 127 after this call.
        stateMain = stateAux + 87;
        stateAux = stateMain % 128;
        algo_aux = stateAux % 2;
        if(!(algo_aux != 0)){
            algo_aux = stateMain + 35;
            stateAux = algo_aux % 128;
            algo_aux = stateAux % 2;
            return t2_expirationDate;
        }
        algo_aux = stateAux + 25;
        stateMain = algo_aux % 128;
        algo_aux = stateMain % 2;
        return t2_expirationDate;
    }

    /**
     * Returns t2_primaryAccountLength on both exits; the 0/64 and 22/52 markers only steer the
     * counter updates.
     */
    public int getT2_primaryAccountLength() {
        int algo_var;
        int algo_aux;
        stateMain = (stateAux + 45) % 128;
        algo_aux = stateMain % 2;
        if(!(algo_aux != 0)){
            algo_var = 0;
        }else{
            algo_var = 64;
        }

        if(algo_var == 64){
            algo_aux = stateAux + 103;
            stateMain = algo_aux % 128;
            algo_aux = stateMain % 2;
        }

        algo_aux = stateMain + 11;
        stateAux = algo_aux % 128;
        algo_aux = stateAux % 2;
        if(!(algo_aux != 0)){
            algo_var = 22;
        }else{
            algo_var = 52;
        }
        if(algo_var == 22){
            return t2_primaryAccountLength;
        }
        return t2_primaryAccountLength;
    }

    /**
     * algo_var is computed from parity, but both exits return t2_pvki.
     */
    public int getT2_pvki() {
        boolean algo_var;
        int algo_aux;
        stateAux = (stateMain + 57) % 128;
        algo_aux = stateAux % 2;
        algo_var = !(algo_aux != 0);

        algo_aux = stateMain + 117;
        stateAux = algo_aux % 128;
        algo_aux = stateAux % 2;
        algo_aux = stateAux + 67;
        stateMain = algo_aux % 128;
        algo_aux = stateMain % 2;
        if(algo_var){
            return t2_pvki;
        }
        return t2_pvki;
    }

    /**
     * Odd stateMain returns at once, while even stateMain first moves stateAux on. Either way
     * t2_pvv is returned.
     */
    public String getT2_pvv() {
        int algo_aux;
        stateAux = stateMain + 105;
        stateMain = stateAux % 128;
        algo_aux = stateMain % 2;
        if(algo_aux != 0){
            algo_aux++;
            algo_aux--;
            return t2_pvv;
        }
        algo_aux = stateMain + 29;
        stateAux = algo_aux % 128;
        algo_aux = stateAux % 2;
        return t2_pvv;
    }

    public String getT2_serviceCode() {
        int algo_aux;
        stateMain = (stateAux + 31) % 128;
        algo_aux = stateMain % 2;
        algo_aux = stateMain + 47;
        stateAux = algo_aux % 128;
        algo_aux = stateAux % 2;
        if(algo_aux != 0){
            algo_aux++;
        } else {
            algo_aux++;
            algo_aux--;
        }
        return t2_serviceCode;
    }

    /**
     * A null argument throws NullPointerException at the length read, before anything is stored.
     * The field ends up holding the caller's array itself, because the next line replaces the
     * newly allocated one.
     */
    public void setT2_bPrimaryAccount(byte[] t2_bPrimaryAccount) {
        int algo_aux;
        stateMain = (stateAux + 107) % 128;
        algo_aux = stateMain % 2;
        this.t2_bPrimaryAccount = new byte[t2_bPrimaryAccount.length];
        this.t2_bPrimaryAccount = t2_bPrimaryAccount;
        algo_aux = stateMain + 117;
        stateAux = algo_aux % 128;
        algo_aux = stateAux % 2;
        if(!(algo_aux != 0)){
            algo_aux++;
        } else {
            algo_aux++;
            algo_aux--;
        }
    }

    /**
     * Stores t2_clean exactly as given, null included; the flags around the store never change
     * what is kept.
     */
    public void setT2_clean(String t2_clean) {
        boolean algo_var;
        int algo_aux;
        stateAux = stateMain + 37;
        stateMain = stateAux % 128;
        algo_aux = stateMain % 2;
        algo_var = algo_aux != 0;

        this.t2_clean = t2_clean;
        if(algo_var){
            algo_var = false;
        }
        algo_aux = stateMain + 93;
        stateAux = algo_aux % 128;
        algo_aux = stateAux % 2;
        if(algo_aux != 0){
            algo_var = true;
        } else {
            algo_aux++;
            algo_aux--;
            algo_var = true;
        }
        if(!(algo_var)){
            algo_var = true;
        }
    }

    public void setT2_discretionaryData(String t2_discretionaryData) {
        boolean algo_var;
        int algo_aux;
        stateAux = (stateMain + 89) % 128;
        algo_aux = stateAux % 2;
        if(!(algo_aux != 0)){
            algo_var = true;
        }else{
            algo_var = false;
        }
        // The store happens before any branch, so the flag logic that follows cannot skip it.
        this.t2_discretionaryData = t2_discretionaryData;
        if(!(algo_var)){
            algo_var = true;
        }
        algo_aux = stateAux + 125;
        stateMain = algo_aux % 128;
        algo_aux = stateMain % 2;
        if(!(algo_aux == 0)){
            algo_var = false;
        }else{
            algo_var = true;
        }
        if(!(algo_var)){
            algo_aux++;
            algo_aux--;
            algo_var = false;
        }
    }

    public void setT2_expirationDate(String t2_expirationDate) {
        boolean algo_var;
        int algo_aux;
        stateAux = (stateMain + 27) % 128;
        algo_aux = stateAux % 2;
        algo_var = !(algo_aux != 0);
        // The store comes before the parity branch, so the early return on even stateAux does not
        // skip it.
        this.t2_expirationDate = t2_expirationDate;

        algo_aux = stateAux + 73;
        stateMain = algo_aux % 128;
        algo_aux = stateMain % 2;
        if(algo_var){
            algo_aux = stateAux + 61;
            stateMain = algo_aux % 128;
            algo_aux = stateMain % 2;
            return;
        } else {
            algo_aux++;
            algo_aux--;
        }
    }

    /**
     * Stores the length with no sign or range check.
     */
    public void setT2_primaryAccountLength(int t2_primaryAccountLength) {
        boolean algo_var;
        int algo_aux;
        stateMain = stateAux + 81;
        stateAux = stateMain % 128;
        algo_aux = stateAux % 2;
        if(!(algo_aux != 0)){
            algo_var = false;
        }else{
            algo_var = true;
        }
        this.t2_primaryAccountLength = t2_primaryAccountLength;
        if(!(algo_var)){

        }else{

        }
        algo_aux = stateMain + 93;
        stateAux = algo_aux % 128;
        algo_aux = stateMain % 2;
    }

    /**
     * Stores any int, negative included, without a range check.
     */
    public void setT2_pvki(int t2_pvki) {
        int algo_aux;
        stateMain = stateAux + 115;
        stateAux = stateMain % 128;
        algo_aux = stateAux % 2;
        this.t2_pvki = t2_pvki;
        algo_aux = stateAux + 113;
        stateMain = algo_aux % 128;
        algo_aux = stateAux % 2;
    }

    /**
     * Uses stateAux as scratch: it first copies stateMain, and then holds a parity bit. After the
     * call stateAux is therefore 0 or 1, not a value in 0..127.
     */
    public void setT2_pvv(String t2_pvv) {
        boolean algo_var;
        stateAux = stateMain;
        stateMain = stateAux% 128;
        stateAux = stateMain % 2;
        if(!(stateAux != 0)){
            algo_var = false;
        }else{
            algo_var = true;
        }
        this.t2_pvv = t2_pvv;
        stateAux = stateMain + 9;
        stateMain = stateAux % 128;
        stateAux = stateAux % 2;
        if(algo_var){

        }
    }

    /**
     * Stores the value unchecked. From stateMain = 1: stateMain becomes 82, then stateAux becomes
     * (82 + 77) % 128 = 31.
     */
    public void setT2_serviceCode(String t2_serviceCode) {
        int algo_aux;
        stateAux = stateMain + 81;
        stateMain = stateAux % 128;
        algo_aux = stateAux % 2;
        this.t2_serviceCode = t2_serviceCode;
        algo_aux = stateMain + 77;
        stateAux = algo_aux % 128;
        algo_aux = stateAux % 2;
    }
}
