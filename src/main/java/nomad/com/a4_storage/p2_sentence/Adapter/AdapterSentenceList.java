/*
 * Lists episodes with their stored sentences: each row shows the episode's titles, description and
 * thumbnail and can expand into a ViewPager of sentences with a row of page dots. Per-item state
 * lives outside the views so that onBindViewHolder can restore it on reused holders: openList
 * holds the expanded items, and each item's selected flag backs the delete checkbox. isDeleteMode
 * switches every row between the checkbox and the expand arrow, setSelectAll checks or unchecks
 * every item, and getDeleteList collects the checked ones. The pager height is estimated from the
 * text of the sentences in a five-item slice for the current page and is recomputed whenever the
 * pager changes page.
 */
package nomad.com.a4_storage.p2_sentence.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.DataModel.KLSentenceWrapperData;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Abstract.AbstractPageChangeListener;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.RetrofitSender2;
import mars.nomad.com.m0_imageloader.ImageLoader;

import nomad.com.a4_storage.R;

public class AdapterSentenceList extends NsBaseRecyclerViewAdapter<AdapterSentenceList.AdapterContentsListViewHolder,KLSentenceWrapperData> {


    public interface ISentenceCallback{
        void onClickVideo(EpisodeDataModel item);

    }



    /**
     * Read on every bind, so changing it needs a rebind, which setDeleteMode does.
     */
    private boolean isDeleteMode = false;

    /**
     * Handed to each row's AdapterSentencePager.
     */
    private FragmentManager manager;

    // the rows whose sentences are opened (the row views are reused for other rows)
    private List<KLSentenceWrapperData> openList = new ArrayList<>();

    /**
     * isDeleteMode sets the starting mode; items become the data list of the base adapter.
     */
    public AdapterSentenceList(Context context, FragmentManager manager, List<KLSentenceWrapperData> items, boolean isDeleteMode, RecyclerViewClickListener<KLSentenceWrapperData> clickListener) {
        super(context, items, clickListener);

        this.manager = manager;

        this.isDeleteMode = isDeleteMode;


    }

