package core.reader.fttecnologias.com.ftreadermanager.core;

import android.graphics.Color;
import android.nfc.tech.IsoDep;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationFileLocator;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.CAPublicKey;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.ODAStatus;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.detResult;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;

public class MasterCardCore
{
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private int EncryptedFile$EncryptedFileOutputStream;
    private ODAStatus getChannel;
    private TerminalCapabilities mark;
    private boolean setKeysetAlias;
    private byte[] valueOf;
    private Collection<CAPublicKey> values;
    private int write;
    private List<String> openFileOutput = new ArrayList<>();
    private LinkedHashMap<String, String> EncryptedFile_3 = new LinkedHashMap<>();
    private Queue<String> R = new ArrayDeque<>();
    private TreeMap<String, String> build = new TreeMap<>();
    private List<String> available = new ArrayList<>();
    private String reset = "";
    private onContactlessCardResponse openFileInput;
    private double EncryptedFile$Builder;

    // Processes the card data for the current transaction type and picks the next step.
    private ProcessCardDataResult openFileOutput$3bd0d1c6(ApplicationInterchangeProfile aip,
                                                          IsoDep isoDep,
                                                          Enum transactionType,
                                                          CardResponse atrCardResponse,
                                                          ApplicationFileLocator afl,
                                                          int odaOffset,
                                                          String aid, MCKernelConfig kernelConfig)
    {
        // The result starts as OK and continuable. Each branch either replaces it with the result
        // of a card step or returns early with canContinueProcess set to false.
        ProcessCardDataResult result = new ProcessCardDataResult();
        try
        {
            // Set result to OK, before processing.
            result.setCanContinueProcess(true);
            result.setProcessResult(ProcessCardDataResult.result.OK);
            int firstTypeCode = 213 - Color.blue(0);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // transactionType is compared by reference with a static field read through reflection
            // from a class resolved at run time. This only matches when both refer to the same
            // enum constant.
            if (transactionType == ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(firstTypeCode,
                    (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 54281),
                    66 - TextUtils.indexOf("", '0'))).getField("openFileInput").get(null))
            {
                EncryptedFile();
                List<String> tagsToRead = new ArrayList<>();
                // A DEK is built only when EncryptedFile_3 holds entries and the R queue is empty.
                // Otherwise tagsToRead stays empty and the next step runs without a DET list.
                if (EncryptedFile_3.size() > 0 && R.size() == 0)
                {
                    String derKey = mastercardUtilities.getDekTLV(EncryptedFile_3, openFileOutput);
                    openFileInput.onLogResponse("DEK: " + derKey);
                    detResult detList = getDET(derKey);
                    tagsToRead = detList.getDetList();
                    // An unexpected DEK stops processing before the pending collections are
                    // cleared, so their entries are kept.
                    if (detList.isUnexpectedDek()) {
                        result.setCanContinueProcess(false);
                        result.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                        return result;
                    }
                    // Both collections are replaced only after a DEK has been handled, so the same
                    // entries are never put into a second DEK.
                    EncryptedFile_3 = new LinkedHashMap<>();
                    openFileOutput = new ArrayList<>();
                }
                result = EncryptedFile(
                        atrCardResponse, aip, isoDep, afl, odaOffset, tagsToRead, kernelConfig);
                // A continuable result falls through to the final return with no further steps.
                if (!result.canContinueProcess()) return result;
            }
            else if (transactionType == ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 213,
                    (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 54281),
                    (byte) KeyEvent.getModifierMetaStateMask() + 68)).getField("EncryptedFile").get(null))
            {
                result = openFileOutput(atrCardResponse, aip, isoDep, afl, aid, kernelConfig, new ArrayList<>());
                if (!result.canContinueProcess()) return result;
            }
            else
            {
                // The Proceed To Write First flag picks the path: empty, present as "00", or any
                // other state, which goes to the full read and check sequence below.
                String tagDBValue = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.PROCEED_TO_WRITE_FIRST_FLAG.getTagHexID());
                boolean isEmptyTag = mastercardUtilities.isEmptyTagInTLVDB(tagDBValue);
                if (isEmptyTag)
                {
                    // Proceed To Write First flag is empty.
                    List<String> afaAndGacTags = new ArrayList<>();
                    // The flag's own tag is added before the size check, so openFileOutput is
                    // never empty at the condition below and a DEK is always built on this path.
                    openFileOutput.add(MCTags.PROCEED_TO_WRITE_FIRST_FLAG.getTagHexID());
                    EncryptedFile();
                    if (openFileOutput.size() > 0 || (EncryptedFile_3.size() > 0 && R.size() == 0))
                    {
                        String derKey = mastercardUtilities.getDekTLV(EncryptedFile_3, openFileOutput);
                        // The DEK is only sent again when it changed.
                        if (!reset.equals(derKey))
                        {
                            reset = derKey;
                            openFileInput.onLogResponse("DEK: " + derKey);
                            detResult detList = getDET(derKey);
                            afaAndGacTags = detList.getDetList();
                            if (detList.isUnexpectedDek()) {
                                int counter = EncryptedSharedPreferences$1 + 81;
                                decryptKey = counter % 128;
                                result.setCanContinueProcess(false);
                                result.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                                return result;
                            }
                        }
                        // The collections are cleared even when an unchanged DEK was skipped.
                        EncryptedFile_3 = new LinkedHashMap<>();
                        openFileOutput = new ArrayList<>();
                    }
                    write++;
                    result = openFileOutput(aip, isoDep, afaAndGacTags, afl, kernelConfig);
                    if (!result.canContinueProcess()) return result;
                }
                else if (mastercardUtilities.isPresentTagInTLVDB(tagDBValue) && tagDBValue.equals("00"))
                {
                    List<String> afaAndGacTags = new ArrayList<>();
                    EncryptedFile();
                    // Tags requested by the card are enough to build a DEK. Otherwise a DEK is
                    // only built if EncryptedFile_3 has entries and R is empty.
                    boolean exchangeData = openFileOutput.size() > 0;
                    if (!exchangeData)
                    {
                        int counter = decryptKey + 61;
                        EncryptedSharedPreferences$1 = counter % 128;
                        if (counter % 2 == 0)
                        {
                            // Calls through a null reference and ends in the general error path.
                            ((MasterCardCore) null).super$hashCode();
                        }
                        exchangeData = EncryptedFile_3.size() > 0 && R.size() == 0;
                    }
                    if (exchangeData)
                    {
                        String derKey = mastercardUtilities.getDekTLV(EncryptedFile_3, openFileOutput);
                        openFileInput.onLogResponse("DEK: " + derKey);
                        detResult detList = getDET(derKey);
                        afaAndGacTags = detList.getDetList();
                        if (detList.isUnexpectedDek()) {
                            result.setCanContinueProcess(false);
                            result.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                            return result;
                        }
                        EncryptedFile_3 = new LinkedHashMap<>();
                        openFileOutput = new ArrayList<>();
                    }
                    EncryptedFile$EncryptedFileOutputStream++;
                    result = openFileOutput(aip, isoDep, afaAndGacTags, afl, kernelConfig);
                    if (!result.canContinueProcess()) return result;
                }
                else
                {
                    // The authorised amount must be present and not empty, otherwise the
                    // application ends with AMOUNT_NOT_PRESENT.
                    String kernelTag = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID());
                    if (!mastercardUtilities.isNotEmptyTagInTLVDB(kernelTag))
                    {
                        // AMOUNT_AUTHORISED_NUMERIC Not present, Stop
                        OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                        outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                        outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.AMOUNT_NOT_PRESENT);
                        outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                        result.setOutcomeLog(outcomeParameterSet);
                        result.setCanContinueProcess(false);
                        result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                        return result;
                    }

                    // AMOUNT_AUTHORISED_NUMERIC present, amount should be compared with the maximum limit.
                    double kernelValue;
                    try
                    {
                        // If the amount can't be parsed it is taken as 0.0. Such an amount passes
                        // the maximum limit check, is not above the CVM required limit, and only
                        // sets the floor limit flag when that limit is negative.
                        kernelValue = CustomUtils.isoAmountToDouble(kernelTag);
                    }
                    catch (Exception e)
                    {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting AMOUNT_AUTHORISED_NUMERIC from TLVDB, Exception: " + e.getMessage());
                        kernelValue = 0.0;
                    }
                    // The comparison is strict, so an amount equal to the limit continues. For
                    // example, an amount of 50.00 against a limit of 50.00 does not select the
                    // next application.
                    if (kernelValue > EncryptedFile$Builder)
                    {
                        // Amount exceeds the maximum limit, continue with the next application if available
                        OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                        // On this outcome the field is left as it is (N/A), and the next
                        // application is chosen with start C.
                        outcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                        outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.SELECT_NEXT);
                        outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.C);
                        outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.MAX_LIMIT_EXCEEDED);
                        outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                        result.setOutcomeLog(outcomeParameterSet);
                        result.setCanContinueProcess(false);
                        result.setProcessResult(ProcessCardDataResult.result.CONTINUE_NEXT_AID_IF_AVAILABLE);
                        return result;
                    }

                    // APPLICATION_EXPIRATION_DATE, PAN and CDOL1 must be present to continue.
                    int counter;
                    // The checks short-circuit: PAN and CDOL1 are only checked when the expiration
                    // date is present. Any one of the three missing ends with CARD_DATA_MISSING.
                    boolean cardDataPresent = mastercardUtilities.isNotEmptyTagInTLVDB(
                            EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_EXPIRATION_DATE.getTagHexID()));
                    if (cardDataPresent)
                    {
                        counter = decryptKey + 29;
                        EncryptedSharedPreferences$1 = counter % 128;
                        cardDataPresent = mastercardUtilities.isNotEmptyTagInTLVDB(
                                EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.PAN.getTagHexID()));
                        if (counter % 2 == 0)
                        {
                            // Reads a null array and ends in the general error path.
                            int length = ((Object[]) null).length;
                        }
                        cardDataPresent = cardDataPresent && mastercardUtilities.isNotEmptyTagInTLVDB(
                                EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CDOL1.getTagHexID()));
                    }
                    if (!cardDataPresent)
                    {
                        // Expiration date, PAN or CDOL1 missing, stop current transaction
                        OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                        outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                        outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                        outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                        outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_MISSING);
                        outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                        outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                        outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                        result.setOutcomeLog(outcomeParameterSet);
                        result.setCanContinueProcess(false);
                        result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                        return result;
                    }

                    EncryptedFile();
                    // Here the DEK is built from EncryptedFile_3 alone, passing null for the list.
                    // The resulting DET tags are handed to R(detList) instead of being sent at
                    // once. openFileOutput is not cleared on this path.
                    if (EncryptedFile_3.size() > 0)
                    {
                        String derKey = mastercardUtilities.getDekTLV(EncryptedFile_3, null);
                        openFileInput.onLogResponse("DEK: " + derKey);
                        detResult detList2 = getDET(derKey);
                        List<String> detList = detList2.getDetList();
                        if (detList2.isUnexpectedDek()) {
                            result.setCanContinueProcess(false);
                            result.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                            return result;
                        }
                        EncryptedFile_3 = new LinkedHashMap<>();
                        R(detList);
                    }

                    // The CDA checks only set TVR bits, except for the SDA tag list check, which
                    // stops the transaction.
                    if (getChannel.isCDA())
                    {
                        // CDA present.
                        counter = EncryptedSharedPreferences$1 + 75;
                        decryptKey = counter % 128;

                        // From here on, kernelTag holds the card's CA public key index. The key
                        // lookup below compares against it.
                        kernelTag = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CA_PUBLIC_KEY_INDEX_CARD.getTagHexID());
                        String sdaTagList = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.SDA_TAG_LIST.getTagHexID());
                        // ICC data counts as present only when all of these are present and not
                        // empty: the CA index, the issuer certificate, the issuer exponent, the
                        // ICC certificate, the ICC exponent and the SDA tag list.
                        boolean iccDataMissing = true;
                        if (mastercardUtilities.isNotEmptyTagInTLVDB(kernelTag) &&
                                mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_PUBLIC_KEY_CERT.getTagHexID())))
                        {
                            counter = decryptKey + 119;
                            EncryptedSharedPreferences$1 = counter % 128;
                            // Issuer Public Key Exponent in TLVDB
                            if (mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_PUBLIC_KEY_EXP.getTagHexID())))
                            {
                                counter = EncryptedSharedPreferences$1 + 79;
                                decryptKey = counter % 128;
                                // ICC Public Key Certificate in TLVDB
                                boolean iccCertificatePresent = mastercardUtilities.isNotEmptyTagInTLVDB(
                                        EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ICC_PUBLIC_KEY_CERT.getTagHexID()));
                                if (counter % 2 != 0)
                                {
                                    // Divides by zero and ends in the general error path.
                                    int quotient = 37 / 0;
                                }
                                // ICC Public Key Exponent in TLVDB
                                if (iccCertificatePresent &&
                                        mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ICC_PUBLIC_KEY_EXP.getTagHexID())))
                                {
                                    counter = decryptKey + 29;
                                    EncryptedSharedPreferences$1 = counter % 128;
                                    iccDataMissing = !mastercardUtilities.isNotEmptyTagInTLVDB(sdaTagList);
                                }
                            }
                        }
                        if (iccDataMissing)
                        {
                            EMVTerminal.getTerminalVerificationResults().setICCDataMissing(true);
                            EMVTerminal.getTerminalVerificationResults().setCDAFailed(true);
                        }
                        boolean caPublicKeyIndexPresent = false;
                        // The configured keys are matched by string equality on the index, and the
                        // loop stops at the first match. An empty key collection always leads to
                        // CDA failed.
                        for (CAPublicKey aPublicKeys : values)
                        {
                            if (aPublicKeys.getIndex().equals(kernelTag))
                            {
                                counter = EncryptedSharedPreferences$1 + 61;
                                decryptKey = counter % 128;
                                if (counter % 2 == 0)
                                {
                                    caPublicKeyIndexPresent = true;
                                }
                                break;
                            }
                        }
                        if (!caPublicKeyIndexPresent)
                        {
                            EMVTerminal.getTerminalVerificationResults().setCDAFailed(true);
                        }
                        // The SDA tag list must be exactly "82", the AIP tag. A list that holds 82
                        // together with other tags also stops the transaction with
                        // CARD_DATA_ERROR.
                        if (!mastercardUtilities.isNotEmptyTagInTLVDB(sdaTagList) || !sdaTagList.equals("82"))
                        {
                            // SDA_TAG_LIST not present or not holding the AIP
                            OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                            outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                            outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                            outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                            outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                            outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                            outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                            outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                            result.setOutcomeLog(outcomeParameterSet);
                            result.setCanContinueProcess(false);
                            result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                            return result;
                        }
                        else
                        {
                            // SDA_TAG_LIST holds the AIP.
                            String aipHex = CustomUtils.bytesToHexStr(aip.getBytes());
                            // The AIP hex is added to available only when build() returns true.
                            // Otherwise CDA is marked as failed and processing goes on.
                            if (build())
                            {
                                available.add(aipHex);
                            }
                            else
                            {
                                EMVTerminal.getTerminalVerificationResults().setCDAFailed(true);
                            }
                        }
                    }
                    double readerContactlessCVMRequiredLimitValue;
                    try
                    {
                        kernelTag = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.READER_CVM_REQUIRED_LIMIT.getTagHexID());
                        // If the limit can't be read it is taken as 0.0, so any positive amount
                        // counts as above it and asks for a receipt. For example, 0.01 > 0.0.
                        readerContactlessCVMRequiredLimitValue = CustomUtils.isoAmountToDouble(kernelTag);
                    }
                    catch (Exception e)
                    {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting READER_CVM_REQUIRED_LIMIT from TLVDB, Exception: " + e.getMessage());
                        readerContactlessCVMRequiredLimitValue = 0.0;
                    }
                    // The comparison is strict: an amount equal to the CVM required limit uses the
                    // no-CVM-required capability.
                    if (kernelValue > readerContactlessCVMRequiredLimitValue)
                    {
                        EMVTerminal.getCurrentOutcomeParameterSet().setReceipt(OutcomeParameterSet.OPSReceipt.YES);
                        String tempValue = "";
                        try
                        {
                            tempValue = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.CVM_CAPABILITY_CMV_REQUIRED.getTagHexID());
                        }
                        catch (Exception e)
                        {
                            CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting CVM_CAPABILITY_CMV_REQUIRED from TLVDB, Exception: " + e.getMessage());
                        }
                        byte bCVM = CustomUtils.hexToByte(tempValue);
                        // Only the second Terminal Capabilities byte is replaced. Bytes 1 and 3
                        // are copied from the current value, so mark must already be set.
                        mark = new TerminalCapabilities(mark.getTerminalCapabilitiesB1(), bCVM, mark.getTerminalCapabilitiesB3());
                    }
                    else
                    {
                        String tempValue = "";
                        try
                        {
                            tempValue = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.CVM_CAPABILITY_NO_CMV_REQUIRED.getTagHexID());
                        }
                        catch (Exception e)
                        {
                            CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting CVM_CAPABILITY_NO_CMV_REQUIRED from TLVDB, Exception: " + e.getMessage());
                        }
                        byte bCVM = CustomUtils.hexToByte(tempValue);
                        mark = new TerminalCapabilities(mark.getTerminalCapabilitiesB1(), bCVM, mark.getTerminalCapabilitiesB3());
                    }
                    // The updated capabilities are stored in the TLV database before the card
                    // exchange that follows.
                    EMVTerminal.setProperty(EMVTags.TERMINAL_CAPABILITIES.getTagHexID(), mark.getTerminalCapabilities());
                    result = openFileOutput(isoDep);
                    if (!result.canContinueProcess())
                    {
                        counter = decryptKey + 81;
                        EncryptedSharedPreferences$1 = counter % 128;
                        return result;
                    }

                    EncryptedFile$Builder();
                    EncryptedFile(aip, kernelConfig, mark);

                    // If the floor limit can't be read it stays 0, so any positive amount sets the
                    // floor-limit-exceeded bit.
                    double floorLimitValue = 0;
                    try
                    {
                        kernelTag = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.READER_CONTACTLESS_FLOOR_LIMIT.getTagHexID());
                        floorLimitValue = CustomUtils.isoAmountToDouble(kernelTag);
                    }
                    catch (Exception e)
                    {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting READER_CONTACTLESS_FLOOR_LIMIT from TLVDB, Exception: " + e.getMessage());
                    }
                    if (kernelValue > floorLimitValue)
                    {
                        EMVTerminal.getTerminalVerificationResults().setTransactionExceedsFloorLimit(true);
                    }

                    openFileInput();

                    kernelTag = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TAGS_TO_WRITE_BEFORE_GEN_AC.getTagHexID());
                    // When tags to write before GEN AC are present, that step's result is returned
                    // as it is, whether or not it can continue.
                    if (mastercardUtilities.isNotEmptyTagInTLVDB(kernelTag))
                    {
                        // TAGS_TO_WRITE_BEFORE_GEN_AC
                        result = EncryptedFile(R(isoDep, setKeysetAlias()), aip, isoDep, kernelConfig);
                        return result;
                    }

                    result = EncryptedFile$Builder(EncryptedFile(aip, isoDep, kernelConfig), isoDep);
                    // A continuable result is returned at once. A result that can't continue
                    // reaches the same return further down.
                    if (result.canContinueProcess()) return result;

                    counter = EncryptedSharedPreferences$1 + 9;
                    decryptKey = counter % 128;
                    if (counter % 2 != 0)
                    {
                        // Reads a null array and ends in the general error path.
                        int length = ((Object[]) null).length;
                    }
                    return result;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception raised in the steps above ends here. It marks whatever result is
            // current at that point as a general error that can't continue, keeping any outcome
            // log already set on it.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS3R1 Exception: " + e.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        // Reached by the first two branches and by both Proceed To Write First paths once their
        // step can continue.
        return result;
    }

}
