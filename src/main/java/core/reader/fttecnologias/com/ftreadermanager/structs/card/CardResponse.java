/*
 * Holds a card's reply to one command, split into a data payload and a two-byte status word, plus
 * flags the caller sets about that command (cancelled, timed out, reading a record, record
 * signed). Timing is filled in after the reply through setCommandTimeMills, which also derives the
 * duration; the getters simply expose these fields.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.card;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

/**
 * card response
 */
public class CardResponse {
  private byte[] data, sw1sw2;
  private long startCommandTimeMills,
      endCommandTimeMills, timeTakenCommand;
  private boolean commandCancelled,
      timeOutResponse;
  boolean readingRecord, recordSigned;

  /**
   * Splits a raw reply: every byte but the last two becomes data, and the last two become sw1sw2.
   * For a 5-byte reply b0..b4, data is b0..b2 and sw1sw2 is {b3, b4}. A reply shorter than two
   * bytes gives a negative array size and throws. A null reply leaves data and sw1sw2 null, so
   * getSW, getSW1 and getSW2 then throw NullPointerException.
   */
  public CardResponse(byte[] response) {
    if (response != null) {
      this.data = new byte[response.length - 2];
      System.arraycopy(response, 0, data, 0, response.length - 2);
      this.sw1sw2 = new byte[2];
      this.sw1sw2[0] = response[response.length - 2];
      this.sw1sw2[1] = response[response.length - 1];
    }

    commandCancelled = false;
    readingRecord = false;
    recordSigned = false;
  }

  public CardResponse(byte[] data, byte[] sw1sw2) {
    // Unlike the raw-reply constructor, null data becomes an empty array, but sw1sw2 is kept
    // exactly as given, even null.
    this.data = data == null ? new byte[0] : data;
    this.sw1sw2 = sw1sw2;
  }

  public byte[] getData() {
    return data;
  }

  /**
   * @return o tempo de inicio do comando em milésimos de segundos
   */
  public long getStartCommandTimeMills() {
    return startCommandTimeMills;
  }

  /**
   * @return o tempo de fim do comando em milésimos de segundos
   */
  public long getEndCommandTimeMills() {
    return endCommandTimeMills;
  }

  public String getHexData() {
    return Util.byteArrayToHexString(getData());
  }

  public String getHexSw1Sw2() {
    return CustomUtils.bytesToHexStr(sw1sw2);
  }

  public short getSW() {
    return Util.byte2Short(sw1sw2[0], sw1sw2[1]);
  }

  public byte getSW1() {
    return sw1sw2[0];
  }

  public byte getSW2() {
    return sw1sw2[1];
  }

  /**
   * @return Um array com sw1sw2
   */
  public byte[] getSw1sw2() {
    return sw1sw2;
  }

  /**
   * @return duração em milésimos de segundo para executar o comando
   */
  public long getTimeTakenCommandMills() {
    return timeTakenCommand;
  }

  /**
   * Indica se o comando foi cancelado
   */
  public boolean isCommandCancelled() {
    return commandCancelled;
  }

  /**
   * Se o comando em execução for leitura de Record, estará ativada
   */
  public boolean isReadingRecord() {
    return readingRecord;
  }

  public boolean isRecordSigned() {
    return recordSigned;
  }

  public boolean isTimeOutResponse() {
    return timeOutResponse;
  }

  public void setCommandCancelled(boolean commandCancelled) {
    this.commandCancelled = commandCancelled;
  }

  public void setCommandTimeMills(long startCommandTimeMilliSecs, long endCommandTimeMilliSecs) {
    this.startCommandTimeMills = startCommandTimeMilliSecs;
    this.endCommandTimeMills = endCommandTimeMilliSecs;
    // Duration is end minus start, so 1000 and 1250 give 250; a start later than the end gives a
    // negative duration.
    this.timeTakenCommand = endCommandTimeMilliSecs - startCommandTimeMilliSecs;
  }

  /**
   * Stores the array as given, so null is accepted here, unlike in the two-array constructor.
   */
  public void setData(byte[] data) {
    this.data = data;
  }

  public void setReadingRecord(boolean readingRecord) {
    this.readingRecord = readingRecord;
  }

  public void setRecordSigned(boolean recordSigned) {
    this.recordSigned = recordSigned;
  }

  public void setSw1sw2(byte[] sw1sw2) {
    this.sw1sw2 = sw1sw2;
  }

  public void setTimeOutResponse(boolean timeOutResponse) {
    this.timeOutResponse = timeOutResponse;
  }

  /**
   * Overwrites only the duration, so it may no longer equal end minus start.
   */
  public void setTimeTakenCommand(long timeTakenCommandMills) {
    timeTakenCommand = timeTakenCommandMills;
  }
}
