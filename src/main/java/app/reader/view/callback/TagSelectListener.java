/*
 * Applies the regex list chosen in the tag menu to the activity. Chapter titles are then
 * normalized with the same list only when the reader config reports regexes as not applied. The
 * config is read after applyRegexList has run.
 */
package app.reader.view.callback;

import ixletia.task.ChapterUtils;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

import java.util.List;

/**
 * 标签选择回调
 */
public class TagSelectListener implements NADefaultMenuView.OnTagSelectListener {

    public final IxleTiaActivity.TagMenuCallback holder;

    public TagSelectListener(IxleTiaActivity.TagMenuCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onSelect(List<String> regexList) {
        IxleTiaActivity.applyRegexList(holder.activity, regexList);
        if(!holder.activity.readerConfig.regexApplied){
            ChapterUtils.normalizeChapterTitles(regexList);
        }

    }
}
