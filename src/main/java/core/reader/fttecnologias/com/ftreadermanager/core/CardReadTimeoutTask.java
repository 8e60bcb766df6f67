package core.reader.fttecnologias.com.ftreadermanager.core;

import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;

import java.util.TimerTask;

/**
 * Ends a card read that saw no card: CardCommandManager schedules it 60 s after the read starts,
 * and when it runs before a card connected it stops the timer and reports the read as failed.
 */
public class CardReadTimeoutTask extends TimerTask {
    private final CardCommandManager manager;

    public CardReadTimeoutTask(CardCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!CardCommandManager.R(manager)) {
            CardCommandManager.openFileInput(manager).cancel();
            CardCommandManager.openFileOutput(manager).onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
        }
    }
}
