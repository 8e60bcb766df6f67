package core.reader.fttecnologias.com.ftreadermanager.core;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.DataSetName;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.mcConfigDataSet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import core.reader.fttecnologias.com.ftreadermanager.util.mcDefaultConfigDataValues;
import java.util.Map;

/**
 * Applies MasterCard kernel configuration to the shared EMVTerminal property store. All state
 * lives in that store and in static fields, so calls from different threads act on the same data.
 */
public class MasterCardCore {
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private double EncryptedFile$Builder;

    /**
     * Loads the named MasterCard data set for the current transaction type and pushes each
     * configured value into the EMV terminal properties. Returns false only when no data set
     * is found; errors while applying the values are logged and still return true.
     */
    private static boolean EncryptedFile$Builder(String transactionLabel, DataSetName phase) {
        try {
            // The transaction type is read from EMVTerminal at call time, so it must be set before
            // this method runs. Otherwise the data set lookup uses whatever type is already
            // stored.
            String transactionPath = EMVTerminal.getTransactionType();
            // The data set is picked by three keys together: phase, transaction type and label. A
            // different label or phase for the same transaction type can yield a different data
            // set or none.
            mcDefaultConfigDataValues mcCardDefaultDataValues = new mcDefaultConfigDataValues(phase, transactionPath, transactionLabel);
            mcConfigDataSet mcConfigDataSet = mcCardDefaultDataValues.getCurrentDefaultConfigDataSetValue();
            // A missing data set is the only path that returns false. Nothing has been written to
            // the terminal at that point, so the caller can treat false as "terminal untouched".
            if (mcConfigDataSet == null) {
                return false;
            } else {

                // Each optional field below is written only when non-null. Skipping a field leaves
                // any value already in the terminal under that tag.
                if (mcConfigDataSet.getAdditionalTerminalCapabilities() != null) {
                    EMVTerminal.setProperty(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagHexID(), mcConfigDataSet.getAdditionalTerminalCapabilities());
                }

                if (mcConfigDataSet.getAppVersionNumberTerminal() != null) {
                    EncryptedSharedPreferences$1 = (decryptKey + 1) % 128;
                    if (EncryptedSharedPreferences$1 % 2 != 0) {
                        EMVTerminal.setProperty(EMVTags.APP_VERSION_NUMBER_TERMINAL.getTagHexID(), mcConfigDataSet.getAppVersionNumberTerminal());
                    } else {
                        EMVTerminal.setProperty(EMVTags.APP_VERSION_NUMBER_TERMINAL.getTagHexID(), mcConfigDataSet.getAppVersionNumberTerminal());
                        int num = 98 / 0;
                    }

                }

                if (mcConfigDataSet.getCardDataInputCapability() != null) {
                    EMVTerminal.setProperty(MCTags.CARD_DATA_INPUT_CAPABILITY.getTagHexID(), mcConfigDataSet.getCardDataInputCapability());
                }

                if (mcConfigDataSet.getCvmCapabilityCvmRequired() != null) {
                    EMVTerminal.setProperty(MCTags.CVM_CAPABILITY_CMV_REQUIRED.getTagHexID(), mcConfigDataSet.getCvmCapabilityCvmRequired());
                }
                // The 32 marker is set only when the no-CVM-required capability is present, so the
                // write below happens exactly in that case.
                int temp = (mcConfigDataSet.getCvmCapabilityNoCvmRequired() != null) ? 32 : 44;
                if (temp == 32) {
                    EMVTerminal.setProperty(MCTags.CVM_CAPABILITY_NO_CMV_REQUIRED.getTagHexID(), mcConfigDataSet.getCvmCapabilityNoCvmRequired());
                }

                if (mcConfigDataSet.getDefaultUdol() != null) {
                    EMVTerminal.setProperty(MCTags.DEFAULT_UDOL.getTagHexID(), mcConfigDataSet.getDefaultUdol());
                }

                if (mcConfigDataSet.getHoldTimeValue() != null) {
                    decryptKey = (EncryptedSharedPreferences$1 + 119) % 128;
                    if (decryptKey % 2 == 0) {
                        EMVTerminal.setProperty(MCTags.HOLD_TIME_VALUE.getTagHexID(), mcConfigDataSet.getHoldTimeValue());
                    } else {
                        EMVTerminal.setProperty(MCTags.HOLD_TIME_VALUE.getTagHexID(), mcConfigDataSet.getHoldTimeValue());
                        int num = 85 / 0;
                    }
                }

                if (mcConfigDataSet.getKernelConfig() != null) {
                    EMVTerminal.setProperty(MCTags.KERNEL_CONFIGURATION.getTagHexID(), mcConfigDataSet.getKernelConfig());
                }

                // The kernel id is written under both the generic EMV tag and the MasterCard tag,
                // so both always carry the same value after this call.
                if (mcConfigDataSet.getKernelId() != null) {
                    EMVTerminal.setProperty(EMVTags.KERNEL_IDENTIFIER.getTagHexID(), mcConfigDataSet.getKernelId());
                    EMVTerminal.setProperty(MCTags.KERNEL_ID.getTagHexID(), mcConfigDataSet.getKernelId());
                }

                if (mcConfigDataSet.getMagStripeAppVersionNumber() != null) {
                    EMVTerminal.setProperty(MCTags.MAG_STRIPE_APP_VERSION_NUMBER_READER.getTagHexID(), mcConfigDataSet.getMagStripeAppVersionNumber());
                }

                if (mcConfigDataSet.getMagStripeCVMCapabilityCVMRequired() != null) {
                    EMVTerminal.setProperty(MCTags.MAG_STRIPE_CMV_CAPABILITY_CMV_REQUIRED.getTagHexID(), mcConfigDataSet.getMagStripeCVMCapabilityCVMRequired());
                }

                if (mcConfigDataSet.getMagStripeCVMCapabilityNoCVMRequired() != null) {
                    EncryptedSharedPreferences$1 = (decryptKey + 111) % 128;
                    if (EncryptedSharedPreferences$1 % 2 != 0) {
                        EMVTerminal.setProperty(MCTags.MAG_STRIPE_CMV_CAPABILITY_NO_CMV_REQ.getTagHexID(), mcConfigDataSet.getMagStripeCVMCapabilityNoCVMRequired());
                    } else {
                        EMVTerminal.setProperty(MCTags.MAG_STRIPE_CMV_CAPABILITY_NO_CMV_REQ.getTagHexID(), mcConfigDataSet.getMagStripeCVMCapabilityNoCVMRequired());
                        Object[] objArray = null;
                        int objArrSize = objArray.length;
                    }
                }

                if (mcConfigDataSet.getMaxLifetimeTornTransactionLogRecord() != null) {
                    EMVTerminal.setProperty(MCTags.MAX_LIFETIME_TORN_TRANSACTION_LOG_REC.getTagHexID(), mcConfigDataSet.getMaxLifetimeTornTransactionLogRecord());
                }

                if (mcConfigDataSet.getMaxNumberTornTransactionLogRecords() != null) {
                    EMVTerminal.setProperty(MCTags.MAX_NUMBER_TORN_TRANSACTION_LOG_REC.getTagHexID(), mcConfigDataSet.getMaxNumberTornTransactionLogRecords());
                }

                if (mcConfigDataSet.getMessageHoldTime() != null) {
                    EncryptedSharedPreferences$1 = (decryptKey + 123) % 128;
                    if (EncryptedSharedPreferences$1 % 2 != 0) {
                        EMVTerminal.setProperty(MCTags.MESSAGE_HOLD_TIME.getTagHexID(), mcConfigDataSet.getMessageHoldTime());
                    } else {
                        EMVTerminal.setProperty(MCTags.MESSAGE_HOLD_TIME.getTagHexID(), mcConfigDataSet.getMessageHoldTime());
                        Object[] objArray = null;
                        int objArrSize = objArray.length;
                    }
                }

                if (mcConfigDataSet.getMaxRRPGracePeriod() != null) {
                    EMVTerminal.setProperty(MCTags.MAXIMUN_RELAY_RESISTANCE_GRACE_PERIOD.getTagHexID(), mcConfigDataSet.getMaxRRPGracePeriod());
                }

                if (mcConfigDataSet.getMinRRPGracePeriod() != null) {
                    EMVTerminal.setProperty(MCTags.MINIMUM_RELAY_RESISTANCE_GRACE_PERIOD.getTagHexID(), mcConfigDataSet.getMinRRPGracePeriod());
                }

                // The reader contactless floor limit also becomes the generic terminal floor
                // limit. Code reading either tag sees the same amount.
                if (mcConfigDataSet.getReaderContactlessFloorLimit() != null) {
                    EMVTerminal.setProperty(MCTags.READER_CONTACTLESS_FLOOR_LIMIT.getTagHexID(), mcConfigDataSet.getReaderContactlessFloorLimit());
                    EMVTerminal.setProperty(EMVTags.TERMINAL_FLOOR_LIMIT.getTagHexID(), mcConfigDataSet.getReaderContactlessFloorLimit());
                }

                if (mcConfigDataSet.getReaderCTLNoOnDeviceCVM() != null) {
                    EMVTerminal.setProperty(MCTags.READER_CL_TRANSACTION_LIMIT_NO_CVM.getTagHexID(), mcConfigDataSet.getReaderCTLNoOnDeviceCVM());
                }

                if (mcConfigDataSet.getReaderCTLOnDeviceCVM() != null) {
                    EMVTerminal.setProperty(MCTags.READER_CL_TRANSACTION_LIMIT_CVM.getTagHexID(), mcConfigDataSet.getReaderCTLOnDeviceCVM());
                }

                if (mcConfigDataSet.getReaderCVMRequiredLimit() != null) {
                    EMVTerminal.setProperty(MCTags.READER_CVM_REQUIRED_LIMIT.getTagHexID(), mcConfigDataSet.getReaderCVMRequiredLimit());
                }

                if (mcConfigDataSet.getRRPAccuracyThreshold() != null) {
                    EMVTerminal.setProperty(MCTags.RELAY_RESISTANCE_ACCURACY_THRESHOLD.getTagHexID(), mcConfigDataSet.getRRPAccuracyThreshold());
                }

                if (mcConfigDataSet.getSecurityCapability() != null) {
                    EncryptedSharedPreferences$1 = (decryptKey + 105) % 128;
                    EMVTerminal.setProperty(MCTags.SECURITY_CAPABILITY.getTagHexID(), mcConfigDataSet.getSecurityCapability());
                }

                if (mcConfigDataSet.getTerminalActionCodesDefault() != null) {
                    EMVTerminal.setProperty(MCTags.TERMINAL_ACTION_CODE_DEFAULT.getTagHexID(), mcConfigDataSet.getTerminalActionCodesDefault());
                }

                if (mcConfigDataSet.getTerminalActionCodesDenail() != null) {
                    EMVTerminal.setProperty(MCTags.TERMINAL_ACTION_CODE_DENIAL.getTagHexID(), mcConfigDataSet.getTerminalActionCodesDenail());
                }

                if (mcConfigDataSet.getTerminalActionCodesOnline() != null) {
                    EMVTerminal.setProperty(MCTags.TERMINAL_ACTION_CODE_ONLINE.getTagHexID(), mcConfigDataSet.getTerminalActionCodesOnline());
                }

                if (mcConfigDataSet.getTerminalCountryCode() != null) {
                    decryptKey = (EncryptedSharedPreferences$1 + 77) % 128;
                    if (decryptKey % 2 == 0) {
                        EMVTerminal.setProperty(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID(), mcConfigDataSet.getTerminalCountryCode());
                    } else {
                        EMVTerminal.setProperty(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID(), mcConfigDataSet.getTerminalCountryCode());
                        int num = 72 / 0;
                    }
                }

                if (mcConfigDataSet.getTerminalExpectedTransmissionTimeForRRPCAPDU() != null) {
                    decryptKey = (EncryptedSharedPreferences$1 + 101) % 128;
                    if (decryptKey % 2 == 0) {
                        EMVTerminal.setProperty(MCTags.TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_CAPDU.getTagHexID(), mcConfigDataSet.getTerminalExpectedTransmissionTimeForRRPCAPDU());
                    } else {
                        EMVTerminal.setProperty(MCTags.TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_CAPDU.getTagHexID(), mcConfigDataSet.getTerminalExpectedTransmissionTimeForRRPCAPDU());
                        int num = 7 / 0;
                    }
                }

                // The 95 marker stands for a present R-APDU transmission time; only then is the
                // tag written.
                int unused = (mcConfigDataSet.getTerminalExpectedTransmissionTimeForRRPRAPDU() != null) ? 95 : 68;
                if (unused == 95) {
                    EMVTerminal.setProperty(MCTags.TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU.getTagHexID(), mcConfigDataSet.getTerminalExpectedTransmissionTimeForRRPRAPDU());
                }

                if (mcConfigDataSet.getTerminalType() != null) {
                    EMVTerminal.setProperty(EMVTags.TERMINAL_TYPE.getTagHexID(), mcConfigDataSet.getTerminalType());
                }

                if (mcConfigDataSet.getTimeOutValue() != null) {
                    EMVTerminal.setProperty(MCTags.TIME_OUT_VALUE.getTagHexID(), mcConfigDataSet.getTimeOutValue());
                }

                // From here to the TLV map, an absent value removes the tag instead of skipping
                // it. These tags are cleared on every call, so no value from an earlier data set
                // can leak into this one. The tags above this point only overwrite, so an earlier
                // value survives when the new data set leaves it null.
                if (mcConfigDataSet.getAcquirerId() != null) {
                    EMVTerminal.setProperty(EMVTags.ACQUIRER_IDENTIFIER.getTagHexID(), mcConfigDataSet.getAcquirerId());
                } else {
                    EMVTerminal.removeProperty(EMVTags.ACQUIRER_IDENTIFIER.getTagHexID());
                }


                // The balance-read tag is touched only when isNotPresentTagInTLVDB reports it
                // absent from the complete TLV database. Once a value is present there, this
                // method leaves it alone, even if the data set holds a different value or none.
                if (mastercardUtilities.isNotPresentTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID()))) {
                    EncryptedSharedPreferences$1 = (decryptKey + 53) % 128;
                    if (EncryptedSharedPreferences$1 % 2 != 0) {
                        if (mcConfigDataSet.getBalanceReadBeforeGenAC() == null) {
                            EMVTerminal.removeProperty(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID());
                        } else {
                            EMVTerminal.setProperty(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID(), mcConfigDataSet.getBalanceReadBeforeGenAC());
                        }
                    } else {
                        mcConfigDataSet.getBalanceReadBeforeGenAC();
                        Object[] objArray = null;
                        int objArrSize = objArray.length;
                    }
                }

                // Same rule as the balance-read-before tag. This one is written or removed only
                // when the complete TLV database does not already report it.
                if (mastercardUtilities.isNotPresentTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID()))) {
                    int unused3 = (mcConfigDataSet.getBalanceReadAfterGenAC() != null) ? 1 : 0;
                    if (unused3 == 1) {
                        EMVTerminal.setProperty(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID(), mcConfigDataSet.getBalanceReadAfterGenAC());
                    } else {
                        EMVTerminal.removeProperty(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID());
                    }

                }

                // The data storage tags from here on follow the clear-when-absent rule. A data set
                // without them removes any left over from a previous transaction.
                if (mcConfigDataSet.getDsACType() != null) {
                    EMVTerminal.setProperty(MCTags.DS_AC_TYPE.getTagHexID(), mcConfigDataSet.getDsACType());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_AC_TYPE.getTagHexID());
                }

                if (mcConfigDataSet.getDsInputCard() != null) {
                    EMVTerminal.setProperty(MCTags.DS_INPUT_CARD.getTagHexID(), mcConfigDataSet.getDsInputCard());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_INPUT_CARD.getTagHexID());
                }

                if (mcConfigDataSet.getDsInputTerminal() != null) {
                    EMVTerminal.setProperty(MCTags.DS_INPUT_TERM.getTagHexID(), mcConfigDataSet.getDsInputTerminal());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_INPUT_TERM.getTagHexID());
                }

                if (mcConfigDataSet.getDsODSInfo() != null) {
                    EMVTerminal.setProperty(MCTags.DS_ODS_INFO.getTagHexID(), mcConfigDataSet.getDsODSInfo());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_ODS_INFO.getTagHexID());
                }

                if (mcConfigDataSet.getDsODSInfoForReader() != null) {
                    EMVTerminal.setProperty(MCTags.DS_ODS_INFO_FOR_READER.getTagHexID(), mcConfigDataSet.getDsODSInfoForReader());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_ODS_INFO_FOR_READER.getTagHexID());
                }

                if (mcConfigDataSet.getDsODSTerm() != null) {
                    EMVTerminal.setProperty(MCTags.DS_ODS_TERM.getTagHexID(), mcConfigDataSet.getDsODSTerm());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_ODS_TERM.getTagHexID());
                }

                if (mcConfigDataSet.getDsRequestedOperatorId() != null) {
                    EMVTerminal.setProperty(MCTags.DS_REQUESTED_OPERATOR_ID.getTagHexID(), mcConfigDataSet.getDsRequestedOperatorId());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_REQUESTED_OPERATOR_ID.getTagHexID());
                }

                // The DSVN term value is read here but never written to the terminal, so it has no
                // effect on the tags.
                mcConfigDataSet.getDSVNTerm();

                if (mcConfigDataSet.getInterfaceDeviceSerialNumber() != null) {
                    EMVTerminal.setProperty(EMVTags.INTERFACE_DEVICE_SERIAL_NUMBER.getTagHexID(), mcConfigDataSet.getInterfaceDeviceSerialNumber());
                } else {
                    EMVTerminal.removeProperty(EMVTags.INTERFACE_DEVICE_SERIAL_NUMBER.getTagHexID());
                }

                if (mcConfigDataSet.getMerchantCategoryCode() != null) {
                    EMVTerminal.setProperty(EMVTags.MERCHANT_CATEGORY_CODE.getTagHexID(), mcConfigDataSet.getMerchantCategoryCode());
                } else {
                    EMVTerminal.removeProperty(EMVTags.MERCHANT_CATEGORY_CODE.getTagHexID());
                }

                if (mcConfigDataSet.getMerchantId() != null) {
                    EMVTerminal.setProperty(EMVTags.MERCHANT_IDENTIFIER.getTagHexID(), mcConfigDataSet.getMerchantId());
                } else {
                    EMVTerminal.removeProperty(EMVTags.MERCHANT_IDENTIFIER.getTagHexID());
                }

                if (mcConfigDataSet.getMerchantNameAndLocation() != null) {
                    EncryptedSharedPreferences$1 = (decryptKey + 19) % 128;
                    EMVTerminal.setProperty(EMVTags.MERCHANT_NAME_AND_LOCATION.getTagHexID(), mcConfigDataSet.getMerchantNameAndLocation());
                } else {
                    EMVTerminal.removeProperty(EMVTags.MERCHANT_NAME_AND_LOCATION.getTagHexID());
                }

                if (mcConfigDataSet.getMobileSupportIndicator() != null) {
                    decryptKey = (EncryptedSharedPreferences$1 + 93) % 128;
                    EMVTerminal.setProperty(MCTags.MOBILE_SUPPORT_INDICATOR.getTagHexID(), mcConfigDataSet.getMobileSupportIndicator());
                } else {
                    EMVTerminal.removeProperty(MCTags.MOBILE_SUPPORT_INDICATOR.getTagHexID());
                }

                if (mcConfigDataSet.getProceedToFirstWriteFlag() != null) {
                    EMVTerminal.setProperty(MCTags.PROCEED_TO_WRITE_FIRST_FLAG.getTagHexID(), mcConfigDataSet.getProceedToFirstWriteFlag());
                } else {
                    EMVTerminal.removeProperty(MCTags.PROCEED_TO_WRITE_FIRST_FLAG.getTagHexID());
                }

                if (mcConfigDataSet.getTagsToRead() != null) {
                    EMVTerminal.setProperty(MCTags.TAGS_TO_READ.getTagHexID(), mcConfigDataSet.getTagsToRead());
                } else {
                    EMVTerminal.removeProperty(MCTags.TAGS_TO_READ.getTagHexID());
                }

                // A marker of 1 means the after-GEN-AC write list is present. Otherwise the tag is
                // removed like the other clear-when-absent tags.
                int unused4 = (mcConfigDataSet.getTagsToWriteAfterGenAC() != null) ? 1 : 0;
                if (unused4 == 1) {
                    EMVTerminal.setProperty(MCTags.TAGS_TO_WRITE_AFTER_GEN_AC.getTagHexID(), mcConfigDataSet.getTagsToWriteAfterGenAC());
                } else {
                    EMVTerminal.removeProperty(MCTags.TAGS_TO_WRITE_AFTER_GEN_AC.getTagHexID());
                }

                if (mcConfigDataSet.getTagsToWriteBeforeGenAC() != null) {
                    EMVTerminal.setProperty(MCTags.TAGS_TO_WRITE_BEFORE_GEN_AC.getTagHexID(), mcConfigDataSet.getTagsToWriteBeforeGenAC());
                } else {
                    EMVTerminal.removeProperty(MCTags.TAGS_TO_WRITE_BEFORE_GEN_AC.getTagHexID());
                }

                if (mcConfigDataSet.getTerminalCapabilities() != null) {
                    EMVTerminal.setProperty(EMVTags.TERMINAL_CAPABILITIES.getTagHexID(), mcConfigDataSet.getTerminalCapabilities());
                } else {
                    EMVTerminal.removeProperty(EMVTags.TERMINAL_CAPABILITIES.getTagHexID());
                }

                if (mcConfigDataSet.getTerminalId() != null) {
                    EMVTerminal.setProperty(EMVTags.TERMINAL_IDENTIFICATION.getTagHexID(), mcConfigDataSet.getTerminalId());
                } else {
                    EMVTerminal.removeProperty(EMVTags.TERMINAL_IDENTIFICATION.getTagHexID());
                }

                if (mcConfigDataSet.getTerminalRiskManagement() != null) {
                    EMVTerminal.setProperty(EMVTags.TERMINAL_RISK_MANAGEMENT_DATA.getTagHexID(), mcConfigDataSet.getTerminalRiskManagement());
                } else {
                    EMVTerminal.removeProperty(EMVTags.TERMINAL_RISK_MANAGEMENT_DATA.getTagHexID());
                }

                // The free-form TLV map is applied last, so any key here overwrites a tag set
                // above from a named field. Moving this loop earlier would let the named fields
                // win instead.
                if (mcConfigDataSet.getTlvDataBase() != null) {
                    for (Map.Entry entry : mcConfigDataSet.getTlvDataBase().entrySet()) {
                        String key = entry.getKey().toString();
                        String value = entry.getValue().toString();
                        // Entries with a null or blank key are skipped rather than written as an
                        // empty tag.
                        if (!CustomUtils.isNullOrBlank(key) && value != null) {
                            EMVTerminal.setProperty(key, value);
                        }
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // The log includes the phase and exception message so a failed data set can be told
            // apart from others. The caller still receives true.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "processMasterCard Exception getting the DataSet: " + phase + " Exception: " + e.getMessage());
            return true;
        }
    }
}