    /**
     * Sets every item's selected flag and rebinds all rows so each checkbox reads the flag again
     * in onBindViewHolder.
     */
    public void setSelectAll(boolean isSelectAll){
        try{

            for(KLSentenceWrapperData item  : data){
                item.setSelected(isSelectAll);
            }

            notifyDataSetChanged();

        }catch (Exception e) {
            ErrorController.showError(e);
        }

    }
    /**
     * Returns a new list of the checked items in adapter order: empty when none are checked, and
     * holding only those collected so far if an exception stops the loop.
     */
    public List<KLSentenceWrapperData> getDeleteList(){
        List<KLSentenceWrapperData> deleteList = new ArrayList<>();
        try{
            for(KLSentenceWrapperData item  : data){
                if(item.isSelected()) {
                    deleteList.add(item);
                }
            }

        }catch (Exception e) {
            ErrorController.showError(e);
        }
        return deleteList;
    }
    /**
     * Checkbox and arrow visibility are set only in onBindViewHolder, hence the full rebind.
     */
    public void setDeleteMode(boolean isDeleteMode){
        this.isDeleteMode = isDeleteMode;
        notifyDataSetChanged();
    }
    /**
     * Sums a height in pixels over the sentences at indices curPage*5 through curPage*5+4.
     * Example: page 1 of a 7-sentence list covers indices 5 and 6, and two short sentences give 2
     * * (48 + 100 + 44) = 384. A page past the end gives 0.
     */
    private int getViewPagerHeight(KLSentenceWrapperData item, int curPage){
        int height = 0;
        int total = 0;
        int sublistSize = 5;

        try{
            List<KLSubTitle> source = item.getSentenceList();
            List<KLSubTitle> subTitleList = new ArrayList<>();

            int curSize = (curPage)*sublistSize;

            // Indices beyond the list are skipped, so the last slice may hold fewer than five
            // sentences.
            for(int i = curSize; i<curSize+sublistSize; i++){
                if(source.size() > i)
                    subTitleList.add(source.get(i));
            }


            for (KLSubTitle temp : subTitleList  ){

                // /////////////////////////
                // 텍스트 길이 Rectangle 계산해서 텍스트 사이즈 알아오기
                // /////////////////////////
                Rect arabicBounds = new Rect();
                Paint arabicPaint = new Paint();
                arabicPaint.setTextSize(16);
                arabicPaint.getTextBounds(temp.getArabic(), 0, temp.getArabic().length(), arabicBounds);

                Rect koreanBounds = new Rect();
                Paint koreanPaint = new Paint();
                koreanPaint.setTextSize(16);
                koreanPaint.getTextBounds(temp.getKorean(), 0, temp.getKorean().length(), koreanBounds);


                // /////////////////////////
                // PPI size가 다른경우를 위한 px -> dp 계산
                // /////////////////////////
                double arabicTextViewHeight = Math.ceil((float) arabicBounds.height() / 16);
                double koreanTextViewHeight = Math.ceil((float) arabicBounds.height() / 16);

                // Each sentence adds its Arabic estimate, a constant 100 and its Korean estimate.
                height = getHeight(temp.getArabic())+ 100 + getHeight2(temp.getKorean());


                total = total + height;

            }

            ErrorController.showMessage("[DEBUG] 총 합 : " + total);

        }catch (Exception e) {
            ErrorController.showError(e);
        }


        // If an exception occurs, for example from a null text, the sum of the sentences handled
        // before it is returned.
        return total;

    }
    /**
     * Estimates Arabic text height as lines times 48, counting length/22 lines plus one for each
     * newline-separated segment after the first, with at least one line. Example: 50 characters
     * with one newline give 50/22 = 2, plus 1, so 3 lines and 144.
     */
    private int getHeight(String text){
        int height = 0;
        try{
            int count = 22;  //  한줄에 글자가 최대 22개 들어간다고 가정.
            height =  text.length()/count;

            // split drops trailing empty strings, so a newline at the very end adds no line.
            String [] splitedArr = text.split("\n");
            if(splitedArr!=null){
                if(splitedArr.length > 1)
                    height += splitedArr.length-1;
            }

            // The int overload turns 0 into 1, so text shorter than 22 characters still counts as
            // one line.
            height = getHeight(height);

            ErrorController.showMessage("[DEBUG] 라인수 : " + height + " ,텍스트 : " + text);
            height = height * 48;

        }catch (Exception e) {
            ErrorController.showError(e);
        }

        return height;
    }

    /**
     * Same estimate for Korean text, with 28 characters per line and 44 per line. Example: 30
     * characters without newlines give 30/28 = 1 line, so 44.
     */
    private int getHeight2(String text){
        int height = 0;
        try{
            int count = 28;  //  한줄에 글자가 최대 28개 들어간다고 가정.
            height =  text.length()/count;

            String [] splitedArr = text.split("\n");
            if(splitedArr!=null){
                if(splitedArr.length > 1)
                    height += splitedArr.length-1;
            }

            height = getHeight(height);

            ErrorController.showMessage("[DEBUG] 라인수 : " + height + " ,텍스트 : " + text);
            height = height * 44;
        }catch (Exception e) {
            ErrorController.showError(e);
        }
        return height;
    }

    /**
     * Raises a line count of 0 to 1 and returns any other value unchanged.
     */
    private int getHeight(int height2){
        int height= height2;

        if(height ==0)
            height = 1;


        return height;
    }
    /**
     * Listeners are set once per holder and find their item through getAdapterPosition() when
     * tapped; pageChangeListener keeps the pager listener from the last bind so that the next bind
     * can remove it.
     */
    public class AdapterContentsListViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout frameLayoutCell;
        private FrameLayout frameLayoutVideoLayer;
        private ImageView imageViewThumb;
        private ProgressBar progressBarViewProcess;
        private RelativeLayout relativeLayoutFinished;
        private TextView textViewLectureTitle;
        private TextView textViewVodTitle;
        private TextView textViewDesc;
        private ImageButton imageViewArrow;
        private ImageButton imageButtonCheckBox;
        private LinearLayout linearLayoutSentenceLayer;
        private LinearLayout linearLayoutDot;
        private ViewPager viewPagerSentence;
        private View viewLine;
        private ViewPager.OnPageChangeListener pageChangeListener;


