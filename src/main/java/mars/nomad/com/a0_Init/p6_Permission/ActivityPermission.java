/*
 * A consent screen where four rows and an "all" row act as checkboxes through their selected
 * state, with a confirm button below. onCreate binds the views in initView, then attaches
 * listeners in setEvent. Each row tap flips that row and calls setCheckAll, which recomputes the
 * confirm and "all" states. The "all" row pushes its new state onto every row instead. Confirm
 * continues only when the required row is selected: setCheckPermission asks the system through
 * TedPermission, and a grant saves the push setting and moves to ActivityIntro, while a denial
 * just closes the screen.
 */
package mars.nomad.com.a0_Init.p6_Permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

import mars.nomad.com.a0_Init.R;
import mars.nomad.com.a0_Init.p6_Permission.mvvm.PermissionViewModel;
import mars.nomad.com.a0_common.DataBase.SharedPreference.NsPreference;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class ActivityPermission extends BaseActivity {
    private LinearLayout linearLayoutAll;
    /**
     * Required row. Its selected state alone gates the confirm action and decides whether
     * READ_PHONE_STATE goes into the permission request.
     */
    private LinearLayout linearLayoutNeedPermission;
    /**
     * Optional row. Its selected state is stored as the push permission preference once the
     * permission request is granted.
     */
    private LinearLayout linearLayoutSelectPermission01;
    /**
     * Optional rows 02 and 03 only affect whether the "all" row shows as selected.
     */
    private LinearLayout linearLayoutSelectPermission02;
    private LinearLayout linearLayoutSelectPermission03;
    /**
     * Confirm button. Its selected state follows the required row for display, but its click
     * handler reads the required row directly.
     */
    private RelativeLayout relativeLayoutConfirm;
    private PermissionViewModel viewModel;

    @Override
    protected void initView() {
        try {
            this.viewModel = new PermissionViewModel();
            // The layout must be inflated before the findViewById calls below, or every lookup
            // returns null. setEvent would then fail on its first listener and end up in its catch
            // block.
            this.setContentView(R.layout.activity_permission);
            // mContext is what TedPermission.with receives in setCheckPermission.
            this.mContext = this;
            this.linearLayoutNeedPermission = this.findViewById(R.id.linearLayoutNeedPermission);
            this.linearLayoutSelectPermission01 = this.findViewById(R.id.linearLayoutSelectPermission01);
            this.linearLayoutSelectPermission02 = this.findViewById(R.id.linearLayoutSelectPermission02);
            this.linearLayoutSelectPermission03 = this.findViewById(R.id.linearLayoutSelectPermission03);
            this.linearLayoutAll = this.findViewById(R.id.linearLayoutAll);
            this.relativeLayoutConfirm = this.findViewById(R.id.relativeLayoutConfirm);
            return;
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order matters: setEvent dereferences the view fields that initView assigns.
        this.initView();
        this.setEvent();
        this.setLightStatusBar(this.getWindow().getDecorView(), this);
    }

    @Override
    protected void setEvent() {
        try {
            this.relativeLayoutConfirm.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback(){

                @Override
                public void onAction() {
                    // Only the required row is checked here, whatever the optional rows hold. If
                    // it is unselected, the permission_check alert is shown and nothing is
                    // requested.
                    if (linearLayoutNeedPermission.isSelected()) {
                        ActivityPermission.this.setCheckPermission();
                        return;
                    }
                    ActivityPermission.this.showSimpleAlertDialog(ActivityPermission.this.getResources().getString(R.string.permission_check));
                }
            }));
            this.linearLayoutNeedPermission.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback(){

                @Override
                public void onAction() {
                    // Each row toggles itself first, so setCheckAll sees the new state when it
                    // recomputes the confirm and "all" rows.
                    ActivityPermission.this.linearLayoutNeedPermission.setSelected(!ActivityPermission.this.linearLayoutNeedPermission.isSelected());
                    ActivityPermission.this.setCheckAll();
                }
            }));
            this.linearLayoutSelectPermission01.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback(){

                @Override
                public void onAction() {
                    ActivityPermission.this.linearLayoutSelectPermission01.setSelected(!ActivityPermission.this.linearLayoutSelectPermission01.isSelected());
                    ActivityPermission.this.setCheckAll();
                }
            }));
            this.linearLayoutSelectPermission02.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback(){

                @Override
                public void onAction() {
                    ActivityPermission.this.linearLayoutSelectPermission02.setSelected(!ActivityPermission.this.linearLayoutSelectPermission02.isSelected());
                    ActivityPermission.this.setCheckAll();
                }
            }));
            this.linearLayoutSelectPermission03.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback(){

                @Override
                public void onAction() {
                    ActivityPermission.this.linearLayoutSelectPermission03.setSelected(!ActivityPermission.this.linearLayoutSelectPermission03.isSelected());
                    ActivityPermission.this.setCheckAll();
                }
            }));
            this.linearLayoutAll.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback(){

                @Override
                public void onAction() {
                    // The "all" row flips itself first and then copies that new value onto every
                    // row and the confirm button. For example, with all four rows selected, a tap
                    // turns "all" off and clears everything, including confirm.
                    ActivityPermission.this.linearLayoutAll.setSelected(!ActivityPermission.this.linearLayoutAll.isSelected());
                    if (ActivityPermission.this.linearLayoutAll.isSelected()) {
                        ActivityPermission.this.relativeLayoutConfirm.setSelected(true);
                        ActivityPermission.this.linearLayoutAll.setSelected(true);
                        ActivityPermission.this.linearLayoutNeedPermission.setSelected(true);
                        ActivityPermission.this.linearLayoutSelectPermission01.setSelected(true);
                        ActivityPermission.this.linearLayoutSelectPermission02.setSelected(true);
                        ActivityPermission.this.linearLayoutSelectPermission03.setSelected(true);
                        return;
                    }
                    ActivityPermission.this.relativeLayoutConfirm.setSelected(false);
                    ActivityPermission.this.linearLayoutAll.setSelected(false);
                    ActivityPermission.this.linearLayoutNeedPermission.setSelected(false);
                    ActivityPermission.this.linearLayoutSelectPermission01.setSelected(false);
                    ActivityPermission.this.linearLayoutSelectPermission02.setSelected(false);
                    ActivityPermission.this.linearLayoutSelectPermission03.setSelected(false);
                }
            }));
            return;
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
            return;
        }
    }

    /**
     * Reads the grant status of camera, both storage permissions and phone state. If any one of
     * the four is not granted, it opens ActivityIntro and closes this screen. If all four are
     * granted, it does nothing.
     */
    private void checkPermissions() {
        try {
            // checkSelfPermission returns either PERMISSION_GRANTED or PERMISSION_DENIED, which
            // the comparison below relies on.
            int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            int writeStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            int readStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            int phoneStatePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
            if (cameraPermission != PackageManager.PERMISSION_GRANTED || writeStoragePermission != PackageManager.PERMISSION_GRANTED || readStoragePermission != PackageManager.PERMISSION_GRANTED || phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityManager.goActivityWithoutExtra(this.getActivity(), null, null, false, "ActivityIntro");
                this.finish();
                return;
            }
            return;
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
            return;
        }
    }

    /**
     * Keeps the derived states consistent after a single-row toggle. Confirm mirrors the required
     * row, and "all" is selected only when all four rows are. For example, with the required row,
     * 01 and 02 selected but 03 not, confirm is selected while "all" is not.
     */
    private void setCheckAll() {
        try {
            if (this.linearLayoutNeedPermission.isSelected()) {
                this.relativeLayoutConfirm.setSelected(true);
            } else {
                this.relativeLayoutConfirm.setSelected(false);
            }
            if (this.linearLayoutNeedPermission.isSelected() && this.linearLayoutSelectPermission01.isSelected() && this.linearLayoutSelectPermission02.isSelected() && this.linearLayoutSelectPermission03.isSelected()) {
                this.linearLayoutAll.setSelected(true);
                return;
            }
            this.linearLayoutAll.setSelected(false);
            return;
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
            return;
        }
    }

    /**
     * Builds the permission list from the selected rows, but only the required row adds an entry.
     * The array is therefore READ_PHONE_STATE alone or empty, and confirm calls this only when
     * that row is selected.
     */
    private void setCheckPermission() {
        int n;
        try {
            ArrayList<String> arrayList = new ArrayList<String>();

            if (this.linearLayoutNeedPermission.isSelected()) {
                arrayList.add("android.permission.READ_PHONE_STATE");
            }

            // Copies the list into the String array form that setPermissions takes.
            String[] permissions = new String[arrayList.size()];
            for (n = 0; n < arrayList.size(); ++n) {
                permissions[n] = arrayList.get(n);
            }
            // TedPermission shows the permission_01/permission_02 rationale before the system
            // prompt and permission_03 after a refusal. It then reports the outcome through this
            // listener.
            TedPermission.with(this.mContext).setPermissionListener(new PermissionListener(){

                @Override
                public void onPermissionDenied(ArrayList<String> arrayList) {
                    // Any denial, even a partial one, just closes the screen without opening
                    // ActivityIntro.
                    ActivityPermission.this.finish();
                }

                @Override
                public void onPermissionGranted() {
                    // The push preference is saved before navigating, so ActivityIntro can read
                    // it. finish() takes this screen off the back stack.
                    NsPreference.setPushPermssion(ActivityPermission.this.getContext(), ActivityPermission.this.linearLayoutSelectPermission01.isSelected());
                    ActivityManager.goActivityWithoutExtra(ActivityPermission.this.getActivity(), null, null, false, "ActivityIntro");
                    ActivityPermission.this.finish();
                }
            }).setRationaleTitle(this.getResources().getString(R.string.permission_01)).setRationaleMessage(this.getResources().getString(R.string.permission_02)).setDeniedMessage(this.getResources().getString(R.string.permission_03)).setPermissions(permissions).check();
            return;
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
            return;
        }
    }

}
