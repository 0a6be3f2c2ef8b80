/*
 * Lets the user pick images from the device's media store in a three-column grid and returns the
 * picks to the caller. onCreate reads maxCount, builds the views and starts loadImages, which
 * queries image paths on a background thread and hands them to mImageList on the UI thread. Taps
 * travel from the adapter to select, which toggles each item's selected flag and keeps
 * mSelectedList in tap order. The confirm button returns that list, and the close button cancels.
 */
package mars.nomad.com.b3_commongallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.b3_commongallery.Adapter.AdapterCommonGallery;
import mars.nomad.com.b3_commongallery.DataModel.CommonGalleryDataModel;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Picks up to "maxCount" images of the device's media store; returns them as "SELECT_DATA"
 * (ArrayList of CommonGalleryDataModel, in the order picked) with RESULT_OK.
 */
public class ActivityCommonGallery extends BaseActivity {

    private ImageButton imageButtonClose;
    private TextView textViewConfirm;
    private RecyclerView recyclerViewGallery;

    private AdapterCommonGallery mAdapter;
    /**
     * The same list object the adapter holds, so it is changed only in place on the UI thread,
     * followed by a notify call.
     */
    private List<CommonGalleryDataModel> mImageList = new ArrayList<>();
    /**
     * Picked items in tap order; each one is also marked selected so the adapter can draw its
     * check mark.
     */
    private ArrayList<CommonGalleryDataModel> mSelectedList = new ArrayList<>();
    private int maxCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means a single pick.
        maxCount = getIntent().getIntExtra("maxCount", 1);

        initView();
        setEvent();
        loadImages();
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_common_gallery);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            textViewConfirm = findViewById(R.id.textViewConfirm);
            recyclerViewGallery = findViewById(R.id.recyclerViewGallery);

            mContext = this;
            recyclerViewGallery.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mAdapter = new AdapterCommonGallery(getContext(), mImageList, new RecyclerViewClickListener<CommonGalleryDataModel>() {
                @Override
                public void onItemClick(CommonGalleryDataModel item) {
                    select(item);
                }
            });
            recyclerViewGallery.setAdapter(mAdapter);
            // Shows the starting count; with maxCount 3 the confirm text ends in " (0/3)".
            showSelectedCount();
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
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }));

            textViewConfirm.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Confirm needs at least one pick; with none the user gets an alert and the
                    // screen stays open.
                    if (mSelectedList.isEmpty()) {
                        showSimpleAlertDialog(getResources().getString(R.string.common_gallery_select_image));
                        return;
                    }
                    Intent intent = new Intent();
                    // An ArrayList of Serializable items, so the whole list fits in the Intent as
                    // one Serializable extra.
                    intent.putExtra("SELECT_DATA", mSelectedList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Toggles the image; with one image to pick, picking another replaces it.
     */
    private void select(CommonGalleryDataModel item) {
        try {
            if (item.isSelected()) {
                item.setSelected(false);
                mSelectedList.remove(item);
            } else {
                // Single-pick mode drops the old pick first, so tapping B after A leaves only B
                // instead of hitting the limit.
                if (maxCount == 1 && !mSelectedList.isEmpty()) {
                    mSelectedList.get(0).setSelected(false);
                    mSelectedList.clear();
                }
                // Multi-pick limit: with maxCount 3 and three picks, a fourth tap only shows a
                // toast and changes nothing; with maxCount 0 or less, no image can be picked.
                if (mSelectedList.size() >= maxCount) {
                    ErrorController.showToast(getContext(), getResources().getString(R.string.common_gallery_max_count) + " " + maxCount);
                    return;
                }
                item.setSelected(true);
                mSelectedList.add(item);
            }
            // The whole grid is redrawn because in single-pick mode another cell's check mark may
            // have changed as well.
            mAdapter.notifyDataSetChanged();
            showSelectedCount();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void showSelectedCount() {
        textViewConfirm.setText(getResources().getString(R.string.common_gallery_confirm) + " (" + mSelectedList.size() + "/" + maxCount + ")");
    }

    /**
     * Reads the media store's images, newest first, off the main thread.
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<CommonGalleryDataModel> list = new ArrayList<>();
                // Only the file path column is read, and try-with-resources closes the cursor; if
                // reading fails, the paths read so far are still posted.
                try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    while (cursor != null && cursor.moveToNext()) {
                        list.add(new CommonGalleryDataModel(cursor.getString(0)));
                    }
                } catch (Exception e) {
                    ErrorController.showError(e);
                }
                // The list is swapped in on the UI thread, where the adapter reads mImageList.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageList.clear();
                        mImageList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
