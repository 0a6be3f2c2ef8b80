/*
 * Binds one row per sentence wrapper: the episode's two titles, a ViewPager that pages through the
 * wrapper's subtitles five at a time, and a row of dots marking the current page. Each bind builds
 * a new AdapterSentencePager2 from the row's list and sizes the pager from an estimate of how tall
 * its first page's text runs. It then redraws the dots and swaps the holder's page-change listener
 * so the dots follow page swipes. A tap on the row hands the item at the holder's current position
 * to the listener passed in, and all pagers share the one FragmentManager given at construction.
 */
package nomad.com.a4_storage.p2_sentence.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataModel.KLSentenceWrapperData;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Abstract.AbstractPageChangeListener;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Size.SizeUtil;

import nomad.com.a4_storage.R;

/**
 * 서브 타이틀 리스트 ( 2번째 ) 어댑터
 */
public class AdapterSentenceList2 extends NsBaseRecyclerViewAdapter<AdapterSentenceList2.AdapterContentsListViewHolder, KLSentenceWrapperData> {

    /**
     * Shared by every row's pager adapter, which adds and removes its page fragments through it.
     */
    private FragmentManager manager;

    public AdapterSentenceList2(Context context,FragmentManager manager, List<KLSentenceWrapperData> items, RecyclerViewClickListener<KLSentenceWrapperData> listener) {
        super(context, items, listener);
        this.manager = manager;
    }

