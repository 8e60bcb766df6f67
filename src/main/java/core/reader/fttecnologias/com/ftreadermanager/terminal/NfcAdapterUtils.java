/*
 * Wraps the device NFC adapter for one activity, and initAdapter must run first because it stores
 * the activity and adapter that every other method uses. When NFC is on, initAdapter also
 * registers a receiver for adapter state changes and disables foreground NDEF push. WaitForCardTap
 * then turns on reader mode and hands each discovered card to the listener as an IsoDep, or
 * reports it as invalid. stopListeningCardTap turns reader mode off again, while
 * setupForegroundDispatch is a separate route that sends tag discovery intents to the same
 * activity.
 */
package core.reader.fttecnologias.com.ftreadermanager.terminal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onCurrentCardConnection;

import java.util.Arrays;

/** Utility methods for NFC Adapter
 * */
public class NfcAdapterUtils {
    private NfcAdapter nfcAdapter;
    private Activity activity;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Enables ReaderMode for NFC-A cards, skipping the NDEF check and without platform sounds.
     * After the Card was discovered, start processing.
     *
     * @param onCardConnectionListenerFr
     */
    public boolean WaitForCardTap(onCurrentCardConnection onCardConnectionListenerFr) {
        // Returns false without enabling reader mode when initAdapter was not called, the device
        // has no adapter, or NFC is off, so callers must check the result.
        if(!isNFCOn()){
            return false;
        }

        Bundle options = new Bundle();

        nfcAdapter.enableReaderMode(
                activity,
                new NfcAdapter.ReaderCallback() {
                    // Reader-mode callbacks arrive on a thread other than the UI thread, so both
                    // listener methods are called off the main thread.
                    @Override
                    public void onTagDiscovered(Tag tag)
                    {
                        // Tags whose tech list lacks NfcA are reported as invalid and not examined
                        // further.
                        if(!(Arrays.asList(tag.getTechList()).contains(NfcA.class.getName())))
                        {
                            CustomUtils.printLog('I', "ContactlessReaderTAG", "Invalid card");
                            onCardConnectionListenerFr.OnInvalidCard();
                            return;
                        }

                        // IsoDep.get returns null for tags without ISO-DEP support, and those also
                        // go to OnInvalidCard; a non-null IsoDep is handed over not yet connected.
                        IsoDep mLastIsoDep = IsoDep.get(tag);

                        if (mLastIsoDep != null)
                        {
                            onCardConnectionListenerFr.onCurrentCardConnectionEstablished(mLastIsoDep);
                        }else{
                            CustomUtils.printLog('W', "ContactlessReaderTAG", "NULL tech");
                            onCardConnectionListenerFr.OnInvalidCard();
                        }
                    }
                },
                NfcAdapter.FLAG_READER_NFC_A |
                        NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK |
                        NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
                options);

        return true;
    }

    /**
     * Init the NFC Adapter
     * When NFC is enabled register receiver handler and clean foreground push NDEF message
     * */
    public NfcAdapter initAdapter(Activity activity){
        this.activity = activity;

        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // Registration and push disabling happen only if NFC is already on; otherwise the adapter,
        // possibly null, is returned as is.
        if (isNFCOn()) {
            IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            this.activity.registerReceiver(stateReceiver, filter);
            nfcAdapter.disableForegroundNdefPush(this.activity);
        }

        return nfcAdapter;
    }

    /**
     * Check if NFC Adapter is enabled
     * */
    public boolean isNFCOn(){
        try {
            // Any exception from the adapter is treated the same as NFC being off.
            if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
                return false;
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }

    /*
     *  Registers the current activity as the foreground dispatch handler.
     */
    public void setupForegroundDispatch() {

        try {
            // The first filter matches NDEF discovery in the default category and the second
            // matches any tag; the tech list limits tech-based matches to NfcA tags.
            IntentFilter[] filters = new IntentFilter[2];
            String[][] techList = new String[][] {new String[] {NfcA.class.getName()} };

            filters[0] = new IntentFilter();
            filters[0].addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
            filters[0].addCategory(Intent.CATEGORY_DEFAULT);

            filters[1] = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);

            // SINGLE_TOP with CLEAR_TOP delivers the tag intent to the existing activity instance
            // instead of starting a new one.
            Intent intent = new Intent(activity, activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is passed
            // there to let the system add the tag extras.
            PendingIntent pendingIntent = Build.VERSION.SDK_INT < 31 ?
                    PendingIntent.getActivity(activity, 0, intent, 0) :
                    PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);

            // Foreground dispatch only takes effect while the activity is in the foreground;
            // failures here, including a null adapter or activity, are only logged.
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
        }catch (Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG","setupForegroundDispatch Exception: " + e.getMessage());
        }
    }

    /**
     * Disable listening
     * */
    public void stopListeningCardTap()
    {
        if(nfcAdapter != null) {
            // Uses the activity stored by initAdapter; does nothing if no adapter was found.
            nfcAdapter.disableReaderMode(activity);
        }
    }

}
