/*
 * Shows the installed app version and whether the store has a newer one, and offers a way to the
 * Play Store when it does. onCreate builds the views, wires the back button and styles the status
 * bar, then calls loadVersion. loadVersion reads versionName from the package manager and hands it
 * to VersionViewModel, which compares it with the server's version. A true result only labels the
 * version. A false result reveals the update label and the install row, and makes both that row
 * and the version text open a confirmation dialog that launches the store listing and closes this
 * screen.
 */
package mars.nomad.com.a3_More.p8_version;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p8_version.mvvm.VersionViewModel;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class ActivityVersion extends BaseActivity
{
    private VersionViewModel mViewModel;

    private TextView textViewFunctionBtn,textViewUpdateVersion;
    private RelativeLayout relativeLayoutInstall;
    private ImageButton imageButtonBack;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initView must run before setEvent and loadVersion, because both use the views it looks
        // up and loadVersion also uses the view model it creates.
        initView();
        setEvent();

        setLightStatusBar(getWindow().getDecorView(), this);
        setStatusBarColor("#F7F7F7");

        loadVersion();
    }

    @Override
    protected void initView()
    {
        try
        {
            mContext=this;

            mViewModel=new VersionViewModel();

            setContentView(R.layout.activity_version);

            this.textViewFunctionBtn=findViewById(R.id.textViewFunctionBtn);
            this.relativeLayoutInstall=findViewById(R.id.relativeLayoutInstall);
            this.imageButtonBack=findViewById(R.id.imageButtonBack);
            this.textViewUpdateVersion=findViewById(R.id.textViewUpdateVersion);
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }

    }

    @Override
    protected void setEvent()
    {
        try
        {
            imageButtonBack.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            }));
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }

    }

    private void loadVersion()
    {
        try
        {
            // versionName of this installed package, such as "1.2.9". It is compared against the
            // store version and also shown in the label text.
            String device_version= getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

            mViewModel.getVersion(getContext(), device_version, new CommonCallback.SingleObjectCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean object)
                {
                    // true means the installed version is equal to or newer than the store's. In
                    // that case only the label is set, and no click action or install row is
                    // added.
                    if(object)
                    {
                        textViewFunctionBtn.setText(device_version+" / "+getResources().getString(R.string.setting_detail_version01));
                    }
                    else
                    {
                        // An update is available. The update label is filled, the version text
                        // gets the outdated message and a click action, and the install row is
                        // made visible.
                        textViewUpdateVersion.setText(getResources().getString(R.string.setting_detail_version03));

                        String detailText = getResources().getString(R.string.setting_detail_version02);
                        textViewFunctionBtn.setText(device_version+" / "+detailText);
                        // This uses the same dialog flow as the install row below, so tapping
                        // either the version text or the install row leads to the store listing.
                        textViewFunctionBtn.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                            @Override
                            public void onAction() {
                                showSimpleAlertDialog(getResources().getString(R.string.setting_detail_version04), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            dialogInterface.dismiss();
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                                            getActivity().startActivity(intent);

                                            ErrorController.showMessage("market://details?id=" + getActivity().getPackageName());

                                            dialogInterface.dismiss();
                                            // Closes this screen once the store intent has been
                                            // started.
                                            finish();
                                        } catch (Exception e) {
                                            ErrorController.showError(e);
                                        }
                                    }
                                });
                            }
                        }));

                        // The install row is only revealed on this branch. Otherwise it keeps the
                        // visibility the layout gives it.
                        relativeLayoutInstall.setVisibility(View.VISIBLE);
                        relativeLayoutInstall.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                            @Override
                            public void onAction() {
                                showSimpleAlertDialog(getResources().getString(R.string.setting_detail_version04), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            dialogInterface.dismiss();
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                                            getActivity().startActivity(intent);

                                            ErrorController.showMessage("market://details?id=" + getActivity().getPackageName());

                                            dialogInterface.dismiss();
                                            finish();
                                        } catch (Exception e) {
                                            ErrorController.showError(e);
                                        }
                                    }
                                });
                            }
                        }));
                    }
                }

                @Override
                public void onFailed(String message) {
                    // Failures are shown as an info toast and the screen stays open. This includes
                    // the view model's message when the server returns no version records.
                    ErrorController.showInfoToast(getActivity(),message, 2);
                }
            });
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}
