/*
 * Binds one answer entry per row inside a question result. An entry with is_correct equal to 1
 * gets the right-answer badge and plain white text. Any other entry gets the wrong badge and
 * dimmed, struck-through text. Essay types hide the badge and label the text by row number, while
 * choice types show the view model's number for the entry's order_num. A row click hands its entry
 * to the listener supplied by the parent adapter.
 */
package mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestAnswerDataModel;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult.mvvm.LanguageTestResultViewModel;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterTestResultAnswer extends NsBaseRecyclerViewAdapter<AdapterTestResultAnswer.AdapterTestResultAnswerViewHolder, ContentsTestAnswerDataModel>
{
    /**
     * Used only to turn an order number into badge text.
     */
    private LanguageTestResultViewModel mViewModel;

    public AdapterTestResultAnswer(Context context, List<ContentsTestAnswerDataModel> data, RecyclerViewClickListener clickListener)
    {
        super(context, data, clickListener);
        mViewModel = new LanguageTestResultViewModel();
    }

    @Override
    public AdapterTestResultAnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test_result_answer, parent, false);
        return new AdapterTestResultAnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterTestResultAnswerViewHolder holder, int position)
    {
        ContentsTestAnswerDataModel model = data.get(position);
        try
        {
            if(model.getIs_correct() == 1){//정답처리
                holder.textViewQuestionNumber.setBackgroundResource(R.drawable.round_right_ans_34_android);
                holder.textViewAnswer.setTextColor(Color.parseColor("#FFFFFF"));
                // Clearing every paint flag removes the strikethrough a recycled holder may still
                // carry from a wrong entry.
                holder.textViewAnswer.setPaintFlags(0);

            }
            else
            {//오답처리
                holder.textViewQuestionNumber.setBackgroundResource(R.drawable.round_num_34_wrong_android);
                // The alpha byte AA makes the white text partly transparent.
                holder.textViewAnswer.setTextColor(Color.parseColor("#AAFFFFFF"));
                // The strikethrough flag is OR-ed onto the existing flags, so the other paint
                // flags are kept.
                holder.textViewAnswer.setPaintFlags(holder.textViewAnswer.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Entries that AdapterTestResult creates for an unmatched essay answer carry the
            // question's test type here.
            if(model.getType().equalsIgnoreCase("ESSAY") || model.getType().equalsIgnoreCase("LISTEN_ESSAY"))
            {
                holder.textViewQuestionNumber.setVisibility(View.GONE);
                // Essay rows are labeled by list position, so position 1 shows " answer 2 : "
                // followed by the text.
                holder.textViewAnswer.setText(" answer "+(position+1) +" : "+ model.getAnswer());
            }
            else
            {
                // Visibility is reset explicitly because the holder may have been hidden by an
                // earlier essay row.
                holder.textViewQuestionNumber.setVisibility(View.VISIBLE);
                holder.textViewQuestionNumber.setText(mViewModel.getNumber(model.getOrder_num()));
                holder.textViewAnswer.setText(model.getAnswer());
            }

        }
        catch(Exception e)
        {
            ErrorController.showError(e);
        }
    }

    public class AdapterTestResultAnswerViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout linearLayoutCell;
        private TextView textViewQuestionNumber;
        private TextView textViewAnswer;

        public AdapterTestResultAnswerViewHolder(View view)
        {
            super(view);
            linearLayoutCell                   = view.findViewById(R.id.linearLayoutCell);
            textViewQuestionNumber             = view.findViewById(R.id.textViewQuestionNumber);
            textViewAnswer                     = view.findViewById(R.id.textViewAnswer);

            linearLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The entry is looked up by the holder's current adapter position at click
                    // time.
                    mClickListener.onItemClick(data.get(getAdapterPosition()));
                }
            }));
        }
    }
}
