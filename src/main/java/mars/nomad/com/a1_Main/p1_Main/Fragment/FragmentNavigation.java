/*
 * Shows the side navigation panel, with the signed-in user's photo, name, level and points and a
 * set of menu entries. The fragment decides no actions itself: each click is forwarded to a method
 * of INavigationCallback, which the host sets with setCallback. onCreateView inflates the layout,
 * then looks up the views, then attaches listeners, then fills the profile, in that order. The
 * host can call loadProfile again later to refresh the profile after the view exists.
 */
package mars.nomad.com.a1_Main.p1_Main.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.Util.NumberUtil;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.c3_baseaf.BaseFragment;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.RetrofitSender2;
import mars.nomad.com.m0_imageloader.ImageLoader;

public class FragmentNavigation extends BaseFragment {

    private ImageButton imageButtonSetting;
    private ImageButton imageButtonBack;
    private CircleImageView imageViewProfilePic;
    private TextView textViewUserName;
    private TextView textViewLevel;
    private TextView textViewPoint;

    private LinearLayout linearLayoutProfileSetting;

    private LinearLayout linearLayoutMenu1;
    private LinearLayout linearLayoutMenu2;
    private LinearLayout linearLayoutMenu3;
    private LinearLayout linearLayoutMenu4;
    private LinearLayout linearLayoutMenu5;

    private LinearLayout linearLayoutMenu7;
    private LinearLayout linearLayoutMenu8;
    private LinearLayout linearLayoutMenu9;
    private LinearLayout linearLayoutPointShop;


    /**
     * Set only through setCallback and used without a null check by every click handler.
     */
    private INavigationCallback mCallback;

    /**
     * Each method is called from exactly one clickable view in setEvent; onDismiss comes from the
     * back button, not from the system back key.
     */
    public interface INavigationCallback {
        void onDismiss();
        void onClickSetting();
        void onClickMovieList();
        void onClickSentenceList();
        void onClickLevelTest();
        void onClickLectureList();
        void onClickEvent();
        void onClickFaq();
        void onClickRecommendToFriend();
        void onClickProfileSetting();
        void onClickPointShop();
        void onClickPurchaseHistory();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, and the fragment runs nothing of its own on a system back press.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigation, container, false);
        // initView must run before setEvent and loadProfile, since both use the view fields that
        // it assigns.
        initView(rootView);
        setEvent();
        loadProfile();
        return rootView;
    }

    @Override
    protected void initView(View v) {
        try {
            // A view id that is absent from the layout leaves its field null, and setEvent then
            // fails on that field.
            imageButtonSetting = v.findViewById(R.id.imageButtonSetting);
            imageButtonBack = v.findViewById(R.id.imageButtonBack);
            imageViewProfilePic = v.findViewById(R.id.imageViewProfilePic);
            textViewUserName = v.findViewById(R.id.textViewUserName);
            textViewLevel = v.findViewById(R.id.textViewLevel);
            textViewPoint = v.findViewById(R.id.textViewPoint);

            linearLayoutProfileSetting = v.findViewById(R.id.linearLayoutProfileSetting);
            linearLayoutMenu1 = v.findViewById(R.id.linearLayoutMenu1);
            linearLayoutMenu2 = v.findViewById(R.id.linearLayoutMenu2);
            linearLayoutMenu3 = v.findViewById(R.id.linearLayoutMenu3);
            linearLayoutMenu4 = v.findViewById(R.id.linearLayoutMenu4);
            linearLayoutMenu5 = v.findViewById(R.id.linearLayoutMenu5);
            linearLayoutMenu7 = v.findViewById(R.id.linearLayoutMenu7);
            linearLayoutMenu8 = v.findViewById(R.id.linearLayoutMenu8);
            linearLayoutMenu9 = v.findViewById(R.id.linearLayoutMenu9);
            linearLayoutPointShop = v.findViewById(R.id.linearLayoutPointShop);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            // Every listener is wrapped in SingleClickListener, and its action forwards to a
            // single callback method.
            imageButtonBack.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onDismiss();
                }
            }));

            imageButtonSetting.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickSetting();
                }
            }));

            linearLayoutProfileSetting.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickProfileSetting();
                }
            }));

            // The menu numbers do not follow the callback order: Menu1 opens the lecture list,
            // Menu2 the movie list, Menu3 the sentence list, Menu4 the purchase history and Menu5
            // the level test.
            linearLayoutMenu1.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickLectureList();
                }
            }));

            linearLayoutMenu2.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickMovieList();
                }
            }));

            linearLayoutMenu3.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickSentenceList();
                }
            }));

            linearLayoutMenu4.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickPurchaseHistory();
                }
            }));

            linearLayoutMenu5.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickLevelTest();
                }
            }));

            // Menu7 opens events, Menu8 the FAQ and Menu9 the recommend-to-friend action.
            linearLayoutMenu7.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickEvent();
                }
            }));

            linearLayoutMenu8.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickFaq();
                }
            }));

            linearLayoutMenu9.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickRecommendToFriend();
                }
            }));

            linearLayoutPointShop.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onClickPointShop();
                }
            }));

        } catch (Exception e) {
            // One exception here stops the remaining listeners from being attached, because they
            // all share this single try block.
            ErrorController.showError(e);
        }
    }


    /* Method */
    public void setCallback(INavigationCallback callback) {
        // Must be called before the user can click anything, because the listeners call mCallback
        // directly.
        mCallback = callback;
    }

    /**
     * Does nothing when called before onCreateView has assigned the views, or when MyInfoDb holds
     * no user info, so it can safely be called early and then again later.
     */
    public void loadProfile() {
        try {
            if (imageViewProfilePic != null
                    && textViewUserName != null
                    && MyInfoDb.getInstance().getUserInfoData() != null) {

                // The photo is found by combining the image base URL with the stored user id
                // rather than with a URL taken from the user info.
                ImageLoader.loadProfileWithKL(
                        getContext(),
                        imageViewProfilePic,
                        RetrofitSender2.URL_IMG_BASE,
                        MyInfoDb.getInstance().getUserId(), true);
                textViewUserName.setText(MyInfoDb.getInstance().getUserInfoData().getUser_name());
                // The level is followed by " / " so that it reads as a prefix to the point text
                // beside it; this method never sets the view back to VISIBLE once it has been
                // hidden.
                if (StringChecker.isStringNotNull(MyInfoDb.getInstance().getUserInfoData().getUser_level())) {
                    textViewLevel.setText(MyInfoDb.getInstance().getUserInfoData().getUser_level() + " / ");
                } else {
                    textViewLevel.setVisibility(View.GONE);
                }
                // The point value is formatted by NumberUtil.getNumber and then given a "pt"
                // suffix.
                textViewPoint.setText(NumberUtil.getNumber(MyInfoDb.getInstance().getUserInfoData().getUser_point()) + "pt");
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
