/*
 * Offers camera-or-album pickers for photos, with variants that add a delete option, honour a
 * selection limit or handle video, and turns the returned activity results into
 * CommonGalleryDataModel objects. Before launching a capture it creates an empty file in the
 * external storage root and keeps it in imageCaptureUri and fileForNote2, because the camera
 * writes there and the result handlers read that file back. The same instance must therefore both
 * launch the capture and receive onActivityResult or onActivityResult2. Request codes route
 * results: REQUEST_CAM for photos, 9092 for video capture and picking, and the common gallery code
 * for the in-app gallery.
 */
package mars.nomad.com.a0_common.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.R;
import mars.nomad.com.b3_commongallery.DataModel.CommonGalleryDataModel;
import mars.nomad.com.c1_activitymanager.ActivityManagerCommon;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.File.FileUtil;
import mars.nomad.com.l4_language.NsLanguagePack;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m20_commondialog.CommonListDialog.Adapter.AdapterCommonGenericDialog;
import mars.nomad.com.m20_commondialog.CommonListDialog.CommonGenericDialog;

// 카메라/갤러리 선택 다이얼로그와 결과 처리
public class ImageSelectionPresenter {

    // region object valuable
    public static final int REQUEST_CAM = 13108;
    public static final int REQUEST_GAL = 13109;

    private Uri imageCaptureUri;
    /**
     * The same capture file as a File; the REQUEST_CAM handlers use its path only when
     * imageCaptureUri is null.
     */
    private File fileForNote2;

    private String pictureFullPath;
    private Uri pictureUri;

    // endregion

