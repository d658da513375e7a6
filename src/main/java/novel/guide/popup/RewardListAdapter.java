/*
 * List adapter that renders reward rows for the dialog that owns it. Each row shows an item's
 * detail as the title and its label as the subtitle, with fixed colours and a background drawable.
 * The items list is assigned from outside and may be null, in which case the list shows no rows.
 */
package novel.guide.popup;

import android.view.LayoutInflater;

import novel.ad.util.NovelAdUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.novel.reader.NovelUtility;
import app.novel.bonus.RewardListDialog;

import com.example.novelaarmerge.R;

import java.util.List;

public class RewardListAdapter extends BaseAdapter {
    /**
     * Assigned by the owning dialog; getCount treats null as empty.
     */
    public List<PreviewInfo> items;
    public final RewardListDialog owner;

    public RewardListAdapter(RewardListDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // New rows are inflated against the parent without being attached to it, and recycled
            // rows are reused as they are.
            convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.novel_new_act_adopt_dlg_item, parent, false);
        }

        // Texts and colours are filled only when items is non-empty, and position is expected to
        // stay below items.size(), as getCount reports.
        if (items != null && items.size() > 0) {
            ((TextView)convertView.findViewById(R.id.reward_item_title)).setText(items.get(position).detail);
            ((TextView)convertView.findViewById(R.id.reward_item_title)).setTextColor(NovelAdUtils.getColorById(R.color.download_item_title_color));
            ((TextView)convertView.findViewById(R.id.reward_item_subtitle)).setText(items.get(position).label);
            ((TextView)convertView.findViewById(R.id.reward_item_subtitle)).setTextColor(NovelAdUtils.getColorById(R.color.novel_color_999999_shelf));
        }

        // The background is set on every call, for fresh and recycled rows alike.
        convertView.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.novel_private_reward_item_bg));
        return convertView;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

}
