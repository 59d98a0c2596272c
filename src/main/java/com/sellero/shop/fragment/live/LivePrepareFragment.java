/*
 * Lets an anchor fill in the data for starting a live stream (title, description, nickname,
 * category and an optional square cover), then posts it to the server and opens the chat room.
 * Once views are bound, initView styles the controls and starts two model loads: a tips text and
 * the prepare data. The prepare data's category list feeds the spinner, and its live id is reused
 * by the publish request and the goods-list screen. The cover path runs from an action sheet
 * through a permission check to the album or camera, then a crop to 480 by 480, and publishLive
 * sends the result Base64-encoded. A separate dialog edits a profile text, caches it in local
 * preferences and saves it to the server.
 */
package com.sellero.shop.fragment.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.chat.room.RongLauncher;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.rpc.LiveCreateModel;
import com.sellero.shop.rpc.LivePrepareDescripitonModel_;
import com.sellero.shop.rpc.LivePrepareModel_;
import com.sellero.shop.rpc.LivePrepareTipsModel_;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.sellero.shop.util2.ActionSheetDialog;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.ImagePicker;
import com.sellero.shop.util2.ToastUtils;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.ogow.libs.util.AppContext;

import io.rong.imlib.model.Conversation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *    主播开播填写数据页面.
 * </p>
 */
@EFragment(R.layout.fragment_live_prepare_layout)
public class LivePrepareFragment extends BaseFragment {

    /**
     * Request codes route results back. The two permission codes are matched in
     * onRequestPermissionsResult and the three activity codes in onActivityResult, so values
     * within each group must differ from each other.
     */
    private static final int READ_STORAGE_REQUEST_CODE = 0x04; //读取存储权限请求码
    private static final int ALBUM_REQUEST_CODE = 0xA0;   // 相册请求码
    private static final int CROP_REQUEST_CODE = 0xA2; //裁剪请求码
    private static final int CAMERA_REQUEST_CODE = 0x03; //相机权限请求码
    private static final int CAPTURE_REQUEST_CODE = 0xA1; //相机请求码

    /**
     * Name of the private preferences file where the edit dialog's text is cached under the key
     * info_content, so reopening the dialog shows the last confirmed text.
     */
    private static final String TEMP_INFO_PREFS = "temp_info";

    /**
     * Output size passed to the crop request together with a 1:1 aspect ratio, so the cover comes
     * back square.
     */
    private static final int COVER_WIDTH = 480;
    private static final int COVER_HEIGHT = 480;

    /**
     * Shared by loadPrepareData, bindPrepareData and savePrepareDescription. Each load or save
     * replaces it with a new progress dialog, and bindPrepareData dismisses whichever one is
     * current.
     */
    Dialog progressDialog;

    /**
     * Cropped cover set in onActivityResult. publishLive encodes it as PNG Base64 when present and
     * sends an empty cover otherwise.
     */
    Bitmap coverBitmap;

    /**
     * Counter view inside the info edit dialog; it is reassigned each time the dialog is inflated
     * and written by textWatcher.
     */
    TextView charCountView;

    /**
     * Input of the most recently opened info edit dialog, read by that dialog's confirm button.
     */
    EditText infoEdit;

    /**
     * Output target handed to the camera; onActivityResult reuses it as the crop source, so it
     * must hold until the capture result arrives.
     */
    private Uri photoUri;
    /**
     * Target of the crop, pointing at cropFile; the crop result is decoded from it.
     */
    private Uri cropUri;

    /**
     * Last text confirmed in the info dialog, passed to savePrepareDescription.
     */
    public  String description;

    @ViewById
    ImageView coverImage;

    @ViewById
    ImageView headerImage;

    @ViewById
    TextView nicknameView;

    @ViewById
    TextView tipsView;

    @ViewById
    TextView infoView;

    @ViewById
    TextView descView;

    @ViewById
    TextView limitView;

    @ViewById
    EditText titleEdit;

    @ViewById
    EditText descEdit;

    @ViewById
    EditText nicknameEdit;

