/*
 * Binds a list of level strings to text items in a RecyclerView, showing each one through
 * LanguageUtil.getLevelLanguage. Margins are set so that the two outer edges are wider than the
 * gaps between items.
 */
package mars.nomad.com.a1_Main.p3_VideoTab.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterVideoLevel extends NsBaseRecyclerViewAdapter<AdapterVideoLevel.AdapterVideoLevelViewHolder, String> {
    /**
     * Holds the same list reference passed to the base adapter; it is used here only to find the
     * last position.
     */
    private List<String> mLevels;

    public AdapterVideoLevel(Context context, List<String> levels) {
        super(context, levels);
        this.mLevels = levels;
    }

    @Override
    public AdapterVideoLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View dataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_level, parent, false);

        return new AdapterVideoLevelViewHolder(dataView);
    }

    @Override
    public void onBindViewHolder(AdapterVideoLevelViewHolder holder, int position) {
        try {
            final String level = data.get(position);
            holder.textViewVideoLevel.setText(LanguageUtil.getLevelLanguage(mContext, level));

            // Margins are in pixels. With three levels, position 0 gets start 10 and end 5,
            // position 1 gets 5 and 5, and position 2 gets 5 and 10. Each edge is 10 and each gap
            // between items is 5 plus 5. A one-item list only ever takes this first branch.
            if (position == 0) {
                // The cast assumes the parent supplies MarginLayoutParams. If not, the
                // ClassCastException is caught and reported, and the item keeps its old margins.
                ViewGroup.MarginLayoutParams marginLayoutParamsLeft = (ViewGroup.MarginLayoutParams) holder.textViewVideoLevel.getLayoutParams();
                marginLayoutParamsLeft.setMarginStart(10);
                marginLayoutParamsLeft.setMarginEnd(5);
                holder.textViewVideoLevel.setLayoutParams(marginLayoutParamsLeft);
            } else if (position == mLevels.size() - 1) {
                ViewGroup.MarginLayoutParams marginLayoutParamsLeft = (ViewGroup.MarginLayoutParams) holder.textViewVideoLevel.getLayoutParams();
                marginLayoutParamsLeft.setMarginStart(5);
                marginLayoutParamsLeft.setMarginEnd(10);
                holder.textViewVideoLevel.setLayoutParams(marginLayoutParamsLeft);
            } else {
                ViewGroup.MarginLayoutParams marginLayoutParamsLeft = (ViewGroup.MarginLayoutParams) holder.textViewVideoLevel.getLayoutParams();
                marginLayoutParamsLeft.setMarginEnd(5);
                marginLayoutParamsLeft.setMarginStart(5);
                holder.textViewVideoLevel.setLayoutParams(marginLayoutParamsLeft);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }


    public class AdapterVideoLevelViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewVideoLevel;

        public AdapterVideoLevelViewHolder(View itemView) {
            super(itemView);
            textViewVideoLevel = itemView.findViewById(R.id.textViewVideoLevel);
        }
    }
}
