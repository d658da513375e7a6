/*
 * What tapping text does: nothing, select a word, start selecting, or open a dictionary.
 */
package app.reader.tap;

public enum TextTapAction {
   doNothing,
   selectSingleWord,
   startSelecting,
   openDictionary;

   private TextTapAction() {
   }
}
