/*
 * Builds the JSON request bodies for TTS playback. buildBaseRequest fills a Chapter's
 * ReadingContext with fixed flags, a cover URL from the current book's extra JSON, and voice
 * settings from TtsVoiceHolder; buildTextRequest and buildChapterRequest attach paragraphs and
 * counts to it. charOffset is shared instance state that each builder resets to zero and then sums
 * text lengths into, so one instance should not build two requests at once.
 */
package app.tts.chunk;

import android.text.TextUtils;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;

import app.reader.cache.ReaderController;
import app.reader.cache.TtsVoiceHolder;
import app.speech.model.BookInfo;
import app.speech.model.Chapter;
import app.speech.model.PageSegment;
import app.speech.model.Paragraph;
import app.speech.model.ReadingContext;
import app.speech.model.SpeechConfig;
import app.speech.model.TextPosition;

public class TtsRequestBuilder {
    /**
     * Running character total of the request being built; in buildChapterRequest it is also each
     * segment's start position.
     */
    public int charOffset;

    public final Chapter buildBaseRequest() {
        Chapter chapter = new Chapter();
        chapter.category = "novel";
        ReadingContext headers = chapter.getContext();
        // All settings live on the context; if getContext returns null, the chapter goes back with
        // only its category set.
        if (headers != null) {
            // 封面地址取自当前书籍扩展信息中的 JSON
            reader.manager.BookInfo currentBook = ReaderController.getInstance().currentBook;
            String coverUrl;
            if (currentBook != null) {
                String extraJson = currentBook.extraJson;
                if (!TextUtils.isEmpty(extraJson)) {
                    try {
                        // optString gives an empty string, not null, when the key is absent;
                        // malformed JSON throws and becomes null.
                        coverUrl = new JSONObject(extraJson).optString("cover_image_url");
                    } catch (Exception e) {
                        coverUrl = null;
                    }
                } else {
                    coverUrl = null;
                }
            } else {
                coverUrl = null;
            }
            headers.iconImageUrl = coverUrl;
            headers.checkModel = false;
            headers.isNewEntity = true;
            headers.useTtsUi = true;
            headers.shouldRemoveHover = true;
            headers.streamVersion = "20201216";
            headers.useTtsBgMusic = false;
            headers.useNotifications = true;
            headers.contentSplitStrategy = "1";
            if (headers.speechConfig == null) {
                headers.speechConfig = new SpeechConfig(headers);
            }
            SpeechConfig speechConfig = headers.speechConfig;
            if (speechConfig != null) {
                // 请求的参数
                speechConfig.pid = "12";
                VoicePlayManager voicePlayManager = TtsVoiceHolder.getInstance().voiceManager;
                // Each voice value has a fallback (engine 2, pitch 5, speed 4) used when no
                // VoicePlayManager is registered; the holder is read again for every field.
                speechConfig.engineType = String.valueOf(voicePlayManager != null ? voicePlayManager.getEngineType() : 2);
                speechConfig.speaker = TtsVoiceHolder.getInstance().getCurrentVoiceId();
                speechConfig.modelId = TtsVoiceHolder.getInstance().getCurrentVoiceName();
                VoicePlayManager voicePlayManager1 = TtsVoiceHolder.getInstance().voiceManager;
                speechConfig.pitch = voicePlayManager1 != null ?voicePlayManager1.getPitch() : 5;
                VoicePlayManager voicePlayManager2 = TtsVoiceHolder.getInstance().voiceManager;
                speechConfig.speed = voicePlayManager2 != null ? voicePlayManager2.getSpeed() : 4;
            }
        }
        return chapter;
    }

    public String buildTextRequest(List<String> strings, String bookId) {
        if (strings != null && strings.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < strings.size(); i++) {
                stringBuilder.append(strings.get(i));
            }
            // The strings are joined with no separator into one paragraph at index 0; e.g. ["Hi.",
            // "Bye."] becomes "Hi.Bye." with letterCount 7.
            charOffset = 0;
            List<Paragraph> paragraphs = new ArrayList<>();
            Paragraph paragraph = new Paragraph();
            paragraph.data = stringBuilder.toString();
            paragraph.index = 0;
            paragraph.type = "text";
            charOffset += stringBuilder.toString().length();
            paragraphs.add(paragraph);

            Chapter chapter = buildBaseRequest();
            chapter.paragraphs = paragraphs;
            chapter.id = bookId;
            // The first string doubles as the title.
            chapter.title = strings.get(0);
            chapter.index = 0;
            ReadingContext headers = chapter.getContext();
            if (headers != null) {
                headers.letterCount = charOffset;
                headers.paragraphCount = paragraphs.size();
                // Plain text requests clear shouldRemoveHover, which the base request sets.
                headers.shouldRemoveHover = false;
            }

            return chapter.toJson();
        }
        // Null or empty input gives null instead of a JSON body.
        return null;
    }

    public String buildChapterRequest(BookInfo bookInfo) {
        if (bookInfo != null) {
            charOffset = 0;
            List<Paragraph> paragraphs = new ArrayList<>();
            Map<Integer, PageSegment> pageSegmentMap = bookInfo.pages;
            if (pageSegmentMap != null) {
                // Paragraphs follow the map's iteration order, which is block creation order for
                // the LinkedHashMap that the splitters return.
                Iterator<Integer> keys = pageSegmentMap.keySet().iterator();
                while (keys.hasNext()) {
                    PageSegment segment = pageSegmentMap.get(keys.next());
                    if (segment != null) {
                        Paragraph paragraph = new Paragraph();
                        paragraph.data = segment.text;
                        paragraph.index = segment.offset;
                        paragraph.type = "text";
                        // lineIndex is set before this segment's length is added, so it is the
                        // segment's start in the combined text; segments of 5 and 3 characters get
                        // 0 and 5, and the total becomes 8.
                        segment.lineIndex = charOffset;
                        if (!TextUtils.isEmpty(segment.text)) {
                            charOffset += segment.text.length();
                        }
                        if (bookInfo.offline) {
                            paragraph.hasTextPosition = bookInfo.offline;
                            TextPosition position = new TextPosition();
                            position.groupId = bookInfo.coverUrl;
                            position.chapterId = null;
                            if (!TextUtils.isEmpty(bookInfo.bookId)) {
                                // Everything after the last '|' becomes the chapter id; with no
                                // '|' lastIndexOf is -1 and the whole id is kept.
                                int mark = bookInfo.bookId.lastIndexOf("|");
                                position.chapterId = bookInfo.bookId.substring(mark + 1);
                            }
                            position.sectionId = 6000;
                            if (!TextUtils.isEmpty(segment.text)) {
                                position.rangeLen = segment.text.length();
                            }
                            position.rangeLoc = segment.offset;
                            paragraph.textPosition = position;
                        }
                        paragraphs.add(paragraph);
                    }
                }
                // The total overwrites pageCount; when pages is null, pageCount keeps its old
                // value, which is then sent as letterCount.
                bookInfo.pageCount = charOffset;
            }

            Chapter chapter = buildBaseRequest();
            chapter.paragraphs = paragraphs;
            chapter.id = bookInfo.path;
            chapter.title = bookInfo.language;
            chapter.index = bookInfo.lastPage;
            ReadingContext header = chapter.getContext();
            if (header != null) {
                header.letterCount = bookInfo.pageCount;
                header.paragraphCount = paragraphs.size();
            }
            return chapter.toJson();
        }
        return null;
    }
}
