// Stand-in for the mini-game engine's more-games list dialog (the engine is not rebuilt): a plain
// list of the box's games (MoreGameDataManager), one row of its name each; a tap on a row closes
// the list and jumps to that game (MoreGamesHelper.jump2Game).
package app.host.runtime.game.more.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.game.more.MoreGameManager;

import app.bridge.AppInfoWrapper;
import app.bridge.MoreGameDataManager;

public class MoreGamesDialog extends DialogFragment {
    private RecyclerView.Adapter<?> adapter;

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new GameAdapter();
        list.setAdapter(adapter);
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    private class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(48, 36, 48, 36);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final AppInfoWrapper game = MoreGameDataManager.getInstance().getGameList().get(position);
            ((TextView) holder.itemView).setText(game.appInfo.getAppName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    MoreGameManager.inst().getMoreGamesHelper().jump2Game(game.appInfo, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return MoreGameDataManager.getInstance().getGameList().size();
        }
    }
}