    @ViewById
    Button submitButton;

    @ViewById
    Spinner categorySpinner;

    @ViewById
    ImageButton removeCoverButton;

    @ViewById
    ImageButton editCoverButton;

    @ViewById
    ImageView coverPreview;

    /**
     * Becomes visible only through showCover, once a cropped cover exists.
     */
    @ViewById
    FrameLayout coverContainer;

    @ViewById
    ImageView coverDeleteView;

    /**
     * Injected from the string resource of the same name and used as the progress dialog text
     * during loads and saves.
     */
    @StringRes
    String loadingMessage;

    @StringRes
    String errorMessage;

    /**
     * Server models loaded lazily and asynchronously. Each one is filled by its Action call:
     * tipsModel in loadTips, prepareModel in loadPrepareData and descriptionModel in
     * savePrepareDescription.
     */
    @Model(async = true, lazy = true, orderBy = "liveTxt")
    @ServerModel
    LivePrepareTipsModel_ tipsModel;

    @Model(async = true, lazy = true, orderBy = "livePrepare")
    @ServerModel
    LivePrepareModel_ prepareModel;

    @Model(async = true, lazy = true, orderBy = "liveSaveDes")
    @ServerModel
    LivePrepareDescripitonModel_ descriptionModel;

    /**
     * Built in bindPrepareData from the server's category list; the spinner listener reads items
     * from it by position.
     */
    ArrayAdapter<LiveCategoryItemsBean> categoryAdapter;

    /**
     * Chosen category id as a string, sent as type_id. It is set to the first category when data
     * binds and updated on each spinner selection.
     */
    String selectedCategoryId;

    /**
     * Validation messages shown by onPublishClick when the title or description is empty.
     */
    String titleEmptyMessage = "标题不能为空！";

    String contentEmptyMessage = "内容不能为空！";

    /**
     * Progress text shown while the publish request runs.
     */
    String startLiveText = "开始直播";