    public void showSelectionDialog(Context context, final Activity activity, final Fragment fragment) {
        // Shows a two-row dialog: camera, or the in-app gallery limited to one picture.
        try {
            // The order matters: onAction treats index 0 as the camera choice, and every other row
            // opens the gallery.
            final List<String> menu = new ArrayList<>();
            menu.add(context.getResources().getString(R.string.common_camera));
            menu.add(context.getResources().getString(R.string.common_album));

            final CommonGenericDialog<String> dialog = new CommonGenericDialog<>(context, menu,
                    new AdapterCommonGenericDialog.IGenericDialogCellDecorator<String>() {
                        @Override
                        public void onBindViewHolder(AdapterCommonGenericDialog.AdapterCommonGenericDialogViewHolder holder, String s) {
                            holder.textViewReport.setText(s);
                        }
                    }, new CommonCallback.SingleObjectActionCallback<String>() {
                @Override
                public void onAction(String data) {
                    // Rows are told apart by their text, compared without case, not by position in
                    // the list.
                    if (data.equalsIgnoreCase(menu.get(0))) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // file:// Uri를 외부 앱에 넘기기 위해 VM 정책 해제
                        try {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }
                        try {
                            // The file name is the current time in milliseconds, so a clock of
                            // 123456789 gives 123456789.jpg; two captures in the same millisecond
                            // would share a file.
                            String url = System.currentTimeMillis() + ".jpg";
                            File photo = new File(Environment.getExternalStorageDirectory(), url);
                            // createNewFile makes an empty file, or does nothing if it already
                            // exists. The camera then writes the full image into it through
                            // EXTRA_OUTPUT.
                            photo.createNewFile();

                            // Both fields point at the same file, so either one can recover the
                            // path once the camera returns.
                            setImageCaptureUriNote2(new File(photo.getPath()));

                            setImageCaptureUri(Uri.fromFile(photo));
                            // With EXTRA_OUTPUT set, the image is written to the file, and the
                            // handlers read the stored Uri instead of the result intent.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageCaptureUri());

                            // The fragment is preferred so the result reaches the fragment's
                            // onActivityResult. If both fragment and activity are null, nothing is
                            // launched and no error is reported.
                            if (fragment != null) {
                                fragment.startActivityForResult(takePictureIntent, REQUEST_CAM);
                            } else {
                                if (activity != null) {
                                    activity.startActivityForResult(takePictureIntent, REQUEST_CAM);
                                }
                            }
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }

                    } else {
                        // The gallery always starts from the activity, even when a fragment was
                        // passed, so its result arrives at the activity.
                        ActivityManagerCommon.goActivityCommonGallery(activity, null, 1);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Same flow as the two-option dialog, with a third row whose choice is reported through
     * deleCall instead of starting an activity.
     */
    public void showSelectionDialog2(Context context, final Activity activity, final Fragment fragment, final CommonCallback.SingleObjectCallback<Boolean> deleCall) {
        try {
            // 사전 준비된 배열
            final List<String> menu = new ArrayList<>();
            menu.add(context.getResources().getString(R.string.common_camera));
            menu.add(context.getResources().getString(R.string.common_album));
            // Index 2 is never compared directly; any row that is neither camera nor album counts
            // as delete.
            menu.add(context.getResources().getString(R.string.common_profile_delete));

            final CommonGenericDialog<String> dialog = new CommonGenericDialog<>(context, menu,
                    new AdapterCommonGenericDialog.IGenericDialogCellDecorator<String>() {
                        @Override
                        public void onBindViewHolder(AdapterCommonGenericDialog.AdapterCommonGenericDialogViewHolder holder, String s) {
                            holder.textViewReport.setText(s);
                        }
                    }, new CommonCallback.SingleObjectActionCallback<String>() {
                @Override
                public void onAction(String data) {
                    if (data.equalsIgnoreCase(menu.get(0))) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        try {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }

                        try {
                            String url = System.currentTimeMillis() + ".jpg";
                            File photo = new File(Environment.getExternalStorageDirectory(), url);
                            photo.createNewFile();

                            setImageCaptureUriNote2(new File(photo.getPath()));
                            setImageCaptureUri(Uri.fromFile(photo));
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageCaptureUri());

                            if (fragment != null) {
                                fragment.startActivityForResult(takePictureIntent, REQUEST_CAM);
                            } else {
                                if (activity != null) {
                                    activity.startActivityForResult(takePictureIntent, REQUEST_CAM);
                                }
                            }
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }

                    } else if (data.equalsIgnoreCase(menu.get(1))) {
                        ActivityManagerCommon.goActivityCommonGallery(activity, null, 1);
                    } else {
                        // Only signals true; clearing the picture is left to the caller, and the
                        // stored capture fields are not touched.
                        deleCall.onSuccess(true);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Opens the system content picker filtered to videos, not the in-app gallery. It uses request
     * code 9092 so the result goes through the Uri-to-path branch of the result handlers; maxCount
     * does not limit the selection here.
     */
    public void goToGallery(Activity activity, int maxCount) {
        try {
            // The VM policy is replaced with an empty one before the picker starts, as in the
            // capture flows.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("video/*");
            activity.startActivityForResult(i, 9092);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Asks for camera, storage and audio permissions together through TedPermission. The callback
     * gets true only when all are granted, and otherwise gets the fixed message "Denied
     * Permission" whichever one was refused. The rationale and denied texts come from string
     * resources.
     */
    public void setCheckPermission(final Context context, final NSCallback.SingleObjectCallback callback) {
        try {
            ArrayList<String> permission_list = new ArrayList<>();
            permission_list.add(android.Manifest.permission.CAMERA);
            permission_list.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permission_list.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            permission_list.add(android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
            permission_list.add(android.Manifest.permission.RECORD_AUDIO);
            // The list is copied into an array because setPermissions takes the permissions as an
            // array.
            String[] permission_array = new String[permission_list.size()];
            for (int i = 0; i < permission_list.size(); i++) {
                permission_array[i] = permission_list.get(i);
            }
            // 권한별 거부시 팝업 메세지
            TedPermission.with(context)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            callback.onSuccess(true);
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            callback.onFailed("Denied Permission");
                        }
                    })
                    .setRationaleTitle(context.getResources().getString(R.string.permission_01))
                    .setRationaleMessage(context.getResources().getString(R.string.permission_02))
                    .setDeniedMessage(context.getResources().getString(R.string.permission_03))
                    .setPermissions(permission_array)
                    .check();

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Overload of the two-option dialog that passes maxCount to the in-app gallery, so more than
     * one picture can be chosen; the camera path is identical.
     */
    public void showSelectionDialog(Context context, final Activity activity, final Fragment fragment, final int maxCount) {
        try {
            final List<String> menu = new ArrayList<>();
            menu.add(context.getResources().getString(R.string.common_camera));
            menu.add(context.getResources().getString(R.string.common_album));

            final CommonGenericDialog<String> dialog = new CommonGenericDialog<>(context, menu,
                    new AdapterCommonGenericDialog.IGenericDialogCellDecorator<String>() {
                        @Override
                        public void onBindViewHolder(AdapterCommonGenericDialog.AdapterCommonGenericDialogViewHolder holder, String s) {
                            holder.textViewReport.setText(s);
                        }
                    }, new CommonCallback.SingleObjectActionCallback<String>() {
                @Override
                public void onAction(String data) {
                    if (data.equalsIgnoreCase(menu.get(0))) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        try {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }

                        try {
                            String url = System.currentTimeMillis() + ".jpg";
                            File photo = new File(Environment.getExternalStorageDirectory(), url);
                            photo.createNewFile();

                            setImageCaptureUriNote2(new File(photo.getPath()));
                            setImageCaptureUri(Uri.fromFile(photo));
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageCaptureUri());

                            if (fragment != null) {
                                fragment.startActivityForResult(takePictureIntent, REQUEST_CAM);
                            } else {
                                if (activity != null) {
                                    activity.startActivityForResult(takePictureIntent, REQUEST_CAM);
                                }
                            }
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }

                    } else {
                        // maxCount is passed through as the gallery's selection limit, where the
                        // other overload always passes 1.
                        ActivityManagerCommon.goActivityCommonGallery(activity, null, maxCount);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    // video
    public void showSelectionDialogMov(Context context, final Activity activity, final Fragment fragment) {
        // Video variant: records a clip into a new .mp4 file or picks a video with the system
        // picker. Both paths use request code 9092.
        try {
            final List<String> menu = new ArrayList<>();
            // These labels are literals rather than resources, and onAction compares against them,
            // so the two lists must stay in step.
            menu.add("촬영하기");
            menu.add("갤러리");


            final CommonGenericDialog<String> dialog = new CommonGenericDialog<>(context, menu,
                    new AdapterCommonGenericDialog.IGenericDialogCellDecorator<String>() {
                        @Override
                        public void onBindViewHolder(AdapterCommonGenericDialog.AdapterCommonGenericDialogViewHolder holder, String s) {
                            holder.textViewReport.setText(s);
                        }
                    }, new CommonCallback.SingleObjectActionCallback<String>() {
                @Override
                public void onAction(String data) {
                    if (data.equalsIgnoreCase(menu.get(0))) {
                        // 동영상 촬영
                        try {
                            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            try {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                            } catch (Exception e) {
                                ErrorController.showError(e);
                            }
                            // The name again comes from the millisecond clock, for example
                            // 123456789.mp4, so the photo and video flows share the same naming
                            // and the same fields.
                            String url = System.currentTimeMillis() + ".mp4";
                            File photo = new File(Environment.getExternalStorageDirectory(), url);
                            photo.createNewFile();

                            setImageCaptureUriNote2(new File(photo.getPath()));
                            setImageCaptureUri(Uri.fromFile(photo));
                            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageCaptureUri());

                            // 10 MB
                            takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT , 1024 * 1024 * 10L);

                            // Code 9092, unlike REQUEST_CAM, makes the handlers read
                            // data.getData() first and fall back to the stored capture Uri only if
                            // reading the intent throws.
                            if (fragment != null) {
                                fragment.startActivityForResult(takeVideoIntent, 9092);
                            } else {
                                if (activity != null) {
                                    activity.startActivityForResult(takeVideoIntent, 9092);
                                }
                            }
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }
                    } else {
                        try {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }

                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        // 10 MB
                        i.putExtra(MediaStore.EXTRA_SIZE_LIMIT , 1024 * 1024 * 10L);

                        i.setType("video/*");
                        // The activity is used only when no fragment was given, so the result goes
                        // to whichever component started the request.
                        if (fragment == null) {
                            activity.startActivityForResult(i, 9092);
                        } else {
                            fragment.startActivityForResult(i, 9092);
                        }
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void setImageCaptureUri(Uri imageCaptureUri) {
        this.imageCaptureUri = imageCaptureUri;
    }

    public Uri getImageCaptureUri() {
        return imageCaptureUri;
    }

    /**
     * Paired with setImageCaptureUri on every capture path, so both fields always name the latest
     * capture file.
     */
    public void setImageCaptureUriNote2(File file) {
        this.fileForNote2 = file;
    }


    /**
     * Turns one activity result into a single CommonGalleryDataModel. Results that are not
     * RESULT_OK, and request codes other than the three handled, return without calling the
     * callback at all.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, CommonCallback.SingleObjectCallback<CommonGalleryDataModel> callback) {
        try {
            if ((requestCode == ActivityManagerCommon.CommonGalleryRequest) && (resultCode == Activity.RESULT_OK)) {
                try {
                    // The in-app gallery returns its picks as a serializable list under
                    // "SELECT_DATA"; the cast is unchecked.
                    List<CommonGalleryDataModel> mySelectData = (List<CommonGalleryDataModel>) data.getSerializableExtra("SELECT_DATA");
                    // Only the first pick is delivered, so a selection of three items yields just
                    // item 0. A null or empty list reports the localized no-image text.
                    if (mySelectData != null && mySelectData.size() > 0) {
                        callback.onSuccess(mySelectData.get(0));
                    } else {
                        callback.onFailed(NsLanguagePack.getText("common_no_selected_image"));
                    }
                } catch (Exception e) {
                    // A failure while reading the gallery result is only logged; the callback is
                    // not called in that case.
                    ErrorController.showError(e);
                }
            } else if ((requestCode == REQUEST_CAM) && (resultCode == Activity.RESULT_OK)) {

                // 촬영 결과는 data 없이 저장해 둔 파일 경로로 처리
                try {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                } catch (Exception e) {
                    ErrorController.showError(e);
                }
                // The stored Uri takes priority and is resolved through FileUtil. The File path is
                // used directly only when no Uri was kept, and with neither the localized no-image
                // failure is sent.
                if (imageCaptureUri != null) {
                    String path = FileUtil.getPath(activity, getImageCaptureUri());
                    CommonGalleryDataModel frame = new CommonGalleryDataModel(path);
                    // Capture results are marked not selected before they reach the callback.
                    frame.setSelected(false);
                    callback.onSuccess(frame);
                } else if (fileForNote2 != null) {
                    String path = fileForNote2.getPath();
                    CommonGalleryDataModel frame = new CommonGalleryDataModel(path);
                    frame.setSelected(false);
                    callback.onSuccess(frame);
                } else {
                    callback.onFailed(NsLanguagePack.getText("common_no_selected_image"));
                }

            } else if ((requestCode == 9092) && (resultCode == Activity.RESULT_OK)) {

                // If data is null, data.getData() throws a NullPointerException, which is caught,
                // and the stored capture Uri is used instead. This covers a video capture that
                // returns no intent.
                Uri imageUri;
                try {
                    imageUri = data.getData();
                } catch (Exception e) {
                    ErrorController.showError(e);
                    imageUri = getImageCaptureUri();
                }

                String path = FileUtil.getPath(activity, imageUri);
                // A Uri that FileUtil cannot map to a path reports "file path error" instead of a
                // model with a null path.
                if (path != null) {
                    CommonGalleryDataModel frame4 = new CommonGalleryDataModel(path);
                    callback.onSuccess(frame4);
                } else {
                    callback.onFailed("file path error");
                }


            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * List form of onActivityResult with the same routing. It passes the whole gallery selection
     * through, and wraps a camera or 9092 result in a one-element list.
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent data, Activity activity, CommonCallback.SingleObjectCallback<List<CommonGalleryDataModel>> callback) {
        try {
            if ((requestCode == ActivityManagerCommon.CommonGalleryRequest) && (resultCode == Activity.RESULT_OK)) {
                try {
                    List<CommonGalleryDataModel> mySelectData = (List<CommonGalleryDataModel>) data.getSerializableExtra("SELECT_DATA");
                    if (mySelectData != null && mySelectData.size() > 0) {
                        callback.onSuccess(mySelectData);
                    } else {
                        // An empty or missing gallery selection fails with the literal "image
                        // error" here, not the localized text used by onActivityResult.
                        callback.onFailed("image error");
                    }
                } catch (Exception e) {
                    ErrorController.showError(e);
                }
            } else if ((requestCode == REQUEST_CAM) && (resultCode == Activity.RESULT_OK)) {

                // 촬영 결과는 data 없이 저장해 둔 파일 경로로 처리
                try {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                } catch (Exception e) {
                    ErrorController.showError(e);
                }

                // A new list is built per call, so each camera result is delivered as exactly one
                // element.
                List<CommonGalleryDataModel> frameList = new ArrayList<>();

                String path;
                // Same priority as in onActivityResult: the stored Uri first, then the File path,
                // otherwise the localized failure.
                if (imageCaptureUri != null) {
                    path = FileUtil.getPath(activity, getImageCaptureUri());
                    CommonGalleryDataModel frame = new CommonGalleryDataModel(path);
                    frame.setSelected(false);
                    frameList.add(frame);
                    callback.onSuccess(frameList);
                } else if (fileForNote2 != null) {
                    path = fileForNote2.getPath();
                    CommonGalleryDataModel frame = new CommonGalleryDataModel(path);
                    frame.setSelected(false);
                    frameList.add(frame);
                    callback.onSuccess(frameList);
                } else {
                    callback.onFailed(NsLanguagePack.getText("common_no_selected_image"));
                }

            } else if ((requestCode == 9092) && (resultCode == Activity.RESULT_OK)) {
                List<CommonGalleryDataModel> frameList = new ArrayList<>();

                Uri imageUri;
                try {
                    // A null result intent throws here and falls back to the stored capture Uri,
                    // as in onActivityResult.
                    imageUri = data.getData();
                } catch (Exception e) {
                    ErrorController.showError(e);
                    imageUri = getImageCaptureUri();
                }

                String path = FileUtil.getPath(activity, imageUri);
                // The list is sent only when a path was resolved; otherwise the callback gets
                // "file path error" and no list.
                if (path != null) {
                    CommonGalleryDataModel frame4 = new CommonGalleryDataModel(path);
                    frameList.add(frame4);
                    callback.onSuccess(frameList);
                } else {
                    callback.onFailed("file path error");
                }


            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
    }
