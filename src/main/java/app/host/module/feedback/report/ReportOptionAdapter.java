/*
 * Backs a RecyclerView list of report reasons. loadOptions builds the options from a JSON array of
 * type and text pairs, and each row shows its text with an icon. A tap keeps at most one option
 * selected and passes the tapped option to the listener. The option whose type equals
 * FaqSwitch.getFaqType() is drawn with a question icon and is never marked selected by a tap.
 * getSelectedOption lets the owner read the current choice later.
 */
package app.host.module.feedback.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.host.core.util.DisplayUtil;
import lib.stats.tracker.click.ViewClickTracker;

public class ReportOptionAdapter extends RecyclerView.Adapter {
    /**
     * The click listener is bound once per holder and looks up the option by the row's current
     * layout position at tap time, so it follows whatever option the row is bound to.
     */
    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;
        public OptionViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewClickTracker.ClickTracker.track(view);
                    int position = getLayoutPosition();
                    ReportOption option = options.get(position);
                    // A new, non-FAQ option first clears every flag so only one stays selected;
                    // tapping the already selected option or the FAQ entry leaves the selection
                    // untouched but still notifies the listener.
                    if (!option.selected && FaqSwitch.getFaqType() != option.type) {
                        for (ReportOption op : options) {
                            op.selected = false;
                        }

                        option.selected = true;
                        if (listener != null) {
                            listener.onOptionSelected(option);
                        }
                        // The whole list is rebound because the previously selected row must also
                        // redraw its icon.
                        notifyDataSetChanged();
                    } else {
                        if (listener != null) {
                            listener.onOptionSelected(option);
                        }
                    }


                }
            });

            icon = itemView.findViewById(R.id.microapp_m_iv_report_option);
            label = itemView.findViewById(R.id.microapp_m_tv_report_option);
        }
    }

    public List<ReportOption> options;
    public OnOptionSelectedListener listener;

    public ReportOptionAdapter(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public static class ReportOption {
        public String text;
        public boolean selected;
        public int type;
        public ReportOption(int type, String text) {
            this.type = type;
            this.text = text;
            this.selected = false;
        }
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(ReportOption option);
    }

    /**
     * With no options, or none selected, it returns a fresh option of type -1 with empty text
     * rather than null, so callers can read its fields directly.
     */
    public ReportOption getSelectedOption() {
        if (options == null || options.isEmpty()) {
            return new ReportOption(-1, "");
        }
        for (ReportOption option : options) {
            if (option.selected) {
                return option;
            }
        }
        return new ReportOption(-1, "");
    }

    public void loadOptions(JSONArray dataJson) {
        // An empty array passes this check and produces an empty list, which shows no rows.
        if (dataJson == null || dataJson.length() < 0) {
            return;
        }

        // Each load replaces the list, so any earlier selection is dropped.
        options = new ArrayList<>();
        for (int i = 0; i < dataJson.length(); i++) {
            JSONObject item = dataJson.optJSONObject(i);
            // Missing fields default to type 0 and empty text, and every new option starts
            // unselected.
            options.add(new ReportOption(item.optInt("type"), item.optString("text")));
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.microapp_m_fragment_report_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder castedHolder = (OptionViewHolder) holder;
        ReportOption option = options.get(position);
        castedHolder.label.setText(option.text);
        int faqType = FaqSwitch.getFaqType();
        // The FAQ entry gets a question icon instead of a selection circle
        if (faqType == option.type) {
            castedHolder.icon.setImageResource(R.drawable.microapp_m_circle_question);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) castedHolder.icon.getLayoutParams();
            layoutParams.topMargin = (int) DisplayUtil.dp2px(castedHolder.icon.getContext(),2.f);
        } else {
            // Recycled rows keep the layout params they were last given, so the 2dp top margin set
            // for the FAQ row has to be reset to 0 here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) castedHolder.icon.getLayoutParams();
            layoutParams.topMargin = 0;
            castedHolder.icon.setImageResource(option.selected ? R.drawable.microapp_m_circle_selected : R.drawable.microapp_m_circle_unselect);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until loadOptions has run, since options starts out null.
        return options == null ? 0 : options.size();
    }
}