    // 커스텀 뷰홀더
    @Override
    public AdapterContentsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sentence_list2, parent, false);
        return new AdapterContentsListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterContentsListViewHolder holder, int position) {
        KLSentenceWrapperData data = super.data.get(position);

        // Any exception below is logged by ErrorController, and the row keeps whatever was bound
        // before the failure.
        try {

            holder.textViewLectureTitle.setText(data.getEpisode().getArabic_title()); // 강의 제목
            holder.textViewVodTitle.setText(data.getEpisode().getKorean_title());     // 해설 제목

            // viewPager 어댑터 설정
            holder.viewPagerSentence.setAdapter(null);
            // A fresh pager adapter per bind, set after the old one is detached, so a recycled row
            // never shows the pages of the item it held before.
            final AdapterSentencePager2 adapterSentencePager = new AdapterSentencePager2(manager, data.getSentenceList());
            holder.viewPagerSentence.setAdapter(adapterSentencePager);
            // Gives each row's pager its own id (1 for row 0, 2 for row 1 and so on) because the
            // pager adapter places its fragments into the container with the pager's id; rows
            // sharing the layout's id could receive each other's pages.
            holder.viewPagerSentence.setId(position + 1);
            // Only page 0 is measured, so the height fits the first five subtitles and does not
            // change when the user swipes to a later page.
            holder.viewPagerSentence.getLayoutParams().height = getViewPagerHeight(data, 0); // a pager of wrap_content height shows nothing

            // 이전 dots 모두 삭제
            holder.linearLayoutDot.removeAllViews();

            // dots add
            for (int i = 0; i < adapterSentencePager.getCount(); ++i) {
                // One dot per page, with the first drawn dark to mark the first page.
                ImageView dot = new ImageView(mContext);

                if (i == 0) {// 첫번째 dot 진한색
                    dot.setImageResource(R.drawable.round_dw_14_android);
                } else {
                    dot.setImageResource(R.drawable.round_14_android);
                }

                // The dot is added before its layout params are read, so the LinearLayout has
                // already given it LinearLayout.LayoutParams and the cast below works; read before
                // adding, getLayoutParams would return null.
                holder.linearLayoutDot.addView(dot);

                // dots 간격
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
                // Margin and size are raw pixels, not dp, so the dots look smaller on denser
                // screens.
                params.setMarginEnd(12);

                // dots 크기
                params.width = 20;
                params.height = 20;
                dot.setLayoutParams(params);
            }

            // viewPager 페이지 변경 리스너
            if (holder.pageChangeListener != null) {
                holder.viewPagerSentence.removeOnPageChangeListener(holder.pageChangeListener);   // the listener of the item the row showed before
            }
            // The listener is kept on the holder so the next bind of this recycled row can remove
            // it first; otherwise old listeners would keep redrawing the dots with the page count
            // of an item the row no longer shows.
            holder.viewPagerSentence.addOnPageChangeListener(holder.pageChangeListener = new AbstractPageChangeListener() {

                // Rebuilds the whole dot row on each page change instead of recolouring, using the
                // adapter captured at bind time; this position is the page index and hides the row
                // position of the outer method.
                @Override
                public void onPageSelected(int position) {
                    // dot 조절
                    // 이전 dots 모두 삭제
                    holder.linearLayoutDot.removeAllViews();

                    // dots add
                    for (int i = 0; i < adapterSentencePager.getCount(); ++i) {
                        ImageView dot = new ImageView(mContext);

                        if (i == position) {// 선택된 페이지의 dot 진한색
                            dot.setImageResource(R.drawable.round_dw_14_android);
                        } else {
                            dot.setImageResource(R.drawable.round_14_android);
                        }

                        holder.linearLayoutDot.addView(dot);

                        // dots 간격
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
                        params.setMarginEnd(12);

                        // dots 크기
                        params.width = 20;
                        params.height = 20;
                        dot.setLayoutParams(params);
                    }
                }
            });
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    /**
     * viewPager 의 높이 계산
     * Item 의 문장 길이 (라인 수) 에 따라 동적 계산
     */
    private int getViewPagerHeight(KLSentenceWrapperData data, int position) {
        // Result is in pixels: for each subtitle of the chosen page, the estimated Arabic height
        // plus the Korean height plus 100dp of spacing, or 0 for an empty page or a failure before
        // the first item.
        int height = 0;

        try {

            List<KLSubTitle> list = data.getSentenceList();

            List<KLSubTitle> pagerList = new ArrayList<>();
            // The position picks which group of five is measured: 0 covers indices 0 to 4, and 1
            // covers indices 5 to 9.
            int pageSize = position * 5;  // 5개 단위로 ViewPager 생성
            for (int i = pageSize; i < pageSize + 5; ++i) {
                // Skips indices past the end, so a list of 3 yields 3 items and a position beyond
                // the list yields none, for a height of 0.
                if (list.size() > i) { // 요소가 있을때만
                    pagerList.add(list.get(i));
                }
            }
            // Example: one subtitle with a 44-character Arabic line and a 30-character Korean line
            // gives 2 × 48 = 96 plus 1 × 44 = 44, so 140 px plus the pixel value of 100dp.
            for (KLSubTitle item : pagerList) {

                Rect boundsArabic = new Rect();
                Paint paintArabic = new Paint();
                paintArabic.setTextSize(16);
                paintArabic.getTextBounds(item.getArabic(), 0, item.getArabic().length(), boundsArabic);

                Rect boundsKorean = new Rect();
                Paint paintKorean = new Paint();
                paintKorean.setTextSize(16);
                paintKorean.getTextBounds(item.getKorean(), 0, item.getKorean().length(), boundsKorean);

                double numLineArabic = Math.ceil(boundsArabic.height() / 16.0);
                double numLineKorean = Math.ceil(boundsArabic.height() / 16.0);

                // 한 페이지에 높이값
                // 아랍어 문장라인수 * 라인높이 + 한국어 문장라인수 * 라인높이 + 간격 100dp
                height += getHeight(item.getArabic()) + getHeight2(item.getKorean()) + SizeUtil.getDpToPixel(mContext, 100);
            }

        } catch (Exception ex) {
            ErrorController.showError(ex);
        }

        return height;
    }

    /**
     * 받은 스트링의 줄 수에 따른 높이 반환 (라인 당 48)
     */
    private int getHeight(String text) {
        // Estimates lines as length / 22 plus one for each line break, at least 1, then multiplies
        // by 48 px; for example, 50 characters containing one newline gives 2 + 1 = 3 lines, or
        // 144 px. A null text throws before any assignment, and 0 is returned.
        int height = 0;

        try {

            // 줄 글자 수
            height = text.length() / 22;

            // 개행문자 수
            String[] split = text.split("\n");
            // split drops trailing empty strings, so a newline at the very end adds no line, while
            // "a\nb" splits in two and adds 1.
            if (split != null && split.length > 1) {
                height = height + split.length - 1;
            }

            // Text under 22 characters with no break counts as one line, so even empty text
            // returns 48.
            if (height == 0) {
                height = 1;
            }

            ErrorController.showMessage("[DEBUG] 라인수 : " + height + " ,텍스트 : " + text);

            // 라인 당 높이 추가
            height = height * 48;

        } catch (Exception ex) {
            ErrorController.showError(ex);
        }

        return height;
    }

    /**
     * 받은 스트링의 줄 수에 따른 높이 반환 (라인 당 44)
     */
    private int getHeight2(String text) {
        // Uses 28 characters and 44 px per line: 60 characters without breaks gives 2 lines, or 88
        // px, and a single newline inside adds one more line; a null text returns 0.
        int height = 0;

        try {

            // 줄 글자 수
            height = text.length() / 28;

            // 개행문자 수
            String[] split = text.split("\n");
            if (split != null && split.length > 1) {
                height = height + split.length - 1;
            }

            if (height == 0) {
                height = 1;
            }

            ErrorController.showMessage("[DEBUG] 라인수 : " + height + " ,텍스트 : " + text);

            // 라인 당 높이 추가
            height = height * 44;

        } catch (Exception ex) {
            ErrorController.showError(ex);
        }

        return height;
    }

    /**
     * Turns 0 into 1 and returns any other value unchanged.
     */
    private int getHeight(int height) {
        if (height == 0) {
            height = 1;
        }
        return height;
    }

    /**
     * 컨텐츠 Holder
     */
    public class AdapterContentsListViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout frameLayoutCell;            // 프레임레이아웃
        private TextView textViewLectureTitle;          // 강의 제목
        private TextView textViewVodTitle;              // VOD 제목
        private LinearLayout linearLayoutSentenceLayer; // 서브타이틀 레이어
        private ViewPager viewPagerSentence;            // 서브타이틀 ViewPager
        private LinearLayout linearLayoutDot;           // ViewPager dots 레이아웃
        private View viewLine;                          // 구분 라인
        private ViewPager.OnPageChangeListener pageChangeListener; // 페이지 변경 리스너

        /**
         * Looks up every child view once, so each bind only sets content.
         */
        public AdapterContentsListViewHolder(View itemView) {
            super(itemView);

            frameLayoutCell = itemView.findViewById(R.id.frameLayoutCell);
            textViewLectureTitle = itemView.findViewById(R.id.textViewLectureTitle);
            textViewVodTitle = itemView.findViewById(R.id.textViewVodTitle);
            linearLayoutSentenceLayer = itemView.findViewById(R.id.linearLayoutSentenceLayer);
            viewPagerSentence = itemView.findViewById(R.id.viewPagerSentence);
            linearLayoutDot = itemView.findViewById(R.id.linearLayoutDot);
            viewLine = itemView.findViewById(R.id.viewLine);

            // 버튼 액션
            frameLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The item is read at click time through getAdapterPosition, so it follows
                    // rows that have moved since they were bound.
                    if (mClickListener != null) {
                        mClickListener.onItemClick(data.get(getAdapterPosition()));
                    }
                }
            }));
        }
    }

}
