package core.reader.fttecnologias.com.ftreadermanager.terminal;

import android.nfc.tech.IsoDep;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.util.concurrent.TimeUnit;

/**
 * Sends APDUs over IsoDep and wraps every outcome in a CardResponse with timing, including
 * failures.
 */
public class ContactlessCommandSender {
    /**
     * Check and add Le if it is missing.
     */
    public static byte[] checkAndAddLeIfMissing(byte[] cmd){
        if(cmd == null){
            throw new IllegalArgumentException("Cmd cannot be null");
        }
        if(cmd.length < 4){
            throw new IllegalArgumentException("Cmd length must be >= 4, but was "+cmd.length);
        }
        // Four bytes is a header-only command. Exactly five bytes is taken as header plus Le and
        // returned unchanged.
        boolean caseOneApdu = (cmd.length == 4);
        if(!caseOneApdu){
            if(cmd.length > 5){ //has more than 5 bytes, byte #5 should be Lc
                // Byte #5 must equal the data length (Le absent) or the data length minus one (Le
                // present). Any other value throws.
                int Lc = Util.byteToInt(cmd[4]);
                //and Lc is either equal to payload size (Le not present) or one less than payload size (Le present)
                if(Lc < cmd.length - 6 || Lc > cmd.length - 5){
                    //Lc does not match the payload size, with or without Le
                    throw new IllegalArgumentException("Lc was "+Lc+", but payload length was "+(cmd.length-5)+" (Le presence unknown)");
                }
                // Example: 00 A4 04 00 07 plus a 7-byte AID is 12 bytes, and Lc 7 equals 12 - 5,
                // so 00 is appended to give 13 bytes. The same command already 13 bytes long is
                // returned as is.
                if(Lc == cmd.length - 5){ //byte #5 is Lc, but Le is missing
                    byte[] newCmd = new byte[cmd.length + 1];
                    System.arraycopy(cmd, 0, newCmd, 0, cmd.length);
                    newCmd[newCmd.length - 1] = 0x00; //default Le
                    return newCmd;
                }
            }
        } else {
            //header only, append default Le
            byte[] newCmd = new byte[5];
            System.arraycopy(cmd, 0, newCmd, 0, cmd.length);
            newCmd[4] = 0x00;
            return newCmd;
        }
        return cmd;
    }

    /**
     * This method checks whether the command contains a correct Le, and adds it if needed.
     *
     * @param isoDep
     * @param commandApdu - Command Apdu to be sent
     * @return the card response, with {@link CardResponse#getTimeTakenCommandMills()}
     */
    public static CardResponse sendCardCommand(IsoDep isoDep, byte[] commandApdu)
    {

        return sendCardCommand(isoDep, commandApdu, true);
    }

    /**
     * @param isoDep
     * @param commandApdu
     * @param checkLe if you know 100% your Apdu, set checkLe to false
     * @return the card response, with {@link CardResponse#getTimeTakenCommandMills()}
     */
    public static CardResponse sendCardCommand(IsoDep isoDep, byte[] commandApdu, boolean checkLe){

        // Taken before the try so a failed Le check still gets a measured time in the catch block.
        long commandStartTime = System.nanoTime();
        long commandEndTime = commandStartTime;

        CardResponse response = null;
        try{
            if(checkLe){
                commandApdu = checkAndAddLeIfMissing(commandApdu);
            }
            CustomUtils.printLog('I', "ContactlessReaderTAG APDU", "Sending Card Command: "+ CustomUtils.bytesToHexStr(commandApdu));
            // Restarted here so the Le handling and logging are not counted in the card's response
            // time.
            commandStartTime = System.nanoTime();
            byte[] respApdu = isoDep.transceive(commandApdu);
            commandEndTime = System.nanoTime();
            response = new CardResponse(respApdu);
            response.setCommandTimeMills(TimeUnit.NANOSECONDS.toMillis(commandStartTime), TimeUnit.NANOSECONDS.toMillis(commandEndTime));
            response.setCommandCancelled(EMVTerminal.isTerminalProcessCancelledByUser());
            response.setTimeOutResponse(false);
            CustomUtils.printLog('I', "ContactlessReaderTAG APDU", "Card Command Response: "+CustomUtils.bytesToHexStr(respApdu) + "\nCommand time taken Mills: " + response.getTimeTakenCommandMills());
        } catch(Exception e){
            // Any exception, including an invalid APDU from the Le check, becomes a null-data
            // response marked as timeout. Callers therefore never receive null.
            commandEndTime = System.nanoTime();
            response = new CardResponse(null);
            response.setCommandTimeMills(TimeUnit.NANOSECONDS.toMillis(commandStartTime), TimeUnit.NANOSECONDS.toMillis(commandEndTime));
            response.setCommandCancelled(EMVTerminal.isTerminalProcessCancelledByUser());
            response.setTimeOutResponse(true);
            CustomUtils.printLog('E', "ContactlessReaderTAG APDU", "sendCardCommand Exception: " + e.getMessage());
        }

        return response;
    }

}
