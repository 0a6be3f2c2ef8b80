/*
 * Shows a test's candidate words as tappable cells in a RecyclerView. A tap marks the word
 * selected, redraws the whole list and passes the word to the click listener. A cell is greyed and
 * disabled only while it is selected, a test item, and its word equals its selWord.
 * updateWordState can also mark the word selected on a match and redraws that one cell. pauseWords
 * blanks every cell for one second through the needHideWord flag, then calls back.
 */
package mars.nomad.com.a2_MoviePlayer.p4_SecondTest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.datamodel.SecondTestWordDataModel;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterSelectableArab extends NsBaseRecyclerViewAdapter<AdapterSelectableArab.AdapterSelectableArabViewHolder, SecondTestWordDataModel> {
    /**
     * Read on every bind; while true, cells are INVISIBLE, so they keep their place in the layout.
     */
    private Boolean needHideWord = false;

    public AdapterSelectableArab(Context context, List<SecondTestWordDataModel> data) {
        super(context, data);
    }

    public AdapterSelectableArab(Context context, List<SecondTestWordDataModel> data, RecyclerViewClickListener<SecondTestWordDataModel> clickListener) {
        super(context, data, clickListener);
    }

    @NonNull
    @Override
    public AdapterSelectableArabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_second_test_selectable_arab, parent, false);
        return new AdapterSelectableArabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSelectableArabViewHolder holder, int position) {
        try {
            SecondTestWordDataModel wordDataModel = data.get(position);
            // The "##" markers are stripped in the model itself, so later comparisons with selWord
            // see the cleaned word; binding again is harmless because nothing is left to replace.
            wordDataModel.setWord(wordDataModel.getWord().replace("##", ""));

            // Holders are recycled, so visibility is reset on each bind; otherwise a cell hidden
            // during a pause could stay hidden.
            holder.linearLayoutCell.setVisibility(View.VISIBLE);
            if (needHideWord) {
                holder.linearLayoutCell.setVisibility(View.INVISIBLE);
            }

            holder.textViewArab.setText(wordDataModel.getWord());
            // Example: word "kitab", selected, test item, selWord "kitab" gives a grey, disabled
            // cell; with selWord "qalam" it stays black and enabled, so it can be tapped again.
            if (wordDataModel.getSelected() && wordDataModel.getIsTest()) {
                if (!TextUtils.equals(wordDataModel.getWord(), wordDataModel.getSelWord())) {
                    holder.textViewArab.setSelected(false);
                    holder.textViewArab.setTextColor(Color.BLACK);
                    holder.linearLayoutCell.setEnabled(true);
                } else {
                    holder.textViewArab.setSelected(true);
                    holder.textViewArab.setTextColor(Color.parseColor("#CDCDCD"));
                    holder.linearLayoutCell.setEnabled(false);
                }
            } else {
                // Every state that is not greyed restores the defaults, since a recycled holder
                // may still carry the grey, disabled look.
                holder.textViewArab.setSelected(false);
                holder.textViewArab.setTextColor(Color.BLACK);
                holder.linearLayoutCell.setEnabled(true);
            }
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }


    public class AdapterSelectableArabViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewArab;
        private LinearLayout linearLayoutCell;

        public AdapterSelectableArabViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewArab = itemView.findViewById(R.id.textViewArab);
            linearLayoutCell = itemView.findViewById(R.id.linearLayoutCell);
            linearLayoutCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the cell maps to the item it
                    // currently shows, not the one it was first bound to.
                    SecondTestWordDataModel wordDataModel = data.get(AdapterSelectableArabViewHolder.this.getAdapterPosition());
                    wordDataModel.setSelected(true);
                    // The whole list is redrawn before the listener runs, so the new selected flag
                    // is already in the data the listener sees.
                    notifyDataSetChanged();
                    mClickListener.onItemClick(wordDataModel);
                    ErrorController.showMessage("[linearLayoutCell0 selWord] :" + wordDataModel + "getAdapterPosition(): " + getAdapterPosition());
                }
            });
        }

    }

    // Hides all words for one second, then shows them again and notifies the callback.
    public void pauseWords(CommonCallback.SingleObjectActionCallback callback) {
        try {
            needHideWord = true;
            notifyDataSetChanged();
            // A handler on the main looper makes the delayed redraw run on the UI thread, as the
            // RecyclerView needs.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    needHideWord = false;
                    notifyDataSetChanged();
                    // The callback gets null; it only signals that the words are visible again.
                    callback.onAction(null);
                }
            }, 1000);
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    /**
     * Sets selected only when word and selWord match, then redraws the row at the model's
     * getIndex(), which must equal its position in this adapter's list.
     */
    public void updateWordState(SecondTestWordDataModel wordDataModel) {
        try {
            if (TextUtils.equals(wordDataModel.getWord(), wordDataModel.getSelWord())) {
                wordDataModel.setSelected(true);
            }
            notifyItemChanged(wordDataModel.getIndex());
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }
}
