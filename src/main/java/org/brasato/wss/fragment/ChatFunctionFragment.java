/*
 * Offers two buttons for attaching a picture to a chat: taking a new photo or picking one from the
 * gallery. The result reaches an OnCameraListener as a MessageInfo carrying the image path and
 * rotation angle. Each tap first checks the storage and camera permissions; if either is missing,
 * it requests both, and onRequestPermissionsResult runs the same action once they are granted.
 * Both actions start another activity for a result, and onActivityResult builds the MessageInfo.
 * For a photo it reads the file Uri held in imageUri, and for a gallery pick it resolves the
 * returned Uri to a path. imageUri is written into the saved state so that a photo result still
 * finds its file after the fragment is recreated.
 */
package org.brasato.wss.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.brasato.wss.R;
import org.brasato.wss.base.BaseFragment;
import org.brasato.wss.enity.MessageInfo;
import org.brasato.wss.interfaces.OnCameraListener;
import org.brasato.wss.utils.ImageLoader;
import org.brasato.wss.utils.Utils;

public class ChatFunctionFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "chat_IM_LOG_TAG";

    /**
     * REQUEST_CODE_TAKE_PHOTO and REQUEST_CODE_PICK_IMAGE tell activity results apart. The
     * permission codes are separate: 0x6 leads on to takePhoto and 0x7 to choosePhoto.
     */
    private final static int REQUEST_CODE_TAKE_PHOTO = 2;
    private final static int REQUEST_CODE_PICK_IMAGE = 3;
    private final static int REQUEST_PERMISSIONS_TAKE_PHOTO = 0x6;
    private final static int REQUEST_PERMISSIONS_CHOOSE_PHOTO = 0x7;

    private FragmentActivity mActivity;
    private View rootView;
    private Uri imageUri;

    private OnCameraListener onCallbackListener;

    public void setOnCallbackListener(OnCameraListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageUri is restored only when it is still null. The key "chat_image_uri" must match the
        // one written in onSaveInstanceState.
        if(null != savedInstanceState && null == imageUri) {
            imageUri = savedInstanceState.getParcelable("chat_image_uri");
        }
        // A fragment that the system restores never got the listener; its activity is the one.
        if(null == onCallbackListener && getActivity() instanceof OnCameraListener) {
            onCallbackListener = (OnCameraListener) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("chat_image_uri", imageUri);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated once and then reused on later calls, while click listeners are
        // attached on every call.
        if(null == rootView) {
            rootView = inflater.inflate(R.layout.chat_fragment_chat_function,container,false);
        }

        // onClick, takePhoto and choosePhoto use mActivity, so they rely on onCreateView having
        // run first.
        mActivity = getActivity();

        rootView.findViewById(R.id.chat_function_photo).setOnClickListener(this);
        rootView.findViewById(R.id.chat_function_photograph).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if(R.id.chat_function_photo == v.getId()) {
            // per becomes nonzero if either permission is missing. For example, with storage
            // granted and camera denied, per goes 0, then 0|1 = 1, which leads to the request. The
            // gallery branch also requires the camera permission.
            int per = 0x000;

            per |= ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ? 1 : 0;
            per |= ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ? 1 : 0;

            // 权限都有
            if(per == 0x000) {
                choosePhoto();
            }else {
                // 申请存储和相机权限
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        REQUEST_PERMISSIONS_CHOOSE_PHOTO);
            }

        }else if (R.id.chat_function_photograph == v.getId()) {
            // Same check as the gallery branch. Both permissions are requested even when only one
            // is missing.
            int per = 0x000;

            per |= ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ? 1 : 0;
            per |= ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ? 1 : 0;

            // 权限都有
            if(per == 0x000) {
                takePhoto();
            }else {
                // 申请存储和相机权限
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        REQUEST_PERMISSIONS_TAKE_PHOTO);
            }
        }
    }

    /**
     * 调用拍照功能
     */
    private void takePhoto() {
        // 重置 VmPolicy，使 file:// Uri 可以传给相机
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // The folder sits at the root of external storage and is named by
        // Utils.getDirName(mActivity).
        File outputImage = new File(Environment.getExternalStorageDirectory(),Utils.getDirName(mActivity));

        if(!outputImage.exists()) {
            outputImage.mkdir();
        }

        // The file name is the current time in milliseconds plus .jpg, so a clock reading of
        // 123456 gives 123456.jpg.
        outputImage = new File(outputImage,System.currentTimeMillis()+".jpg");

        // An existing file with the same name is replaced by an empty one. An exception here is
        // only printed, and the camera intent is still sent.
        try {
            if(outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        }catch (Exception e) {
            e.printStackTrace();
        }

        // imageUri is kept in the field because the camera writes to the EXTRA_OUTPUT location,
        // and onActivityResult reads the path back from this field.
        imageUri = Uri.fromFile(outputImage);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);

        startActivityForResult(intent,REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 调用本地相册功能
     */
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The MIME type filter for the picker comes from a string resource.
        intent.setType(Utils.res2String(mActivity,R.string.DEF_R_3));
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns before any callback, and so does a missing
        // listener.
        if(Activity.RESULT_OK != resultCode) {
            Log.e(TAG,"callback failed！");
            return;
        }

        if(null == onCallbackListener) {
            Log.e(TAG,"the callback listener is empty！");
            return;
        }

        // 拍照成功后的回调
        if(REQUEST_CODE_TAKE_PHOTO == requestCode) {

            try {

                // The path of the file Uri leads to the saved photo. Its rotation angle is read
                // from the image and stored with the path. If imageUri is null, the exception is
                // caught and logged.
                String path = imageUri.getPath();

                int rotateAngle = ImageLoader.getInstance(mActivity).getBitmapDegree(path);

                MessageInfo mi = new MessageInfo();

                mi.setImageUrl(path, rotateAngle);

                onCallbackListener.onCallback(mi);
            }catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

        }else if(REQUEST_CODE_PICK_IMAGE == requestCode){
            // 调用相册后的回调
            try {
                // If data itself is null, the call throws and the catch block logs it.
                Uri uri = data.getData();
                if (uri == null) {

                    Log.e(TAG, "No image was obtained!");

                    return;

                } else {

                    MessageInfo mi = new MessageInfo();

                    String imgPath = ImageLoader.getInstance(mActivity).getRealPathFromURI(mActivity,uri);

                    // Gallery images are passed with angle 0, so their rotation is not read.
                    mi.setImageUrl(imgPath, 0);

                    onCallbackListener.onCallback(mi);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The photograph choice needs both storage and camera; the gallery choice rests on
        // grantResults[0], which is storage. When granted, the action the user tapped is run again.
        if(requestCode == REQUEST_PERMISSIONS_TAKE_PHOTO) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {

                toastShow("请同意系统权限后继续");
            }
        }

        if(requestCode == REQUEST_PERMISSIONS_CHOOSE_PHOTO) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            } else {

                toastShow("请同意系统权限后继续");
            }
        }
        // The base class is called after this fragment has handled both request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
