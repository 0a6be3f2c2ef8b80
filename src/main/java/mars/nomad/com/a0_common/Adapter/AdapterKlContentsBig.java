/*
 * Shows a list of episodes as large cards with titles, description, thumbnail, bookmark heart,
 * completion overlay, watch progress and a divider line, and turns taps into bookmark and playback
 * decisions. The constructor flags isHeart and isLine and the runtime isDeleteMode flag, together
 * with each item's own selected flag, decide on every bind which controls are visible. Each view
 * holder wires three click paths. The checkbox writes selection back into the item, which
 * getDeleteList and setSelectAll later read. The bookmark goes through KLViewModel.processBookmark
 * before rebinding. The cell click picks onClickItem or onPlzSubscribe from the purchase and
 * subscription fields.
 */
package mars.nomad.com.a0_common.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContents;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.a0_common.mvvm.KLViewModel;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.RetrofitSender2;
import mars.nomad.com.m0_imageloader.ImageLoader;

public class AdapterKlContentsBig extends NsBaseRecyclerViewAdapter<AdapterKlContentsBig.AdapterKlContentsSmallViewHolder, EpisodeDataModel> {

    /**
     * Receives item, bookmark and subscribe-prompt events; the click handlers call it without a
     * null check, so it must be non-null once rows can be tapped.
     */
    private IClickListener mCallback;

    /**
     * Whether the bookmark heart may appear at all; even when true it is hidden in delete mode.
     */
    private boolean isHeart = true;
    /**
     * Whether each row shows its divider view; fixed at construction.
     */
    private boolean isLine = true;
    /**
     * When true, rows show a selection checkbox in place of the bookmark; only setDeleteMode
     * changes it.
     */
    private boolean isDeleteMode = false;
    /**
     * One view model per adapter, used only to send bookmark toggles.
     */
    private KLViewModel mViewModel = new KLViewModel();

    /**
     * Uses the defaults, so both the heart and the divider line are shown.
     */
    public AdapterKlContentsBig(Context context, List<EpisodeDataModel> data, IClickListener callback) {
        super(context, data);
        mCallback = callback;
    }
    public AdapterKlContentsBig(Context context, List<EpisodeDataModel> data, boolean isHeart, IClickListener callback) {
        super(context, data);
        this.isHeart = isHeart;
        mCallback = callback;
    }
    public AdapterKlContentsBig(Context context, List<EpisodeDataModel> data, boolean isHeart, boolean isLine, IClickListener callback) {
        super(context, data);
        this.isHeart = isHeart;
        this.isLine = isLine;
        mCallback = callback;
    }

    /**
     * Events raised by the cell and bookmark handlers; onPlzSubscribe also receives the current
     * list size.
     */
    public interface IClickListener {
        void onClickItem(EpisodeDataModel episodeDataModel);
        void onClickBookmark(EpisodeDataModel episodeDataModel);
        void onPlzSubscribe(EpisodeDataModel episodeDataModel, int size);
    }

