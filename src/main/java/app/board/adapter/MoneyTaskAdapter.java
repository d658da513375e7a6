/*
 * Builds a list of earning tasks from an AppGoldConfig and binds it into rows. loadTasks looks up
 * config ids 4, 5, 2, 6, 11, 12 and 13 in that order and skips any that are missing. It also
 * renames each config bean it finds, then appends a trailing bottom entry and replaces the
 * adapter's items. Each task's id doubles as its view type, which decides whether the normal task
 * layout or the bottom layout is inflated.
 */
package app.board.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.board.spot.R;
import com.pribeza.board.function.network.money.AppGoldConfig;
import com.pribeza.board.model.money.MoneyTask;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public class MoneyTaskAdapter extends BaseListAdapter<MoneyTask> {
    /**
     * -1 serves as both the bottom entry's taskId and its view type.
     */
    public static final int viewTypeBottom = -1;

    public MoneyTaskAdapter(Context context, List<MoneyTask> items) {
        // No item layout is passed because onCreateViewHolder chooses the layout from the view
        // type.
        super(context, 0, items);
    }

    @Override
    public int getItemViewType(int position) {
        // Every task id becomes its own view type, but all ids other than -1 inflate the same
        // layout.
        MoneyTask task = getItems().get(position);
        return task.taskId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (viewType == viewTypeBottom) {
            holder = ViewHolder.create(context, parent, R.layout.item_money_task_bottom);
        } else {
            holder = ViewHolder.create(context, parent, R.layout.item_money_task);
        }

        // Both layouts go through setupViewHolder, including the bottom one.
        setupViewHolder(holder);
        return holder;
    }

    /**
     * The resulting list is always at least one entry long, because the bottom entry is added even
     * when no config ids match.
     */
    public void loadTasks(Context context, AppGoldConfig appGoldConfig) {
        List<MoneyTask> tasks = new ArrayList<>();

        AppGoldConfig.ConfigBean newsTask = appGoldConfig.getConfigById(4);
        if (newsTask != null) {
            // This changes the name on the config bean itself, so anyone else holding
            // appGoldConfig sees the new name.
            newsTask.setConfigName(context.getString(R.string.money_task_news_title2));
            // The title gets the number done (count minus rest) and the total; for example, count
            // 10 and rest 3 pass 7 and 10. The task counts as finished once rest reaches 0. The
            // action text carries the gold value.
            MoneyTask task = new MoneyTask(4, R.drawable.ic_money_news,
                    context.getString(R.string.money_task_news_title, newsTask.getTimeGranularityCount() - newsTask.getTimeGranularityRestCount(), newsTask.getTimeGranularityCount()),
                    R.drawable.bg_task_action, context.getString(R.string.money_task_action_text, newsTask.getGoldGranularityValue()), newsTask.getTimeGranularityRestCount() == 0, newsTask.getGoldGranularityValue());
            tasks.add(task);
        }

        AppGoldConfig.ConfigBean videoTask = appGoldConfig.getConfigById(5);
        if (videoTask != null) {
            videoTask.setConfigName(context.getString(R.string.money_task_novel_title));
            // Id 5 uses a plain title with no progress numbers and the game-style action
            // background.
            MoneyTask task = new MoneyTask(5, R.drawable.ic_money_fiction, context.getString(R.string.money_task_novel_title),
                    R.drawable.bg_game_action, context.getString(R.string.money_task_action_text, videoTask.getGoldGranularityValue()),
                    videoTask.getTimeGranularityRestCount() == 0, videoTask.getGoldGranularityValue());
            tasks.add(task);
        }

        AppGoldConfig.ConfigBean searchTask = appGoldConfig.getConfigById(2);
        if (searchTask != null) {
            searchTask.setConfigName(context.getString(R.string.money_task_search_title2));
            // Id 2 follows the same progress-title pattern as id 4.
            MoneyTask task = new MoneyTask(2, R.drawable.ic_money_search, context.getString(R.string.money_task_search_title, searchTask.getTimeGranularityCount() - searchTask.getTimeGranularityRestCount(), searchTask.getTimeGranularityCount()),
                    R.drawable.bg_task_action, context.getString(R.string.money_task_action_text, searchTask.getGoldGranularityValue()),
                    searchTask.getTimeGranularityRestCount() == 0, searchTask.getGoldGranularityValue());
            tasks.add(task);
        }

        AppGoldConfig.ConfigBean tvTask = appGoldConfig.getConfigById(6);
        if (tvTask != null) {
            tvTask.setConfigName(context.getString(R.string.money_task_video_title2));
            // Id 6 also shows done and total counts in its title.
            MoneyTask task = new MoneyTask(6, R.drawable.ic_money_tv, context.getString(R.string.money_task_video_title, tvTask.getTimeGranularityCount() - tvTask.getTimeGranularityRestCount(), tvTask.getTimeGranularityCount()),
                    R.drawable.bg_task_action, context.getString(R.string.money_task_action_text, tvTask.getGoldGranularityValue()),
                    tvTask.getTimeGranularityRestCount() == 0, tvTask.getGoldGranularityValue());
            tasks.add(task);
        }

        // Ids 11, 12 and 13 are built the same way as id 5: a fixed title, the game background,
        // and finished when the rest count is 0.
        AppGoldConfig.ConfigBean idiomGame = appGoldConfig.getConfigById(11);
        if (idiomGame != null) {
            idiomGame.setConfigName(context.getString(R.string.money_task_idiom_title));
            MoneyTask task = new MoneyTask(11, R.drawable.ic_money_game_chengyu, context.getString(R.string.money_task_idiom_title),
                    R.drawable.bg_game_action, context.getString(R.string.money_task_action_text, idiomGame.getGoldGranularityValue()),
                    idiomGame.getTimeGranularityRestCount() == 0, idiomGame.getGoldGranularityValue());
            tasks.add(task);
        }

        AppGoldConfig.ConfigBean xxlGame = appGoldConfig.getConfigById(12);
        if (xxlGame != null) {
            xxlGame.setConfigName(context.getString(R.string.money_task_xxl_title));
            MoneyTask task = new MoneyTask(12, R.drawable.ic_money_game_xiaoxiaole, context.getString(R.string.money_task_xxl_title),
                    R.drawable.bg_game_action, context.getString(R.string.money_task_action_text, xxlGame.getGoldGranularityValue()),
                    xxlGame.getTimeGranularityRestCount() == 0, xxlGame.getGoldGranularityValue());
            tasks.add(task);
        }

        AppGoldConfig.ConfigBean farmGame = appGoldConfig.getConfigById(13);
        if (farmGame != null) {
            farmGame.setConfigName(context.getString(R.string.money_task_farm_title));
            MoneyTask task = new MoneyTask(13, R.drawable.ic_money_game_nongchang, context.getString(R.string.money_task_farm_title),
                    R.drawable.bg_game_action, context.getString(R.string.money_task_action_text, farmGame.getGoldGranularityValue()),
                    farmGame.getTimeGranularityRestCount() == 0, farmGame.getGoldGranularityValue());
            tasks.add(task);
        }
        // The bottom entry is appended last, so it always sits after the tasks.
        MoneyTask bottom = new MoneyTask(viewTypeBottom);
        tasks.add(bottom);

        // setItems replaces the whole list on each call. Tasks from an earlier load are not merged
        // in.
        setItems(tasks);
    }

    @Override
    public void convert(ViewHolder holder, MoneyTask t) {
        // The bottom row has no fields to bind.
        if (t.taskId != viewTypeBottom) {
            holder.setImageResource(R.id.iv_icon, t.iconRes);
            holder.setText(R.id.tv_title, t.title);
            TextView tvAction = (TextView) holder.getView(R.id.tv_action);
            tvAction.setBackgroundResource(t.actionBgRes);
            // A finished task shows a fixed label in place of its action text. Ids 11 to 13 share
            // one label, id 5 has its own, and all other ids use a third.
            switch (t.taskId) {
                case 11:
                case 12:
                case 13:
                    tvAction.setText(t.finished ? "继续玩" : t.actionText);
                    break;
                case 5:
                    tvAction.setText(t.finished ? "继续看" : t.actionText);
                    break;
                default:
                    tvAction.setText(t.finished ? "已完成" : t.actionText);
                    break;
            }

            // Rows for unfinished tasks are marked activated, so state-based drawables can style
            // them differently.
            holder.itemView.setActivated(!t.finished);
        }
    }
}
