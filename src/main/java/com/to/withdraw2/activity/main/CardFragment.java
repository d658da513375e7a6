/*
 * Inflates the card layout. Once the activity's top background has been laid out, it pushes both
 * inner containers, fragment_content and fragment_after_week, down by the same computed top
 * margin, so whichever card is showing starts below that background.
 */
package com.to.withdraw2.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.to.tosdk.R;

import app.device.AdConstants;

public class CardFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity activity = getActivity();
        View ivTopBg = activity.findViewById(R.id.iv_top_bg);
        // post runs the code after layout, when getHeight and screen positions hold measured
        // values; in onViewCreated itself they can still be zero.
        ivTopBg.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Example: a 600px background, 12dp = 36px at 3x density, and this view starting
                // at screen y 200 give 600 + 36 - 200 = 436px.
                int topMargin = ivTopBg.getHeight() + AdConstants.dpToPx(12.0F) - location[1];

                ViewGroup fragmentContent = view.findViewById(R.id.fragment_content);
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) fragmentContent.getLayoutParams();
                layoutParams.topMargin = topMargin;
                fragmentContent.setLayoutParams(layoutParams);

                // The same margin goes on the after-week container, so the two cards that replace
                // each other sit at the same height.
                fragmentContent = view.findViewById(R.id.fragment_after_week);
                layoutParams = (RelativeLayout.LayoutParams) fragmentContent.getLayoutParams();
                layoutParams.topMargin = topMargin;
                fragmentContent.setLayoutParams(layoutParams);
            }
        });
    }
}