    /**
     * Updates the info dialog's character counter by keeping the CharSequence passed to
     * beforeTextChanged and showing its length in afterTextChanged.
     */
    TextWatcher textWatcher = new TextWatcher() {

        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Needs charCountView to be set first. showInfoEditDialog assigns it and sets the
            // cached text before attaching this watcher, so that initial text does not update the
            // counter.
            charCountView.setText(lastText.length() + "");

        }

    };

    /**
     * Fixed files at the root of external storage: the camera writes photo.jpg and the crop writes
     * crop_photo.jpg, so each new pick overwrites the last one.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");


    /**
     * True only when the external storage state equals MEDIA_MOUNTED. It guards the album and
     * camera paths before the photo or crop files are used.
     */
    public static boolean isSdCardMounted(){

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);


    }

    /**
     * Compresses to PNG, which is lossless, so the quality value 100 has no effect. It then
     * Base64-encodes with DEFAULT flags, which insert line breaks. publishLive only calls it when
     * coverBitmap is non-null.
     */
    public  static  String encodeBitmapToBase64(Bitmap bitmap){

       ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

       bitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
       byte[] bytes = byteArrayOutputStream.toByteArray();

       return  Base64.encodeToString(bytes,Base64.DEFAULT);
    }


    /**
     * Runs once the injected views exist. It styles the boxes, fills the nickname from the current
     * user, wires the spinner, then starts the tips and prepare loads.
     */
    @AfterViews
    void initView(){

        // infoView, descView and submitButton get the same rounded white box with a light border;
        // the pressed colour gives touch feedback.
        infoView.setBackgroundDrawable(DrawableBuilder.create()
                .cornerRadius(5)
                .solidColor(Color.WHITE)
                .strokeWidth(2)
                .strokeColor(0xEEEEEE)
                .pressedColor(0xFE6765)
                .build());

        descView.setBackgroundDrawable(DrawableBuilder.create()
                .cornerRadius(5)
                .solidColor(Color.WHITE)
                .strokeWidth(2)
                .strokeColor(0xEEEEEE)
                .pressedColor(0xFE6765)
                .build());


        submitButton.setBackgroundDrawable(DrawableBuilder.create()
                .cornerRadius(5)
                .solidColor(Color.WHITE)
                .strokeWidth(2)
                .strokeColor(0xEEEEEE)
                .pressedColor(0xFE6765)
                .build());


        nicknameEdit.setBackgroundDrawable(DrawableBuilder.create()
                .cornerRadius(2)
                .solidColor(Color.WHITE)
                .build());

        // Both the label and the editable nickname start with the current user's nickname;
        // publishLive sends the edited value.
        nicknameView.setText(AppGlobals.currentUser.getNickname());

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Converts the category id to a string. categoryAdapter is only assigned in
                // bindPrepareData, which is also where the spinner gets its adapter, so selections
                // always come after it exists.
                selectedCategoryId = categoryAdapter.getItem(position).getId() + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        nicknameEdit.setText(AppGlobals.currentUser.getNickname());


        // Both loads start here, so tips and prepare data are fetched each time the views are
        // created.
        loadTips();

        loadPrepareData();

    }

    /**
     * Confirming leaves the screen through handleBackPressed; cancelling only closes the dialog.
     */
    @Click
    void showExitDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否结束直播？");
        builder.setNegativeButton("取消",null);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                handleBackPressed();
            }
        });

        AlertDialog alertDialog=builder.create();
        alertDialog.show();

    }

    @Click
    void showUserAgreement() {
        // Opens the agreement as a local hybrid page with the given title.
        OpenUrlModel urlModel = new OpenUrlModel("用户协议及版权说明", "clause.html",
                "hybrid_type_normal_local_back");
        HybridJumper.openUrl(getContext(), urlModel);
    }

    @Click
    void editInfo() {

        showInfoEditDialog();

    }

    /**
     * Opens the goods list with role 2 for the current user. The live id comes from prepareModel,
     * so this relies on loadPrepareData having filled it.
     */
    @Click
    void openLiveRoom(){
        ((SupportActivity) getActivity()).start(LiveGoodsListFragment_.builder().userRole(2).liveId(prepareModel.getLive_id()).uid(AppGlobals.currentUser.getUid()).build());
    }

    /**
     * Checks only for empty title and description. Whitespace-only text passes, because
     * TextUtils.isEmpty tests for length zero.
     */
    @Click
    void onPublishClick(){

        if(TextUtils.isEmpty(titleEdit.getText().toString())){

            Action.$Toast(titleEmptyMessage);
            return;
        }

        if(TextUtils.isEmpty(descEdit.getText().toString())){

            Action.$Toast(contentEmptyMessage);
            return;
        }

        publishLive();

    }


    /**
     * Action sheet where index 0 starts the album path and index 1 the camera path; the sheet is
     * dismissed after either starts.
     */
    @Click
    void showCoverSourceDialog() {

        final ActionSheetDialog actionSheet = new ActionSheetDialog(getActivity());
        actionSheet.setItems(new String[]{"相册", "拍照"});
        actionSheet.show();
        actionSheet.setOnItemClickListener(new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onItemClick(int index) {
                if (index == 0) {

                    openAlbum();
                    actionSheet.dismiss();
                }

                else if (index == 1) {
                    openCamera();
                    actionSheet.dismiss();
                }

            }

        });

    }

    /**
     * Same sheet bound to a second clickable view, leading to openAlbum or openCamera in the same
     * way.
     */
    @Click
    void showCoverSourceDialogAlt() {

        final ActionSheetDialog actionSheet = new ActionSheetDialog(getActivity());
        actionSheet.setItems(new String[]{"相册", "拍照"});
        actionSheet.show();
        actionSheet.setOnItemClickListener(new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onItemClick(int index) {
                if (index == 0) {

                    openAlbum();
                    actionSheet.dismiss();
                }

                else if (index == 1) {
                    openCamera();
                    actionSheet.dismiss();
                }

            }

        });

    }

    /**
     * Asks for read-storage permission first. When it is granted later, onRequestPermissionsResult
     * resumes the album pick for this fragment.
     */
    private void openAlbum() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    READ_STORAGE_REQUEST_CODE);

        } else {
            ImagePicker.pickFromAlbum(this, ALBUM_REQUEST_CODE);
        }


    }

    private void openCamera() {


        // Requests camera and read-storage together when either is missing; otherwise it builds
        // the output Uri and starts the capture.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED|| ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // When the camera permission was denied before, a short toast says so before asking
            // again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA))

                ToastUtils.showShort(getActivity(), "您已经拒绝过一次");

            requestPermissions(
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_REQUEST_CODE);

        } else {

            if (isSdCardMounted()) {

                photoUri = Uri.fromFile(photoFile);
                // From Android N, file Uris handed to other apps throw, so a FileProvider content
                // Uri replaces the file Uri; the authority must match the provider declared in the
                // manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(getActivity(), "com.sellero.shop.fileprovider", photoFile);
                }

                ImagePicker.takePhoto(this, photoUri, CAPTURE_REQUEST_CODE);

            } else {
                ToastUtils.showShort(getActivity(), "设备没有SD卡！");
            }

        }

    }


    /**
     * Resumes the pick or capture after the user answers. The first result entry belongs to the
     * first requested permission: read storage for the album, camera for the capture.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){

            case READ_STORAGE_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ImagePicker.pickFromAlbum(this, ALBUM_REQUEST_CODE);

                }

                else {
                    ToastUtils.showShort(getActivity(), "请允许打操作SDCard！！");
                }

                break;

            case CAMERA_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] ==PackageManager.PERMISSION_GRANTED) {

                    // Repeats openCamera's capture setup so that photoUri is stored for the later
                    // crop.
                    if (isSdCardMounted()) {
                        photoUri = Uri.fromFile(photoFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(getActivity(), "com.sellero.shop.fileprovider", photoFile);
                        }
                        ImagePicker.takePhoto(this, photoUri, CAPTURE_REQUEST_CODE);
                    } else {
                        ToastUtils.showShort(getActivity(), "设备没有SD卡！");
                    }
                }

                else {
                    ToastUtils.showShort(getActivity(), "请允许打开相机！！");
                }

                break;

            default:
                break;
        }

    }

    /**
     * Drives the cover pipeline: album and capture results start a crop into cropFile, and the
     * crop result decodes the bitmap. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==Activity.RESULT_OK){

            Uri imgUri = null;

            switch (requestCode){

                // 相册
                case ALBUM_REQUEST_CODE:


                    if(isSdCardMounted()){

                        // 裁切图片
                        cropUri = Uri.fromFile(cropFile);

                        Log.i("cropImageUri", cropUri + "");
                        // Resolves the picked content to a file path, then turns that path back
                        // into a Uri for the crop step.
                        Uri originalUri = Uri.parse(ImagePicker.getPath(getActivity(), data.getData()));

                        // 处理图片资源
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File originalFile = new File(originalUri.getPath());
                            imgUri = FileProvider.getUriForFile(getActivity(), "com.sellero.shop.fileprovider", originalFile);
                        } else {
                            imgUri = originalUri;
                        }

                        // Crops with aspect 1:1 and a 480 by 480 output, written to cropUri.
                        ImagePicker.cropImage(this, imgUri, cropUri, 1, 1, COVER_WIDTH, COVER_HEIGHT, CROP_REQUEST_CODE);

                    }


                    else{

                        ToastUtils.showShort(getActivity(),"设备没有SD卡！");
                    }

                    break;

                case CAPTURE_REQUEST_CODE:

                    // The crop source is the photoUri set before the camera started; openCamera
                    // already required mounted storage.
                    cropUri = Uri.fromFile(cropFile);

                   // 调用剪切功能
                    ImagePicker.cropImage(this, photoUri, cropUri, 1, 1, COVER_WIDTH, COVER_HEIGHT, CROP_REQUEST_CODE);

                    break;

                case CROP_REQUEST_CODE:

                    // A null decode leaves the preview as it was but clears coverBitmap, so
                    // publishing then sends an empty cover.
                    coverBitmap = ImagePicker.decodeBitmap(cropUri, getActivity());

                    if (coverBitmap != null) {
                        showCover(coverBitmap);
                    }

                    break;

                default:
                    break;

            }
        }

    }

    /**
     * Switches the cover area: hides removeCoverButton, shows editCoverButton and coverDeleteView,
     * and puts the bitmap into coverPreview.
     */
    private void showCover(Bitmap coverBitmap) {

        coverContainer.setVisibility(View.VISIBLE);
        removeCoverButton.setVisibility(View.GONE);
        editCoverButton.setVisibility(View.VISIBLE);
        coverDeleteView.setVisibility(View.VISIBLE);
        coverPreview.setImageBitmap(coverBitmap);

    }



    /**
     * Builds a non-cancelable dialog preloaded with the cached text. Confirm stores the text
     * locally, keeps it in description and sends it to the server; cancel changes nothing.
     */
    private void showInfoEditDialog() {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.zhubo_info_edit, null);
        infoEdit = (EditText) contentView.findViewById(R.id.editText);

        SharedPreferences preferences = getActivity().getSharedPreferences(TEMP_INFO_PREFS, Context.MODE_PRIVATE);
        String oldInfo = preferences.getString("info_content", "");
        infoEdit.setText(oldInfo);

        charCountView = (TextView) contentView.findViewById(R.id.input_charactor);
        // Each new dialog attaches the same watcher to a new EditText, and charCountView was just
        // reassigned, so the counter written is always the latest dialog's.
        infoEdit.addTextChangedListener(textWatcher);


        AlertDialog builder = new AlertDialog.Builder(getActivity())
                .setView(contentView)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        String text = infoEdit.getText().toString();

                        SharedPreferences preferences = getActivity().getSharedPreferences(TEMP_INFO_PREFS, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("info_content", infoEdit.getText().toString());
                        // commit writes the preference synchronously before the server save
                        // starts.
                        editor.commit();

                        description = text;
                        savePrepareDescription(description);
                    }
                }).setNegativeButton("取消", null)
                .show();

    }

    /**
     * Loads the tips model. When its code is 1 the server text fills tipsView; other codes leave
     * the view unchanged.
     */
    void loadTips(){

        Action.$LoadModel(tipsModel);

        if(Action.LoadModel.Failed){

        }

        if(tipsModel.getCode()==1){

            tipsView.setText(tipsModel.getData().getTxt());
        }
    }


    /**
     * Creates a fresh description model for each save, carrying only the current user id and the
     * text. A progress dialog covers the request, and a code of 1 shows a success toast.
     */
    void savePrepareDescription(String des){

        Log.i("description", des);

        descriptionModel = new LivePrepareDescripitonModel_();
        descriptionModel.setUid(AppGlobals.currentUser.getUid());
        descriptionModel.setDescription(des);

        progressDialog = Action.$ProgressDialog()
                .message(loadingMessage)
                .dialog();


        Action.$PutModel(descriptionModel);

        if (Action.PutModel.Failed) {

            Log.i("test111111","..." +descriptionModel.getCode());
            Action.$Toast(errorMessage);

            progressDialog.dismiss();

        }

        progressDialog.dismiss();


        if (descriptionModel.getCode() == 1) {

            Toast.makeText(getActivity(),"编辑成功",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows a progress dialog, loads prepareModel and hands off to bindPrepareData, which
     * dismisses the dialog. A failed load also shows an error toast.
     */
    void loadPrepareData() {

        progressDialog = Action.$ProgressDialog()
                .message(loadingMessage)
                .dialog();

        Action.$LoadModel(prepareModel);

        if (Action.LoadModel.Failed) {

            if(progressDialog!=null){
                progressDialog.dismiss();
            }

            Action.$Toast(errorMessage);

        }

        bindPrepareData();

    }

    /**
     * Skipped when the fragment's view is already destroyed, so late load results do not touch
     * released views.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void bindPrepareData(){

        progressDialog.dismiss();

        // Code 1 marks success; any other code shows the server message as a toast.
        if(prepareModel.getCode()==1){

            // Uses the user's image, or the default image when the path is empty, and
            // CircleTransform crops either one to a circle.
            String imgPath = prepareModel.getUser().getImg();

            if(!TextUtils.isEmpty(imgPath)){

                com.squareup.picasso.Picasso
                        .with(getContext())
                        .load(imgPath)
                        .transform(new CircleTransform())
                        .into(coverImage);

            }
            else {

                com.squareup.picasso.Picasso
                        .with(getContext())
                        .load(R.mipmap.bg_img_default)
                        .transform(new CircleTransform())
                        .into(coverImage);
            }



            // Preselects the first category's id, so type_id is set even if the spinner is never
            // touched. get(0) throws on an empty category list.
            selectedCategoryId = prepareModel.getCategory().get(0).getId() + "";

            // ArrayAdapter shows each item through its toString in the custom item layout.
            categoryAdapter= new ArrayAdapter<LiveCategoryItemsBean>(getContext(),
                    R.layout.view_item_sppiner_layout,prepareModel.getCategory().toArray(new LiveCategoryItemsBean[0]));

            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            categorySpinner.setAdapter(categoryAdapter);

        }

        else {

            Action.$Toast(prepareModel.getMsg());
        }

    }


    /**
     * Posts the form fields, user credentials, category and live id. The cover is sent as Base64
     * text, or as an empty string when there is none.
     */
    void publishLive(){

        final Dialog dialog = Action.$ProgressDialog().message(startLiveText).dialog();

        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("uid", AppGlobals.currentUser.getUid());
        parameterMap.put("ticket", AppGlobals.currentUser.getTicket());
        parameterMap.put("live_title", titleEdit.getText().toString());
        parameterMap.put("live_desc",descEdit.getText().toString());
        parameterMap.put("nickname",nicknameEdit.getText().toString());
        parameterMap.put("type_id",selectedCategoryId);
        parameterMap.put("live_id",prepareModel.getLive_id());

        if(coverBitmap!=null){

            String encodeString = encodeBitmapToBase64(coverBitmap);
            parameterMap.put("cover_pic",encodeString);
        }
        else {
            parameterMap.put("cover_pic","");
        }


        // The request address carries AppConstants' version parameters plus fixed client fields,
        // and the response is parsed as LiveCreateModel.
        RequestHelper.post("", "https://preapi.shop.example/interface?action=createStream" + AppConstants.VERSION_QUERY_PARAMS + "&appver=3.5.06&devicetype=android&platform=android", parameterMap, new EntityCallback() {
            @Override
            public void onEvent2(int tag, @Nullable Object... args) {

            }

            @Override
            public void onSuccess2(RbEntity entity) {
                dialog.dismiss();

                LiveCreateModel model = (LiveCreateModel) entity.data;

                // On success the returned data is re-serialised with Gson under the key data. The
                // chat room named chatroom plus the live id is then opened with that payload, and
                // this screen closes.
                if (model.isSuccess()) {

                    JSONObject object = new JSONObject();
                    Log.i("olkjjhkkk",new Gson().toJson(model.getData()));
                    try {
                        object.put("data",new JSONObject(new Gson().toJson(model.getData())));
                        RongLauncher.getInstance().startConversationWithContent(AppContext.get(), Conversation.ConversationType.CHATROOM
                                ,"chatroom"+prepareModel.getLive_id(), titleEdit.getText().toString(),"liveCreate",object.toString(),prepareModel.getLive_id());
                        handleBackPressed();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(RbEntity entity) {

                dialog.dismiss();

                // Shows the server's extra text only when it is present; otherwise the failure
                // only closes the dialog.
                if(!TextUtils.isEmpty(entity.extra)){
                    Toast.makeText(getContext(),entity.extra,Toast.LENGTH_SHORT).show();

                }
            }
        }, LiveCreateModel.class, false);
    }


}
