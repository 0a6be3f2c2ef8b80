/*
 * Shows one answer slot per word, drawn as an underline while empty or as text once filled.
 * checkAnswerWord writes the chosen word into the first empty slot, passes the word to the click
 * listener, and reports true through mCallback once every slot holds its own word. When a slot's
 * chosen word differs from its own, binding shows that word in red, reports false, clears selWord
 * and redraws the slot one second later as an empty line.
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
import android.widget.FrameLayout;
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

public class AdapterSelectedArab extends NsBaseRecyclerViewAdapter<AdapterSelectedArab.AdapterSelectedArabViewHolder, SecondTestWordDataModel> {

    /**
     * Gets false each time a wrong choice is drawn, and true when every slot is right.
     */
    private CommonCallback.SingleObjectActionCallback<Boolean> mCallback;

    public AdapterSelectedArab(Context context, List<SecondTestWordDataModel> data) {
        super(context, data);
    }

    public AdapterSelectedArab(Context context, List<SecondTestWordDataModel> data, CommonCallback.SingleObjectActionCallback _mCallback, RecyclerViewClickListener<SecondTestWordDataModel> clickListener) {
        super(context, data, clickListener);
        mCallback = _mCallback;
    }

    @NonNull
    @Override
    public AdapterSelectedArabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_second_test_selected_arab, parent, false);
        return new AdapterSelectedArabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSelectedArabViewHolder holder, int position) {
        try {
            SecondTestWordDataModel wordDataModel = getData().get(position);
            // Same "##" stripping as the selectable list, so both lists compare cleaned words
            // against selWord.
            wordDataModel.setWord(wordDataModel.getWord().replace("##", ""));

            // A filled slot shows its text; an empty slot shows only the line.
            if (wordDataModel.getSelWord() != null) {
                holder.textViewArab.setVisibility(View.VISIBLE);
                holder.viewLiner.setVisibility(View.INVISIBLE);
            } else {
                holder.textViewArab.setVisibility(View.INVISIBLE);
                holder.viewLiner.setVisibility(View.VISIBLE);
            }

            if (wordDataModel.getSelWord() != null && !wordDataModel.getWord().equals(wordDataModel.getSelWord())) {
                // Wrong answer: show it in red, then clear it after one second.
                holder.textViewArab.setTextColor(Color.RED);
                holder.textViewArab.setText(wordDataModel.getSelWord());
                // The line is shown again under the red word, so the slot already looks like the
                // empty slot it will become.
                holder.viewLiner.setVisibility(View.VISIBLE);
                mCallback.onAction(false);
                // selWord is cleared during this bind, so the delayed rebind takes the empty-slot
                // path and false is reported once per wrong choice.
                wordDataModel.setSelWord(null);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the position captured at bind time.
                        notifyItemChanged(position);
                    }
                }, 1000);

            } else {
                // For an empty slot this text is set but stays invisible; for a correct slot it
                // shows the word in grey.
                holder.textViewArab.setTextColor(Color.parseColor("#8C8C8C"));
                holder.textViewArab.setText(wordDataModel.getWord());
            }
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }


    public class AdapterSelectedArabViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewArab;
        private View viewLiner;
        private FrameLayout frameLayoutCell;

        public AdapterSelectedArabViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewArab = itemView.findViewById(R.id.textViewArab);
            viewLiner = itemView.findViewById(R.id.viewLiner);
            frameLayoutCell = itemView.findViewById(R.id.frameLayoutCell);
        }

    }


    public void checkAnswerWord(SecondTestWordDataModel wordDataModel) {
        try {

            // A slot counts as empty when selWord is null or "". Example: slots "a" (filled) and
            // "b" (empty) with choice "x": the second slot gets "x", then shows it in red and
            // clears it. When no slot is empty, nothing is written, but the listener and the full
            // check still run.
            for (int i = 0; i < data.size(); i++) {
                SecondTestWordDataModel wdm = data.get(i);
                if (wdm.getSelWord() == null || wdm.getSelWord().length() == 0) {
                    wdm.setSelWord(wordDataModel.getWord());
                    notifyItemChanged(i);
                    break;
                }
            }
            mClickListener.onItemClick(wordDataModel);
            checkIsAllAnswer();
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    /**
     * TextUtils.equals treats a null selWord as unequal to a word, so empty slots are not counted;
     * with an empty list, 0 == 0 and true is still reported.
     */
    private void checkIsAllAnswer() {
        try {
            int rightCount = 0;
            for (int i = 0; i < data.size(); i++) {
                SecondTestWordDataModel wdm = data.get(i);
                if (TextUtils.equals(wdm.getSelWord(), wdm.getWord())) {
                    rightCount++;
                }
            }
            if (rightCount == data.size()) {
                mCallback.onAction(true);
            }
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }
}
