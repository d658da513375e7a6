/*
 * Holds one chapter's sentence list as built by SentenceCache; the cache argument is not kept.
 */
package app.reader.page2;

import java.util.ArrayList;

public class SentenceList {
	
	public ArrayList<String> sentences;
	
	public SentenceList(SentenceCache cache, ArrayList<String> sentences) {
		this.sentences = sentences;
	}
	
}
