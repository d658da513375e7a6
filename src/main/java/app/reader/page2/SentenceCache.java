/*
 * Splits chapter text into sentences and keeps each list under its chapter key in a process-wide
 * singleton. parseChapter walks the trimmed text and cuts at quote marks and, outside quotes, at
 * sentence endings and line breaks; each piece passes through normalizeText, and empty pieces are
 * dropped. findSentenceIndex later matches text against a stored list to get a sentence position.
 * The map is a plain HashMap; only the creation in getInstance is synchronized.
 */
package app.reader.page2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import reader.manager.ChapterStyle;
import app.reader.util.ReaderUtils;

public class SentenceCache {
	
	/**
	 * Created lazily by getInstance with a second null check inside the lock, so concurrent first
	 * calls create one instance.
	 */
	public static SentenceCache instance;
	
	public HashMap<String, SentenceList> sentences;
	
	public SentenceCache() {
		if(null == sentences) {
			sentences = new HashMap<String, SentenceList>();
		}
	}
	
	public static SentenceCache getInstance() {
		if(null == instance) {
			synchronized(SentenceCache.class) {
				if(null == instance) {
					instance = new SentenceCache();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Parsing a chapter again under the same key replaces its earlier list.
	 */
	public void parseChapter(ChapterStyle chapter) {
		if(null == chapter || TextUtils.isEmpty(chapter.text)) {
			return;
		}
		if(null == sentences) {
			sentences = new HashMap<String, SentenceList>();
		}
		ArrayList<String> sentenceList = new ArrayList<String>();
		int index = 0;
		boolean findQuotFlag = false;
		String content = chapter.text.trim();
		char[] array = content.toCharArray();
		// split at quotes, and at sentence-ending characters outside of quotes
		for(int i = 1 ; i < array.length ; i++) {
			if(array[i] == '“' || array[i] == '"') {
				// A straight quote that closes a straight quote at index emits the quoted span,
				// including both quotes.
				if(array[i] == '"' && findQuotFlag && array[index] == '"') {
					String closed = normalizeText(content.substring(index, i+1));
					if(!TextUtils.isEmpty(closed)){
						sentenceList.add(closed);
					}
					findQuotFlag = false;
					index = i+1;
					continue;
				}
				String temp = content.substring(index, i);
				// A straight quote counts as an opener only when the text before it passes
				// isQuoteClosed; otherwise it is skipped.
				if(array[i] == '"' && ! ReaderUtils.isQuoteClosed(temp)) {
					continue;
				}
				temp = normalizeText(temp);
				if(!TextUtils.isEmpty(temp)){
					sentenceList.add(temp);
				}
				// Text before an opening quote is emitted, and index moves onto the quote, so the
				// quoted text starts its own piece.
				findQuotFlag = true;
				index = i;
			}else if(array[i] == '”') {
				String temp = content.substring(index, i+1);
				// A closing curly quote ends a piece only when isQuoteClosed accepts the span up
				// to and including it.
				if(ReaderUtils.isQuoteClosed(temp)) {
					temp = normalizeText(temp);
					if(!TextUtils.isEmpty(temp)){
						sentenceList.add(temp);
					}
					findQuotFlag = false;
					index = i+1;
				}
			}else if(array[i] == '”' || array[i] == '。' || array[i] == '?' 
					|| array[i] == '？' || array[i] == '\n'  || array[i] == '\r'
					|| array[i] == '.'){
				// Inside a quote these characters do not split; outside one, the ending character
				// itself is left out of the piece.
				if(!findQuotFlag) {
					String temp = content.substring(index, i);
					temp = normalizeText(temp);
					
					if(!TextUtils.isEmpty(temp)){
						sentenceList.add(temp);
					}
					index = i + 1;
				}
			}
		}
		// Example: "Hi. Bye" yields "Hi" at the dot and, after the loop, " Bye", which
		// normalizeText turns into "Bye".
		String temp = content.substring(index, array.length);
		temp = normalizeText(temp);
		if(!TextUtils.isEmpty(temp)){
			sentenceList.add(temp);
		}
		// The key is String.valueOf(chapter.key), the form findSentenceIndex looks up.
		sentences.put(String.valueOf(chapter.key), new SentenceList(this, sentenceList));
	}
	

	/**
	 * Strips one pair of surrounding curly quotes and all line breaks, trims trailing punctuation,
	 * then collapses whitespace; null or empty input returns an empty string.
	 */
	public String normalizeText(String text) {
	 if(TextUtils.isEmpty(text)) {
	  return "";
	 }
	 if(text.startsWith("“") && text.endsWith("”")) {
	  text = text.substring(1, text.length() - 1);
	 }
	 text = text.replace("\n", "");
	 text = text.replace("\r", "");
	 
	 StringBuffer sb = new StringBuffer(text);
	 
	 // drop trailing punctuation and format characters unless VoicePlayManager.QUESTION_EXCLAMATION_END or ELLIPSIS_END matches
	 if(sb.length() > 0 && !VoicePlayManager.QUESTION_EXCLAMATION_END.matcher(text).find() && !VoicePlayManager.ELLIPSIS_END.matcher(text).find()) {
	  for(int i = sb.length()-1; i >= 0 ; i--) {
	   char c = sb.charAt(i);
	   int type = Character.getType(c);
	   // Categories 20 to 30 run from Character.DASH_PUNCTUATION to FINAL_QUOTE_PUNCTUATION and
	   // cover punctuation and symbols, so "end.)" becomes "end"; a trailing space stops the trim.
	   if((type >= 20 && type <= 30) || type == Character.FORMAT) {
	    sb.deleteCharAt(i);
	   }else {
	    break;
	   }
	  }
	 }
	 text = sb.toString();
	 List<Character> chars = new ArrayList<Character>();
	 
	 // collapse runs of whitespace
	 for(char c : text.toCharArray()) {
	  // A space, tab or ideographic space is dropped at the start or right after a tab or plain
	  // space, so "a  b" becomes "a b"; a space that follows an ideographic space is kept.
	  if(c == '\t' || c == ' ' || c == '　') {
	   if(chars.isEmpty() || chars.get(chars.size() - 1) == '\t' || chars.get(chars.size() - 1) == ' ') {
	    continue;
	   }
	   chars.add(c);
	  }else {
	   chars.add(c);
	  }
	 }
	int size = chars.size();
	if(size > 0) {
		char last = chars.get(size - 1);
		// The condition reads as tab or (space and not ideographic space), so a final tab or plain
		// space is removed and a final ideographic space stays.
		if(last == '\t' || last == ' ' && last != '　') {
			chars.remove(size-1);
		}
	}
	 
	 sb = new StringBuffer();
	 for(char c : chars) {
	  sb.append(String.valueOf(c));
	 }
	 return sb.toString();
	}
	
	/**
	 * Returns 0 for empty arguments or an unknown chapter. Otherwise it returns the position of
	 * spokentext, or, if spokentext is absent, the position before speaklabel (a label at 3 gives
	 * 2). It returns -1 if neither matches or the label is first.
	 */
	public int findSentenceIndex(String chapterKey, String spokentext, String speaklabel){
		if(TextUtils.isEmpty(chapterKey) || TextUtils.isEmpty(spokentext)) {
			return 0;
		}
		if(null == sentences) {
			return 0;
		}
		SentenceList sentenceList = sentences.get(chapterKey);
		if(null == sentenceList) {
			return 0;
		}
		int index = sentenceList.sentences.indexOf(spokentext);
		if(index < 0) {
			// fall back to the sentence before the one matching the label
			int match = sentenceList.sentences.indexOf(speaklabel);
			if(match > 0) {
				index = match - 1;
			}
		}
		return index;
	}
}