    @Override
    public AdapterKlContentsSmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lecture_big, parent, false);

        return new AdapterKlContentsSmallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterKlContentsSmallViewHolder holder, int position) {

        // Read outside the try, so a bad position throws to RecyclerView instead of being logged.
        EpisodeDataModel item = data.get(position);

        try {

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.frameLayoutCell.getLayoutParams();
            holder.frameLayoutCell.setLayoutParams(layoutParams);

            holder.textViewLectureTitle.setText(item.getArabic_title());
            holder.textViewVodTitle.setText(item.getKorean_title());
            holder.textViewDesc.setText(item.getEpisode_explain());

            if (StringChecker.isStringNotNull(item.getThumb_path())) {
                ImageLoader.loadImageWithDefaultKL(
                        mContext, holder.imageViewThumb,
                        RetrofitSender2.URL_IMG_BASE,
                        item.getThumb_path());
            } else {
                // A recycled holder may still hold or be loading another episode's thumbnail;
                // clearing it leaves the image empty for episodes without a path.
                Glide.with(mContext).clear(holder.imageViewThumb);
            }

            // 하트 표시
            boolean isLike = (item.getIs_bookmark() == 1);
            // Only is_bookmark == 1 selects the button; 0 or any other value leaves it unselected.
            holder.imageButtonBookmark.setSelected(isLike);

            // 완료 표시
            if (item.getIs_complete() >= 1) {
                // Any is_complete of 1 or more shows the finished overlay.
                holder.relativeLayoutFinished.setVisibility(View.VISIBLE);
            } else {
                holder.relativeLayoutFinished.setVisibility(View.GONE);
            }

            // Set on every bind so a recycled holder never keeps another row's checkbox state.
            holder.imageButtonCheckBox.setSelected(item.isSelected());

            // Delete mode swaps the bookmark for the checkbox; the heart visibility set here is
            // overridden below.
            if (isDeleteMode) {
                holder.imageButtonBookmark.setVisibility(View.GONE);
                holder.imageButtonCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.imageButtonBookmark.setVisibility(View.VISIBLE);
                holder.imageButtonCheckBox.setVisibility(View.GONE);
            }

            // 재생 퍼센트 처리
            holder.progressBarViewProcess.setProgress(item.getView_percent());

            // Final rule for the heart: e.g. isHeart = false with isDeleteMode = false gives GONE
            // even though the branch above made it VISIBLE.
            if (isHeart && !isDeleteMode) {
                holder.imageButtonBookmark.setVisibility(View.VISIBLE);
            } else {
                holder.imageButtonBookmark.setVisibility(View.GONE);
            }

            if (isLine) {
                holder.viewLine.setVisibility(View.VISIBLE);
            } else {
                holder.viewLine.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A failure mid-bind is only logged, so the row can stay partly filled with the
            // previous item's values.
            ErrorController.showError(e);
        }
    }

    /**
     * Finds the row with List.indexOf, which compares by equals, and rebinds only that row.
     */
    public void update(KLContents model) {
        try {
            notifyItemChanged(data.indexOf(model));
        }catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void setDeleteMode(boolean isDeleteMode) {
        try {
            this.isDeleteMode = isDeleteMode;

            // Every visible row must swap bookmark and checkbox, so all rows are rebound.
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Collects items whose selected flag is set, in list order; it gives an empty list when
     * nothing is selected, and after an exception it returns the items gathered so far.
     */
    public List<EpisodeDataModel> getDeleteList() {
        List<EpisodeDataModel> returnValue = new ArrayList<>();
        try {
            for (EpisodeDataModel item : data) {
                if (item.isSelected()) returnValue.add(item);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return returnValue;
    }

    /**
     * Writes the flag into every item first, then rebinds, because onBindViewHolder reads the
     * checkbox state from the items.
     */
    public void setSelectAll(boolean isSelected) {
        try {
            for (EpisodeDataModel item : data) {
                item.setSelected(isSelected);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Inner class so its listeners can reach data, mViewModel, mCallback and mContext of the
     * enclosing adapter.
     */
    public class AdapterKlContentsSmallViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout frameLayoutCell;
        private ImageView imageViewThumb;
        private TextView textViewLectureTitle;
        private TextView textViewVodTitle;
        private TextView textViewDesc;
        private ImageButton imageButtonBookmark;
        private ImageButton imageButtonCheckBox;
        private RelativeLayout relativeLayoutFinished;
        private ProgressBar progressBarViewProcess;
        private View viewLine;


        public AdapterKlContentsSmallViewHolder(View view) {
            super(view);

            frameLayoutCell = view.findViewById(R.id.frameLayoutCell);
            imageViewThumb = view.findViewById(R.id.imageViewThumb);
            textViewLectureTitle = view.findViewById(R.id.textViewLectureTitle);
            textViewVodTitle = view.findViewById(R.id.textViewVodTitle);
            textViewDesc = view.findViewById(R.id.textViewDesc);
            imageButtonBookmark = view.findViewById(R.id.imageButtonBookmark);
            imageButtonCheckBox = view.findViewById(R.id.imageButtonCheckBox);
            relativeLayoutFinished = view.findViewById(R.id.relativeLayoutFinished);
            progressBarViewProcess = view.findViewById(R.id.progressBarViewProcess);
            viewLine = view.findViewById(R.id.viewLine);

            // Listeners are attached once per holder, and each one looks up its item through
            // getAdapterPosition at click time rather than capturing a bound item.
            imageButtonCheckBox.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    imageButtonCheckBox.setSelected(!imageButtonCheckBox.isSelected());
                    // Copies the toggled state into the model so later binds, getDeleteList and
                    // setSelectAll all see it.
                    data.get(getAdapterPosition()).setSelected(imageButtonCheckBox.isSelected());
                }
            }));

            imageButtonBookmark.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // On success the row is rebound and the callback gets the item again by
                    // position; on failure only a toast with the message is shown.
                    mViewModel.processBookmark(data.get(getAdapterPosition()), new CommonCallback.SingleObjectCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean isSuccess) {
                            notifyItemChanged(getAdapterPosition());
                            mCallback.onClickBookmark(data.get(getAdapterPosition()));
                        }

                        @Override
                        public void onFailed(String message) {
                            ErrorController.showToast(mContext, message);
                        }
                    });
                }
            }));

            frameLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Example: must_purchase = 1 and is_purchase = 0 leads to onPlzSubscribe(item,
                    // data.size()). With must_purchase = 0, no subscription and is_purchase = 0,
                    // order_num = 1 plays, while order_num = 2 prompts.
                    EpisodeDataModel item = data.get(getAdapterPosition());
                    //이 컨텐츠가 구독필요 컨텐츠인가?
                    if (item.getMust_purchase() == 1) {
                        //이 컨텐츠가 구독 되었나?
                        if(item.getIs_purchase()==1) {
                            mCallback.onClickItem(item);
                        }
                        //구독 안됨 (구독 유도)
                        else{
                            mCallback.onPlzSubscribe(item, data.size());
                        }
                    } else {
                        //구독중 일때
                        if(MyInfoDb.getInstance().getIsSubscribe() == 1){
                            // The account subscription flag is consulted only for items that are
                            // not must-purchase; for must-purchase items only is_purchase unlocks
                            // playback.
                            mCallback.onClickItem(item);
                        }

                        //구독중 아닌데 이 컨텐츠 및 회차가 구입되었을때
                        else if(item.getIs_purchase() == 1) {
                            mCallback.onClickItem(item);
                        }
                        //첫 회차는 구독 없이 재생
                        else if(item.getOrder_num()==1){
                            mCallback.onClickItem(item);
                        }

                        //구독 안됨 (구독 유도)
                        else{
                            mCallback.onPlzSubscribe(item, data.size());
                        }
                    }
                }
            }));

            // Set once per holder from the build flavor: arab gives right-to-left and korean or
            // japanese give left-to-right; other flavors keep the default, and textViewVodTitle is
            // never changed.
            if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")) {
                textViewLectureTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
                textViewDesc.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("korean")) {
                textViewLectureTitle.setTextDirection(View.TEXT_DIRECTION_LTR);
                textViewDesc.setTextDirection(View.TEXT_DIRECTION_LTR);
            } else if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("japanese")) {
                textViewLectureTitle.setTextDirection(View.TEXT_DIRECTION_LTR);
                textViewDesc.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }
}
