package app.novel.core.tts.global.player.ui;

import app.novel.core.reader.tts.voice.callback.ReaderView;
import novel.tts.TtsCallbackMarker;

/**
 * What the voice player screen asks of its presenter: the actions of its buttons and the steps of
 * its life.
 */
public interface MenuActionDispatcher extends TtsCallbackMarker {

    void onReaderAttach();

    void onResumeUi();

    void onReaderPause();

    void onReaderResume();

    void onReaderStopped();

    void hideToneMenu();

    void togglePlayPause();

    void showSpeedMenu();

    void toggleTts();

    void showCountdownMenu();

    void onReaderClose();

    void saveReadingProgress();

    void resumeReading();

    void exitReader();

    void detachView(ReaderView menuView);

    void showCatalog();

    void hideMenu();

    void onBack();
}