        public AdapterContentsListViewHolder(final View itemView) {
            super(itemView);

            frameLayoutCell = itemView.findViewById(R.id.frameLayoutCell);
            frameLayoutVideoLayer = itemView.findViewById(R.id.frameLayoutVideoLayer);
            imageViewThumb= itemView.findViewById(R.id.imageViewThumb);
            progressBarViewProcess = itemView.findViewById(R.id.progressBarViewProcess);
            relativeLayoutFinished = itemView.findViewById(R.id.relativeLayoutFinished);
            textViewLectureTitle = itemView.findViewById(R.id.textViewLectureTitle);
            textViewVodTitle = itemView.findViewById(R.id.textViewVodTitle);
            textViewDesc = itemView.findViewById(R.id.textViewDesc);
            imageViewArrow = itemView.findViewById(R.id.imageViewArrow);
            imageButtonCheckBox = itemView.findViewById(R.id.imageButtonCheckBox);
            linearLayoutSentenceLayer = itemView.findViewById(R.id.linearLayoutSentenceLayer);
            linearLayoutDot = itemView.findViewById(R.id.linearLayoutDot);
            viewPagerSentence = itemView.findViewById(R.id.viewPagerSentence);
            viewLine = itemView.findViewById(R.id.viewLine);



            frameLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // A holder without a position, for example during removal, ignores the tap.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The arrow's selected state is the row's open flag; openList mirrors it per
                    // item because the view will later show other rows.
                    imageViewArrow.setSelected(!imageViewArrow.isSelected());

                    if(imageViewArrow.isSelected()) {
                        linearLayoutSentenceLayer.setVisibility(View.VISIBLE);
                        openList.add(data.get(getAdapterPosition()));
                    }else{
                        linearLayoutSentenceLayer.setVisibility(View.GONE);
                        // remove(Object) drops the first entry equal to this item by its equals
                        // method.
                        openList.remove(data.get(getAdapterPosition()));
                    }


                }
            }));

            frameLayoutVideoLayer.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Only the thumbnail area reaches the click listener; the cell tap just
                    // expands or collapses the row.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mClickListener.onItemClick(data.get(getAdapterPosition()));
                    }
                }
            }));

            imageViewArrow.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Runs the cell's own listener, so arrow and cell toggle the same way.
                    frameLayoutCell.performClick();

                }
            }));

            imageButtonCheckBox.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    imageButtonCheckBox.setSelected(!imageButtonCheckBox.isSelected());

                    // The new checkbox state goes straight into the item, which is what
                    // getDeleteList and setSelectAll work from.
                    data.get(getAdapterPosition()).setSelected(imageButtonCheckBox.isSelected());

                }
            }));

        }
    }

    @NonNull
    @Override
    public AdapterContentsListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sentence_list, viewGroup, false);
        return new AdapterContentsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterContentsListViewHolder viewHolder, int i) {

        KLSentenceWrapperData item = data.get(i);
        try {

            viewHolder.textViewLectureTitle.setText(item.getEpisode().getArabic_title());
            viewHolder.textViewVodTitle.setText(item.getEpisode().getKorean_title());
            viewHolder.textViewDesc.setText(item.getEpisode().getEpisode_explain());

            // Without a thumb path the Glide request on the view is cleared so a reused row does
            // not keep the previous episode's picture.
            if(StringChecker.isStringNotNull(item.getEpisode().getThumb_path())){
                ImageLoader.loadImageWithDefaultKL(mContext,viewHolder.imageViewThumb,RetrofitSender2.URL_IMG_BASE,item.getEpisode().getThumb_path());
            }else{
                Glide.with(mContext).clear(viewHolder.imageViewThumb);
            }

            if(isDeleteMode ){
                viewHolder.imageButtonCheckBox.setVisibility(View.VISIBLE);
                viewHolder.imageViewArrow.setVisibility(View.GONE);


            }
            else {
                viewHolder.imageButtonCheckBox.setVisibility(View.GONE);
                viewHolder.imageViewArrow.setVisibility(View.VISIBLE);


            }
            // Open state comes from openList, not the view, since this holder may have shown
            // another row.
            viewHolder.imageViewArrow.setSelected(openList.contains(item));
            viewHolder.linearLayoutSentenceLayer.setVisibility(openList.contains(item) ? View.VISIBLE : View.GONE);



            viewHolder.viewPagerSentence.setAdapter(null);
            // A fresh pager adapter over this item's sentence list is built on every bind.
            final AdapterSentencePager adapterSentencePager = new AdapterSentencePager(manager,item.getSentenceList());
            viewHolder.viewPagerSentence.setAdapter(adapterSentencePager);
            // The pager's view id becomes position + 1, so position 0 gets id 1.
            viewHolder.viewPagerSentence.setId(i+1);


            LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) viewHolder.viewPagerSentence.getLayoutParams();
            // Sized for page 0, matching the first dot, which is drawn highlighted below.
            vp.height = getViewPagerHeight(item,0);
            viewHolder.viewPagerSentence.setLayoutParams(vp);

            viewHolder.linearLayoutDot.removeAllViews();
            // The checkbox is restored from the item on each bind, in either mode.
            viewHolder.imageButtonCheckBox.setSelected(item.isSelected());

            // dot view
            for(int j =0; j< adapterSentencePager.getCount(); j++){
                ImageView image = new ImageView(mContext);
                if(j==0){
                    image.setImageResource(R.drawable.round_dw_13_android);
                }else{
                    image.setImageResource(R.drawable.round_13_android);
                }
                viewHolder.linearLayoutDot.addView(image);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)image.getLayoutParams();
                lp.setMarginEnd(12);
                lp.width = 20;
                lp.height= 20;
                image.setLayoutParams(lp);



            }



            // Left in place, earlier listeners would keep redrawing the dots and resizing the
            // pager from the old item's sentences.
            if (viewHolder.pageChangeListener != null) {
                viewHolder.viewPagerSentence.removeOnPageChangeListener(viewHolder.pageChangeListener);   // the listener of the item the row showed before
            }
            viewHolder.viewPagerSentence.addOnPageChangeListener(viewHolder.pageChangeListener = new AbstractPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                    // On each page change the dots are rebuilt with the selected page highlighted
                    // and the height is estimated again for that page's slice.
                    viewHolder.linearLayoutDot.removeAllViews();

                    // dot view
                    for(int j =0; j< adapterSentencePager.getCount(); j++){
                        ImageView image = new ImageView(mContext);
                        if(j==position){
                            image.setImageResource(R.drawable.round_dw_13_android);
                        }else{
                            image.setImageResource(R.drawable.round_13_android);
                        }
                        viewHolder.linearLayoutDot.addView(image);

                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)image.getLayoutParams();
                        lp.setMarginEnd(12);
                        lp.width = 20;
                        lp.height= 20;
                        image.setLayoutParams(lp);



                    }


                    LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) viewHolder.viewPagerSentence.getLayoutParams();
                    // item is the one captured at this bind; since the listener is replaced on
                    // rebind, it never sizes the pager from another row.
                    vp.height = getViewPagerHeight(item,position);
                    viewHolder.viewPagerSentence.setLayoutParams(vp);

                }
            });

        }catch (Exception e) {
            // An exception while binding is reported through ErrorController; views already set
            // keep their values.
            ErrorController.showError(e);
        }
    }




}
