/*
 * Binds each KLSubTitle in the list to one adapter_store_sentence_list row, showing its Arabic
 * text and its getKorean() text. Rows are looked up by position through the base adapter's
 * getData().
 */
package mars.nomad.com.a2_MoviePlayer.sentence.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterStoreSentenceCheck extends NsBaseRecyclerViewAdapter<AdapterStoreSentenceCheck.AdapterStoreSentenceCheckViewHolder, KLSubTitle> {

    public AdapterStoreSentenceCheck(Context mContext, List<KLSubTitle> mData) {
        super(mContext, mData);

    }

    @Override
    public AdapterStoreSentenceCheck.AdapterStoreSentenceCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent but not attached (false), as RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store_sentence_list, parent, false);
        return new AdapterStoreSentenceCheckViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterStoreSentenceCheckViewHolder holder, int position) {
        try {
            // A failure while reading or binding a row is caught and reported, so that row's text
            // views keep whatever they showed before instead of the exception leaving
            // onBindViewHolder.
            KLSubTitle title = getData().get(position);
            holder.textViewArab.setText(title.getArabic());
            holder.textViewKorean.setText(title.getKorean());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public class AdapterStoreSentenceCheckViewHolder extends RecyclerView.ViewHolder{

        private TextView textViewArab;
        private TextView textViewKorean;
        private LinearLayout linearLayoutCell;

        public AdapterStoreSentenceCheckViewHolder(View view) {
            super(view);

            linearLayoutCell = view.findViewById(R.id.linearLayoutCell);
            textViewArab = view.findViewById(R.id.textViewArab);
            textViewKorean = view.findViewById(R.id.textViewKorean);
        }
    }
}
