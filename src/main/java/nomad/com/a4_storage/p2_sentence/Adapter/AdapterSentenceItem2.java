/*
 * Binds subtitle sentences into rows of Arabic text, Korean text and a heart that stores or
 * unstores the sentence via a SentenceViewModel. Rows are inflated from adapter_sentence_item2,
 * and the holder constructor attaches the cell and heart listeners once. onBindViewHolder writes
 * the two texts and selects the heart when is_stored is 1. Cell taps pass the row's KLSubTitle to
 * the constructor's click listener. Heart taps call deleteSentence when the flag is 1 and
 * saveSentence otherwise, and the item's flag flips only in the success callback.
 */
package nomad.com.a4_storage.p2_sentence.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

import nomad.com.a4_storage.R;
import nomad.com.a4_storage.p2_sentence.mvvm.SentenceViewModel;

public class AdapterSentenceItem2 extends NsBaseRecyclerViewAdapter<AdapterSentenceItem2.AdapterContentsListViewHolder,KLSubTitle> {


    /**
     * Shared by all holders; every heart tap calls it with the adapter's context.
     */
    private SentenceViewModel sentenceViewModel = new SentenceViewModel();

    /**
     * Arguments are stored by the base adapter and used here as mContext, data and mClickListener.
     */
    public AdapterSentenceItem2(Context context, List<KLSubTitle> items, RecyclerViewClickListener<KLSubTitle> clickListener) {
        super(context, items, clickListener);
    }



    /**
     * Because RecyclerView rebinds holders to other positions, each listener fetches its item
     * through getAdapterPosition() when tapped.
     */
    public class AdapterContentsListViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout frameLayoutCell;
        private TextView textViewSentenceArab;
        private TextView textViewKorean;
        private RelativeLayout relativeLayoutHeart;



        public AdapterContentsListViewHolder(final View itemView) {
            super(itemView);

            frameLayoutCell = itemView.findViewById(R.id.frameLayoutCell);
            textViewSentenceArab = itemView.findViewById(R.id.textViewSentenceArab);
            textViewKorean = itemView.findViewById(R.id.textViewKorean);
            relativeLayoutHeart = itemView.findViewById(R.id.relativeLayoutHeart);


            frameLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // A null click listener makes the cell tap a no-op.
                    if (mClickListener != null) {
                        mClickListener.onItemClick(data.get(getAdapterPosition()));
                    }
                }
            }));

            relativeLayoutHeart.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    final KLSubTitle item = data.get(getAdapterPosition());   // the row tapped; the holder may show another one when the reply comes
                    // A flag of 1 leads to removal; 0 or any other value leads to saving.
                    if(data.get(getAdapterPosition()).getIs_stored()==1){
                        sentenceViewModel.deleteSentence(mContext,data.get(getAdapterPosition()), new CommonCallback.SingleObjectCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean object) {
                                // Nothing changes before the reply; a failure leaves the flag and
                                // heart untouched and just toasts the message.
                                item.setIs_stored(0);
                                // The heart is repainted only if the holder is still bound to a
                                // position and shows the same object as at tap time; if not, the
                                // updated flag is shown on the next bind.
                                if (getAdapterPosition() != RecyclerView.NO_POSITION && data.get(getAdapterPosition()) == item) {
                                    relativeLayoutHeart.setSelected(false);
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                ErrorController.showToast(mContext,message);
                            }
                        });
                    }
                    else{

                        // The returned KLSubTitle is ignored; the item captured at tap time gets
                        // is_stored set to 1.
                        sentenceViewModel.saveSentence(mContext,data.get(getAdapterPosition()), new CommonCallback.SingleObjectCallback<KLSubTitle>() {
                            @Override
                            public void onSuccess(KLSubTitle object) {
                                item.setIs_stored(1);
                                if (getAdapterPosition() != RecyclerView.NO_POSITION && data.get(getAdapterPosition()) == item) {
                                    relativeLayoutHeart.setSelected(true);
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                ErrorController.showToast(mContext,message);
                            }
                        });
                    }


                }
            }));

        }
    }

    @NonNull
    @Override
    public AdapterContentsListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot false lets the row take the parent's layout params while RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sentence_item2, viewGroup, false);
        return new AdapterContentsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterContentsListViewHolder viewHolder, int i) {

        KLSubTitle item = data.get(i);
        try {

            viewHolder.textViewSentenceArab.setText(item.getArabic());
            viewHolder.textViewKorean.setText(item.getKorean());


            // The heart is set on each bind so that a reused holder drops the old row's state.
            viewHolder.relativeLayoutHeart.setSelected(item.getIs_stored()==1);

        }catch (Exception e) {
            // Exceptions during binding go to ErrorController; fields set before the failure keep
            // their new values.
            ErrorController.showError(e);
        }
    }




}
