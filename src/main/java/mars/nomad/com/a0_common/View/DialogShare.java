/*
 * Bottom-sheet dialog that offers three actions: copy store links plus the user's recommend ID to
 * the clipboard, share through a messenger, or close the sheet. onCreateView inflates the layout,
 * looks up the three rows and then attaches click handlers, in that order. The messenger depends
 * on the build flavor: a "japanese" flavor opens LINE, and any other flavor sends a Kakao feed
 * message. onActivityCreated and onStart then style the container and the dim behind the sheet.
 * Both share paths read the login ID from MyInfoDb, so a logged-in user must exist.
 */
package mars.nomad.com.a0_common.View;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;

public class DialogShare extends BottomSheetDialogFragment {

    /**
     * Filled by initView; setEvent dereferences them, so they must be set before it runs.
     */
    private RelativeLayout relativeLayoutKakao, relativeLayoutUrl, relativeLayoutCancel;
    private Context context;

    /**
     * The framework recreates fragments through this public no-argument constructor, for example
     * after a configuration change.
     */
    public DialogShare() {
    }

    @SuppressLint("ValidFragment")
    public DialogShare(Context context) {
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.dialog_share, container, false);

        // initView must run first. If a lookup fails, the null field makes setEvent throw, and
        // that error is only logged.
        initView(view);
        setEvent();

        return view;
    }

    private void initView(View view) {
        try {

            relativeLayoutKakao = view.findViewById(R.id.relativeLayoutKakao);
            relativeLayoutUrl = view.findViewById(R.id.relativeLayoutUrl);
            relativeLayoutCancel = view.findViewById(R.id.relativeLayoutCancel);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setEvent() {
        try {
            relativeLayoutCancel.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    dismiss();
                }
            }));

            relativeLayoutUrl.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The clip text has an Android store link built from this app's package name,
                    // an iOS link and the current user's login ID. The clip label is the app name.
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name), "Link : \n" +
                            "Android : \n" +
                            "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() +
                            "\n\n" +
                            "iOS : \n" +
                            "https://itunes.apple.com/kr/app/id0000000000?mt=8"
                            + "\n\nRecommend ID : " + MyInfoDb.getInstance().getMe().getLoginId());
                    clipboard.setPrimaryClip(clip);
                    // The toast text is a fixed literal and is not localized.
                    ErrorController.showToast(getContext(), "Duplicate");
                }
            }));

            relativeLayoutKakao.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    //Kakao or Line
                    if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("japanese")) {
                        //공유하기(line)
                        shareLine();
                    } else {
                        //공유하기(kakao)
                        String marketUrl = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                        // The Kakao link opens the Play Store page on Android and the fixed App
                        // Store URL on iOS.
                        LinkObject params = LinkObject.newBuilder()
                                .setAndroidExecutionParams(marketUrl)
                                .setIosExecutionParams("https://itunes.apple.com/kr/app/id0000000000?mt=8")
                                .build();
                        // The message has one content block: its title is the app name and its
                        // description carries the recommend ID.
                        FeedTemplate params2 = FeedTemplate
                                .newBuilder(ContentObject.newBuilder(getResources().getString(R.string.app_name),
                                        "", params)
                                        .setDescrption("Recommend ID : " + MyInfoDb.getInstance().getMe().getLoginId())
                                        .build()).build();

                        // A failure only logs the exception, and a success does nothing, so the
                        // sheet stays open either way.
                        KakaoLinkService.getInstance().sendDefault(getContext(), params2, new ResponseCallback<KakaoLinkResponse>() {
                            @Override
                            public void onFailure(ErrorResult errorResult) {
                                ErrorController.showError(errorResult.getException());
                            }

                            @Override
                            public void onSuccess(KakaoLinkResponse result) {

                            }
                        });
                    }
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * LINE is detected by asking for its launch intent. If it is missing, the market page for it
     * is opened instead of sending a message.
     */
    private void shareLine() {
        try {
            PackageManager pm = getContext().getPackageManager();
            Intent lineIntent = pm.getLaunchIntentForPackage("jp.naver.line.android");

            if (lineIntent == null) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=jp.naver.line.android")
                ));
            } else {
                String marketUrl = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                String message = "line://msg/text/" + marketUrl;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse(message));

                startActivity(sendIntent);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Same Kakao feed as the click handler, but the link opens the given URL as a web page, and
     * the result goes to the callback: true on success, or the exception message on failure.
     */
    private void sendLink(String url, CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            FeedTemplate params2 = FeedTemplate
                    .newBuilder(ContentObject.newBuilder(getResources().getString(R.string.app_name),
                            "", LinkObject.newBuilder()
                            .setWebUrl(url)
                            .setMobileWebUrl(url)
                            .build())
                            .setDescrption("Recommend ID : " + MyInfoDb.getInstance().getMe().getLoginId())
                            .build()).build();

            KakaoLinkService.getInstance().sendDefault(getContext(), params2, new ResponseCallback<KakaoLinkResponse>() {
                @Override
                public void onFailure(ErrorResult errorResult) {
                    callback.onFailed(errorResult.getException().getMessage());
                }

                @Override
                public void onSuccess(KakaoLinkResponse result) {
                    callback.onSuccess(true);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * The sheet container behind the inflated layout is made transparent so that only the layout's
     * own background shows.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow()!=null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

            } else {

            }
        }
        // getDialog() can be null here, so the chain may throw. That error is caught and only
        // logged, and the dim is then left unchanged.
        try {
            // 배경을 어둡게 처리한다.
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            // Dims the screen behind the sheet to 73 percent. The flag is OR-ed in so that the
            // window's other flags are kept.
            wlp.dimAmount = 0.73f;
            wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
