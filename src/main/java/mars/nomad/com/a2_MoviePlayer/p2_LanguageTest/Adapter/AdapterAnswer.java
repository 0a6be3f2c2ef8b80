/*
 * Binds one question's answer choices into list cells and, in test mode, keeps at most one choice
 * selected. Each cell shows a letter label taken from its position, hidden for ESSAY and
 * LISTEN_ESSAY types, plus the answer text. In test mode the selected flags on the data items
 * drive the cells' selected state, and a tap clears every flag, sets the tapped one, reports it to
 * the click listener and rebinds the list. Outside test mode taps do nothing, and getCellType on a
 * view model picks one of three looks: answer mark, wrong mark or plain cell.
 */
package mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestAnswerDataModel;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.mvvm.LanguageTestViewModel;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterAnswer extends NsBaseRecyclerViewAdapter<AdapterAnswer.AdapterAnswerViewHolder, ContentsTestAnswerDataModel> {

    private LanguageTestViewModel mViewModel;
    /**
     * Always overwritten by the constructor; true lets taps select answers, false shows the review
     * colours and marks.
     */
    private boolean isTest = true;

    public AdapterAnswer(Context context, boolean isTest, List<ContentsTestAnswerDataModel> data, RecyclerViewClickListener<ContentsTestAnswerDataModel> listener) {
        super(context, data, listener);

        this.isTest = isTest;

        // A fresh instance made here rather than one obtained through ViewModelProviders; this
        // adapter uses it only for getCellType.
        mViewModel = new LanguageTestViewModel();
    }

    @Override
    public AdapterAnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_answer, parent, false);

        return new AdapterAnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterAnswerViewHolder holder, int position) {

        final ContentsTestAnswerDataModel item = data.get(position);

        try {
            // Type is compared ignoring case; essay-style answers hide the letter label but still
            // get their text bound.
            if (item.getType().equalsIgnoreCase("ESSAY") || item.getType().equalsIgnoreCase("LISTEN_ESSAY")) {
                holder.textViewNumber.setVisibility(View.GONE);
            } else {
                holder.textViewNumber.setVisibility(View.VISIBLE);
            }

            holder.textViewNumber.setText(getNumber(position + 1));

            holder.textViewContents.setText(item.getAnswer());

            // Every branch sets all affected views because recycled holders keep the state of the
            // item they showed before.
            if (isTest) {
                if (item.isSelected()) {
                    holder.textViewNumber.setSelected(true);
                    holder.textViewContents.setSelected(true);
                    holder.linearLayoutCell.setSelected(true);
                } else {
                    holder.textViewNumber.setSelected(false);
                    holder.textViewContents.setSelected(false);
                    holder.linearLayoutCell.setSelected(false);
                }
            } else {
                // 1 gives the main colour with the answer mark, 2 the other colour with the wrong
                // mark, anything else a plain cell with both marks hidden.
                int viewType = mViewModel.getCellType(item);

                if (viewType == 1) {
                    // 정답
                    holder.textViewNumber.setSelected(true);
                    holder.textViewContents.setSelected(true);
                    holder.linearLayoutCell.setBackgroundColor(mContext.getResources().getColor(R.color.colorMain));
                    holder.imageViewAnswer.setVisibility(View.VISIBLE);
                    holder.imageViewAnswerWrong.setVisibility(View.GONE);
                } else if (viewType == 2) {
                    // 오답
                    holder.textViewNumber.setSelected(true);
                    holder.textViewContents.setSelected(true);
                    holder.linearLayoutCell.setBackgroundColor(Color.parseColor("#FF5C56"));
                    holder.imageViewAnswer.setVisibility(View.GONE);
                    holder.imageViewAnswerWrong.setVisibility(View.VISIBLE);
                } else {
                    // 답이 아닌 항목.
                    holder.textViewNumber.setSelected(false);
                    holder.textViewContents.setSelected(false);
                    holder.linearLayoutCell.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.imageViewAnswer.setVisibility(View.GONE);
                    holder.imageViewAnswerWrong.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    private String getNumber(int number) {
        String result = "";

        // The one-based number is shifted into ASCII capitals: 1 + 64 = 65 gives 'A', so position
        // 0 shows "A." and position 2 shows "C.".
        char alphabet = (char) (number + 64);

        try {
            result = alphabet + ".";
        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return result;
    }

    public class AdapterAnswerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearLayoutCell;
        private TextView textViewNumber;
        private TextView textViewContents;
        private ImageView imageViewAnswer;
        private ImageView imageViewAnswerWrong;

        public AdapterAnswerViewHolder(@NonNull View itemView) {
            super(itemView);

            linearLayoutCell = itemView.findViewById(R.id.linearLayoutCell);
            textViewNumber = itemView.findViewById(R.id.textViewNumber);
            textViewContents = itemView.findViewById(R.id.textViewContents);
            imageViewAnswer = itemView.findViewById(R.id.imageViewAnswer);
            imageViewAnswerWrong = itemView.findViewById(R.id.imageViewAnswerWrong);

            linearLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Taps are ignored in review mode, so the bound results cannot change.
                    if (isTest) {
                        // Single selection: every flag is cleared before the tapped item is set.
                        for (ContentsTestAnswerDataModel responseData : data) {
                            responseData.setSelected(false);
                        }

                        data.get(getAdapterPosition()).setSelected(true);

                        mClickListener.onItemClick(data.get(getAdapterPosition()));

                        // Rebinding the whole list is what deselects the previously selected cell
                        // on screen.
                        notifyDataSetChanged();
                    }
                }
            }));
        }

    }
}
