/*
 * Shows one subtitle as a Korean line and an Arabic line, taken from a KLSubTitle passed in the
 * fragment arguments. newInstance puts the subtitle in a Bundle under "data", and onCreate reads
 * it back. onCreateView inflates the layout and runs initView, which fills both texts, colors them
 * by the stored flag and applies the last requested display type. The owner may call setType and
 * setHighlightSentenceForHeart at any time. Before the views exist or after onDestroyView, setType
 * only records the type and the highlight call returns, and initView applies both later.
 */
package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.c3_baseaf.BaseFragment;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * One subtitle sentence of the player's sentence pager.
 * Display type (the player's subtitle button): 0 Korean and Arabic, 1 Korean only, 2 Arabic only, 3 none.
 */
public class FragmentSubtitle extends BaseFragment {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_KOREAN = 1;
    public static final int TYPE_ARABIC = 2;
    public static final int TYPE_NONE = 3;

    /**
     * Null before onCreateView and again after onDestroyView; setType and
     * setHighlightSentenceForHeart check this before touching the views.
     */
    private TextView textViewKorean, textViewArab;
    private KLSubTitle data;

    // kept until the view exists
    private int type = TYPE_ALL;

    public static FragmentSubtitle newInstance(KLSubTitle subTitle) {
        FragmentSubtitle fragment = new FragmentSubtitle();
        try {
            Bundle args = new Bundle();
            // Stored as Serializable in the arguments, so a fragment recreated by the system gets
            // the same subtitle back.
            args.putSerializable("data", subTitle);
            fragment.setArguments(args);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Expects the arguments from newInstance; without them the exception is reported and
            // data stays null.
            data = (KLSubTitle) getArguments().getSerializable("data");
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle, container, false);

        initView(view);
        setEvent();

        return view;
    }

    @Override
    protected void initView(View view) {
        try {
            textViewKorean = view.findViewById(R.id.textViewKorean);
            textViewArab = view.findViewById(R.id.textViewArab);

            textViewKorean.setText(data.getKorean());
            textViewArab.setText(data.getArabic());

            setHighlightSentenceForHeart();
            // Applies a type recorded before the views existed; for example, setType(TYPE_NONE)
            // right after newInstance hides both lines here.
            setType(type);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so later calls skip the detached views instead of updating them.
        textViewKorean = null;
        textViewArab = null;
    }

    /**
     * Shows the languages of the display type (0 ~ 3).
     */
    public void setType(int type) {
        try {
            // Recorded before the null check so initView can apply it once the views exist.
            this.type = type;
            if (textViewKorean == null || textViewArab == null) {
                return;
            }

            // Korean shows for 0 and 1, Arabic for 0 and 2; type 3, or any other value, hides both
            // lines.
            textViewKorean.setVisibility(type == TYPE_ALL || type == TYPE_KOREAN ? View.VISIBLE : View.GONE);
            textViewArab.setVisibility(type == TYPE_ALL || type == TYPE_ARABIC ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Highlights the sentence while it is stored (heart), plain otherwise.
     */
    public void setHighlightSentenceForHeart() {
        try {
            if (textViewKorean == null || data == null) {
                return;
            }

            // Red when getIs_stored() is 1, black for any other value.
            int color = getResources().getColor(data.getIs_stored() == 1 ? R.color.colorRed : R.color.colorBlack);
            textViewKorean.setTextColor(color);
            textViewArab.setTextColor(color);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
