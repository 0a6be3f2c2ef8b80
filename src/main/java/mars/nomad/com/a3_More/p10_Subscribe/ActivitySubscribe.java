/*
 * Shows a confirmation screen for subscribing to one episode, then sends the subscription request.
 * onCreate finds the views and sets the click handlers. It then reads the episode and a count from
 * the launching intent into SubscribeViewModel, and closes with a toast if no episode came
 * through. Each onResume fills the titles, price, point balance and thumbnail from that model.
 * Confirming the dialog calls the view model's subscribe: on success the screen finishes with
 * RESULT_OK, and on failure the mapped message is shown in a dialog while the screen stays open.
 */
package mars.nomad.com.a3_More.p10_Subscribe;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Util.NumberUtil;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p10_Subscribe.mvvm.SubscribeViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.RetrofitSender2;
import mars.nomad.com.m0_imageloader.ImageLoader;

/**
 * 구독하기
 */
public class ActivitySubscribe extends BaseActivity {
    /**
     * Created in initView and filled by getData; both onResume and the subscribe handler read from
     * it, so initView has to run before either.
     */
    private SubscribeViewModel mViewModel;

    private FrameLayout frameLayoutTopBar;
    private ImageButton imageButtonClose;

    private ImageView imageViewPicture;
    private TextView textViewArabTitle;
    private TextView textViewKoreanTitle;
    private TextView textViewEpisodeList;
    private TextView textViewPoint;

    private TextView textViewRetentionPoint;
    private RelativeLayout relativeLayoutSubscribe;

    private FrameLayout frameLayoutPointCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageUtil.setLanguage(getContext());

        // Order matters: initView creates mViewModel and finds the views that setEvent attaches
        // listeners to and that getData relies on.
        initView();
        setEvent();
        getData();

        setLightStatusBar(getWindow().getDecorView(), this);
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_subscribe);

            mContext = this;
            mViewModel = ViewModelProviders.of(this).get(SubscribeViewModel.class);

            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);

            imageViewPicture = findViewById(R.id.imageViewPicture);
            textViewArabTitle = findViewById(R.id.textViewArabTitle);
            textViewKoreanTitle = findViewById(R.id.textViewKoreanTitle);
            textViewPoint = findViewById(R.id.textViewPoint);
            textViewEpisodeList = findViewById(R.id.textViewEpisodeList);

            textViewRetentionPoint = findViewById(R.id.textViewRetentionPoint);
            relativeLayoutSubscribe = findViewById(R.id.relativeLayoutSubscribe);

            frameLayoutPointCharge = findViewById(R.id.frameLayoutPointCharge);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            imageButtonClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            }));

            frameLayoutPointCharge.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Opens the point shop by its registered name with no extras; when the user
                    // comes back, onResume runs initContentsData again and re-reads the balance
                    // from MyInfoDb.
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityPointShop");
                }
            }));

            relativeLayoutSubscribe.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Asks for confirmation first; only the positive button sends the request, so
                    // a single tap on the row never sends it.
                    showSimpleAlertDialog(getResources().getString(R.string.subscribe_real), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mViewModel.subscribe(getContext(), new CommonCallback.SingleObjectCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean isSuccess) {
                                    LanguageUtil.setLanguage(getContext());
                                    // Lets the calling screen tell a completed subscription apart
                                    // from leaving by the close button or back press, which finish
                                    // without setting a result.
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                    showSimpleAlertDialog(errorMsg);
                                }
                            });
                        }
                    }, new DialogInterface.OnClickListener() {
                        // The negative button's listener does nothing, so the screen stays as it
                        // was and no request is sent.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void getData() {
        try {
            // getData returns false when the intent has no "episode" extra or reading it throws;
            // there is nothing to show then, so the screen exits after the toast.
            if (!mViewModel.getData(getIntent())) {
                ErrorController.showToast(getContext(), getResources().getString(R.string.subscribe_error_04));
                finish();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Fills the views from the episode stored by getData and the cached user info. It runs from
     * onResume, so the balance is current again after a visit to the point shop.
     */
    private void initContentsData() {
        try {
            EpisodeDataModel episodeDataModel = mViewModel.getEpisodeDataModel();

            textViewArabTitle.setText(episodeDataModel.getContents_arabic_title());
            textViewKoreanTitle.setText(episodeDataModel.getContents_korean_title());
            // The count includes the shown episode, so for total 3 the line reads "<title> and 2
            // other cases"; for 0 or 1 only the title is shown.
            if (mViewModel.getTotalCount() > 1) {
                textViewEpisodeList.setText(episodeDataModel.getArabic_title() + " and " + (mViewModel.getTotalCount() - 1) + " other cases");
            } else {
                textViewEpisodeList.setText(episodeDataModel.getArabic_title());
            }
            textViewPoint.setText(episodeDataModel.getContents_point() + " point");

            // The balance comes from the locally stored user info, formatted by NumberUtil, and
            // not from a server call on this screen.
            textViewRetentionPoint.setText(NumberUtil.getNumber(MyInfoDb.getInstance().getUserInfoData().getUser_point()) + " point");

            ImageLoader.loadImageWithDefaultKL(getContext(), imageViewPicture, RetrofitSender2.URL_IMG_BASE, episodeDataModel.getContents_thumb_path());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            initContentsData();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED, the same as with
     * the close button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
