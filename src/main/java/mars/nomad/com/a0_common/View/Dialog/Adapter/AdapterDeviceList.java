/*
 * RecyclerView adapter for the account's device list. Each row shows a name and a time from a
 * UserDeviceDataModel, and a tap on the row's delete area hands that row's model to the click
 * listener given at construction. The data list and mClickListener come from
 * NsBaseRecyclerViewAdapter and are only read here. The list is indexed by position both at bind
 * time and at click time, so it must not change without the adapter being notified.
 */
package mars.nomad.com.a0_common.View.Dialog.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.UserDeviceDataModel;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;

/** 계정에 등록된 기기 목록 : 기기 이름, 마지막 로그인 시각, 삭제 버튼 (클릭 리스너로 전달) */
public class AdapterDeviceList extends NsBaseRecyclerViewAdapter<AdapterDeviceList.AdapterDeviceListViewHolder, UserDeviceDataModel> {

    public AdapterDeviceList(Context context, List<UserDeviceDataModel> data, RecyclerViewClickListener<UserDeviceDataModel> clickListener) {
        super(context, data, clickListener);
    }

    @Override
    public AdapterDeviceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_device_list, parent, false);

        return new AdapterDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterDeviceListViewHolder holder, int position) {
        try {
            UserDeviceDataModel item = data.get(position);

            // The name falls back to os_type when StringChecker.isStringNotNull rejects
            // device_title; the next line falls back the same way from last_login_date to
            // reg_date.
            holder.textViewDeviceName.setText(StringChecker.isStringNotNull(item.getDevice_title()) ? item.getDevice_title() : item.getOs_type());
            holder.textViewLastLogin.setText(StringChecker.isStringNotNull(item.getLast_login_date()) ? item.getLast_login_date() : item.getReg_date());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Not static, so the click handler can reach the adapter's data and mClickListener.
     */
    public class AdapterDeviceListViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewDeviceName;
        private TextView textViewLastLogin;
        private RelativeLayout relativeLayoutDelete;

        public AdapterDeviceListViewHolder(View itemView) {
            super(itemView);

            textViewDeviceName = itemView.findViewById(R.id.textViewDeviceName);
            textViewLastLogin = itemView.findViewById(R.id.textViewLastLogin);
            relativeLayoutDelete = itemView.findViewById(R.id.relativeLayoutDelete);

            relativeLayoutDelete.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The position is read at click time rather than bind time, so a row that has
                    // moved reports its current item. While a change is pending,
                    // getAdapterPosition returns NO_POSITION (-1).
                    mClickListener.onItemClick(data.get(getAdapterPosition()));
                }
            }));
        }
    }
}
