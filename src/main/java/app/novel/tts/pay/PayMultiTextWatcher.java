/*
 * Validates the chapter count typed into the multi-buy input on every text change. The total text
 * is first reset to "--". Empty input, a missing buy package or a maximum of 0 clears the
 * selection and disables submit. A number from 1 to maxSelectCount is stored and passed to the
 * listener's onChapterSelected. An out-of-range number resets the input, and a parse failure is
 * caught and clears the selection.
 */
package app.novel.tts.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiTextWatcher implements TextWatcher {

    public final PayMultiView multiView;

    public PayMultiTextWatcher(PayMultiView multiView) {
        this.multiView = multiView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            PayMultiView.setTotalText(multiView, "--");
            int maxSelectable = 0;
            // maxSelectable is assigned inside the condition, so it stays 0 when s or buyPackage
            // is null.
            if (s != null && multiView.buyPackage != null && (maxSelectable = multiView.buyPackage.maxSelectCount) > 0) {
                if (TextUtils.isEmpty(s.toString())) {
                    multiView.selectedCount = 0;
                    PayMultiView.setSelectedCount(multiView, multiView.selectedCount);
                    multiView.setInputText("");
                    if (multiView.submitBtn != null) {
                        PayMultiView.resetInput(multiView);
                        multiView.submitBtn.setEnabled(false);
                    }
                    if (multiView.tipView != null) {
                        multiView.tipView.setVisibility(View.INVISIBLE);
                    }
                    multiView.refreshState();
                } else {
                    // Non-digit text or a value beyond int range throws NumberFormatException,
                    // which the catch below handles.
                    int selectedNumber = Integer.parseInt(s.toString());
                    // Example: with maxSelectCount 50, typing 20 selects 20 chapters, while typing
                    // 0 or 60 clears the input.
                    if (selectedNumber > 0 && selectedNumber <= maxSelectable) {
                        if (multiView.listener != null) {
                            multiView.selectedCount = selectedNumber;
                            multiView.listener.onChapterSelected(selectedNumber);
                            if (multiView.submitBtn != null) {
                                // Submit stays disabled even after a valid count, because this
                                // watcher never enables it.
                                multiView.submitBtn.setEnabled(false);
                            }
                            multiView.lastSelectedCount = multiView.selectedCount;
                        }
                    } else {
                        multiView.selectedCount = 0;
                        PayMultiView.setSelectedCount(multiView, multiView.selectedCount);
                        PayMultiView.resetInput(multiView);
                        multiView.setInputText("");
                        if (multiView.submitBtn != null) {
                            multiView.submitBtn.setEnabled(false);
                        }
                    }
                    // A value above the maximum, such as 60 with a maximum of 50, also calls
                    // setMaxInput with 50 after the reset.
                    if (selectedNumber > maxSelectable) {
                        PayMultiView.setMaxInput(multiView, maxSelectable);
                    }
                }
            } else {
                multiView.selectedCount = 0;
                PayMultiView.setSelectedCount(multiView, multiView.selectedCount);
                multiView.setInputText("");
                if (multiView.submitBtn != null) {
                    PayMultiView.resetInput(multiView);
                    multiView.submitBtn.setEnabled(false);
                }
            }
        } catch (Exception e) {
            multiView.selectedCount = 0;
            PayMultiView.setSelectedCount(multiView, 0);
            multiView.setInputText("");
            if (multiView.submitBtn != null) {
                if (multiView.hintView != null) {
                    multiView.hintView.setVisibility(View.GONE);
                }
                multiView.submitBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
