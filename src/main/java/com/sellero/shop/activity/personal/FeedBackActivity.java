/*
 * Collects a feedback text of up to 200 characters and up to four gallery pictures, then uploads
 * them through a callback-driven sequence of POST requests. The submit handler either posts the
 * text straight away or starts uploading the first picture. uploadHandler receives every response
 * and tells the two kinds apart by the tag 1 or 2 in msg.arg1. Each image response appends an
 * image id and triggers the next picture's upload, and after the last one it posts the text
 * together with the joined ids. A text response whose status is "1" opens the success dialog,
 * whose button closes the activity. selectedPictures is shared by the picker result, the thumbnail
 * grid and the upload chain.
 */
package com.sellero.shop.activity.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.activity.base.OgowBaseActivity;
import com.sellero.shop.config.AppState;
import com.sellero.shop.session.DialogUtils;
import com.sellero.shop.session.ImageUtils;
import com.sellero.shop.session.NetworkRequester;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.EmojiInputFilter;
import com.sellero.shop.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ImageLoader;
import com.ogow.libs.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackActivity extends OgowBaseActivity {
    EditText commentEdit;
    Button submitButton;
    Button backButton;
    TextView restCountText;
    GridView gridView;
    List<NameValuePair> textParams;
    List<NameValuePair> imageParams;
    NetworkRequester httpHelper = new NetworkRequester();
    AlertDialog successDialog = null;
    int uploadIndex = 0;
    NameValuePair contentParam;
    NameValuePair imageIdParam;
    NameValuePair imageDataParam;
    NameValuePair uidParam;
    NameValuePair ticketParam;
    List<String> selectedImageIds;
    int remainingCount;
    private static final int REQUEST_PICTURE = 0;
    private ImageGridAdapter imageAdapter;
    private String feedbackUrl = AppState.apiBaseUrl + "feedback";
    private String feedbackImgUrl = AppState.apiBaseUrl + "feedback_img";
    String errorMessage;
    private Dialog loadingDialog = null;
    private boolean loadingEnabled = true;
    private ArrayList<String> selectedPictures = new ArrayList<String>();
    /**
     * Every request's response arrives here, so this handler drives the whole submit sequence; the
     * loading dialog is dismissed first and shown again only if another request is chained.
     */
    final Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (loadingDialog != null && !isFinishing()) {
                loadingDialog.dismiss();
            }
            // Responses that are exactly "2" or "1" only produce the toast, and the upload chain
            // stops there.
            if (response.equals("2")) {
                errorMessage = "网络出错";
                ToastUtils.show(errorMessage);

            } else if (response.equals("1")) {
                errorMessage = "网络出错";
                ToastUtils.show(errorMessage);

            } else {
                try {
                    // arg1 holds the tag given as the last argument of postForArg1: 1 for the
                    // final text post, 2 for a single image upload.
                    switch (msg.arg1){
                        case 1:
                            if (loadingDialog != null && !isFinishing()) {
                                loadingDialog.dismiss();
                            }
                            System.out.println("str1///:" + response);
                            Gson gson = new Gson();
                            UploadResponse uploadResponse = null;
                            try {
                                // If the response is not valid JSON, the parse error is printed
                                // and uploadResponse stays null, so nothing further happens.
                                uploadResponse = gson.fromJson(response, UploadResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            if (uploadResponse != null) {
                                if (uploadResponse.status.equals("1")) {
                                    showSuccessDialog();
                                }

                            }
                            break;
                        // An image was uploaded, so its id is recorded and the chain either
                        // uploads the next picture or, once every picture has an id, sends the
                        // text.
                        case 2:

                            System.out.println("str2///:" + response);
                            Gson gson2 = new Gson();
                            UploadResponse uploadResponse1 = null;
                            try {
                                uploadResponse1 = gson2.fromJson(response, UploadResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            if (uploadResponse1 != null) {
                                if (uploadResponse1.status.equals("1")) {
                                    String imageId = uploadResponse1.data.imageId;
                                    selectedImageIds.add(imageId);
                                    // Example with three pictures: after the first response there
                                    // is 1 id and 1 < 3, so uploadIndex moves to 1 and the second
                                    // picture is sent; after the third response there are 3 ids,
                                    // so the text post follows.
                                    if (selectedImageIds.size() < selectedPictures.size()) {
                                        uploadIndex++;
                                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                            DialogUtils.showLoadingDialog((Activity) context, loadingDialog, loadingEnabled);
                                            imageParams = new ArrayList<NameValuePair>();
                                            // encodeImageToBase64 reads the file synchronously on
                                            // this thread before the request is posted.
                                            imageDataParam = new BasicNameValuePair("imgdata", encodeImageToBase64(selectedPictures.get(uploadIndex)));
                                            uidParam = new BasicNameValuePair("uid", UserSession.getUid());
                                            ticketParam = new BasicNameValuePair("ticket", UserSession.getTicket());
                                            imageParams.add(imageDataParam);
                                            imageParams.add(uidParam);
                                            imageParams.add(ticketParam);
                                            // The tag 2 routes this response back into this same
                                            // case, which is how the chain continues.
                                            httpHelper.postForArg1((Activity) context, feedbackImgUrl, imageParams, uploadHandler, false, 2);
                                        } else {
                                            ToastUtils.show("请打开网络连接");
                                            if (loadingDialog != null && !isFinishing()) {
                                                loadingDialog.dismiss();
                                            }
                                        }
                                    } else {
                                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                            DialogUtils.showLoadingDialog((Activity) context, loadingDialog, loadingEnabled);
                                            textParams = new ArrayList<NameValuePair>();
                                            contentParam = new BasicNameValuePair("context", commentEdit.getText().toString());
                                            String imgidStr = "";
                                            if (selectedImageIds.size() > 0) {
                                                for (int i = 0; i < selectedImageIds.size(); i++) {
                                                    // The ids are joined with a trailing semicolon, so
                                                    // ids a, b and c become "a;b;c;".
                                                    imgidStr += selectedImageIds.get(i) + ";";
                                                }
                                            }
                                            imageIdParam = new BasicNameValuePair("imgid", imgidStr);
                                            uidParam = new BasicNameValuePair("uid", UserSession.getUid());
                                            ticketParam = new BasicNameValuePair("ticket", UserSession.getTicket());
                                            textParams.add(uidParam);
                                            textParams.add(ticketParam);
                                            textParams.add(contentParam);
                                            textParams.add(imageIdParam);
                                            // The tag 1 routes the reply to case 1, which shows
                                            // the success dialog.
                                            httpHelper.postForArg1((Activity) context, feedbackUrl, textParams, uploadHandler, false, 1);
                                        } else {
                                            ToastUtils.show("请打开网络连接");
                                            if (loadingDialog != null && !isFinishing()) {
                                                loadingDialog.dismiss();
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 用来处理从相册中选择后返回的图片的数据
     */
    private ArrayList<String> pickedPictures = new ArrayList<>();
    /**
     * Gson target for both endpoints; data is read only for image uploads.
     */
    class UploadResponse {
        public String status;
        public String message;
        public UploadData data;
    }

    class UploadData {
        public String imageId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // One dialog instance is created here and reused by every loading show and dismiss call.
        loadingDialog = new Dialog(this, R.style.dialog);
        selectedImageIds = new ArrayList<String>();
        commentEdit = (EditText) findViewById(R.id.Write_comment_body);
        submitButton = (Button) findViewById(R.id.btn_submit);
        backButton = (Button) findViewById(R.id.Write_comment_back);
        restCountText = (TextView) findViewById(R.id.tv_feedback_restnum);
        gridView = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector stops the grid from drawing its default press highlight over the
        // thumbnails.
        gridView.setSelector(new ColorDrawable(0));
        imageAdapter = new ImageGridAdapter();
        gridView.setAdapter(imageAdapter);
        //延时弹出键盘
        final Timer timer = new Timer();
        // Asks for the soft keyboard about 100 ms after the views are bound; the timer cancels
        // itself after its single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(commentEdit, 0);
            }

        }, 100);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                updateWordCount();
            }
        });
        // setFilters replaces any existing input filters with the emoji filter alone.
        commentEdit.setFilters(new InputFilter[]{new EmojiInputFilter(this)});
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicks for which DisplayUtils.isFastClick(1000) reports true are ignored, so
                // rapid taps do not start duplicate submissions.
                if (!DisplayUtils.isFastClick(1000)) {
                    if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                        ToastUtils.show("反馈内容不能为空");
                    } else if (remainingCount < 0) {
                        ToastUtils.show("反馈内容最大长度200");
                    } else {
                        if (selectedPictures.size() == 0) {
                            // With no pictures the id list is cleared, so imgid is sent as an
                            // empty string.
                            selectedImageIds.clear();
                            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                new DialogUtils();
                                DialogUtils.showLoadingDialog((Activity) context, loadingDialog, loadingEnabled);
                                textParams = new ArrayList<NameValuePair>();
                                contentParam = new BasicNameValuePair("context", commentEdit.getText().toString());
                                String imgidStr = "";
                                if (selectedImageIds.size() > 0) {
                                    for (int i = 0; i < selectedImageIds.size(); i++) {
                                        imgidStr += selectedImageIds.get(i) + ";";
                                    }
                                }
                                imageIdParam = new BasicNameValuePair("imgid", imgidStr);
                                uidParam = new BasicNameValuePair("uid", UserSession.getUid());
                                ticketParam = new BasicNameValuePair("ticket", UserSession.getTicket());
                                textParams.add(uidParam);
                                textParams.add(ticketParam);
                                textParams.add(contentParam);
                                textParams.add(imageIdParam);
                                httpHelper.postForArg1((Activity) context, feedbackUrl, textParams, uploadHandler, false, 1);
                            } else {
                                ToastUtils.show("请打开网络连接");
                            }
                        } else {
                            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                new DialogUtils();
                                DialogUtils.showLoadingDialog((Activity) context, loadingDialog, loadingEnabled);
                                selectedImageIds.clear();
                                // The chain always restarts from the first picture with an empty
                                // id list, so ids from an earlier, interrupted submit are not
                                // mixed in.
                                uploadIndex = 0;
                                imageParams = new ArrayList<NameValuePair>();
                                imageDataParam = new BasicNameValuePair("imgdata", encodeImageToBase64(selectedPictures.get(uploadIndex)));
                                uidParam = new BasicNameValuePair("uid", UserSession.getUid());
                                ticketParam = new BasicNameValuePair("ticket", UserSession.getTicket());
                                imageParams.add(imageDataParam);
                                imageParams.add(uidParam);
                                imageParams.add(ticketParam);
                                httpHelper.postForArg1((Activity) context, feedbackImgUrl, imageParams, uploadHandler, false, 2);
                            } else {
                                ToastUtils.show("请打开网络连接");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Renders a drawable at its intrinsic size; ARGB_8888 keeps transparency, and RGB_565 is used
     * only for opaque drawables.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes the file as RGB_565, passes it to ImageUtils.centerCropSquare with 400, and
     * compresses the result to PNG before Base64-encoding it. If the bitmap comes back null or
     * recycled, the bundled default image is sent in its place. An IOException, including a
     * missing file, makes the method return an empty string.
     */
    public String encodeImageToBase64(String path) {
        String imgStr = "";

        BitmapFactory.Options options = new BitmapFactory.Options();
        /** * Options的inTempStorage属性是创建一个临时的缓存区域存储bitmap。  */
        options.inTempStorage = new byte[100 * 1024];
        /**  * Options的inPreferredConfig属性为表示像素点的颜色分量，默认的是ARGB_8888，相对而言，像素点需要4个字节，即32位，一个像素占用4个字节空间  * RGB_565，为RGB分别为5，6，5位，即一个像素占了2个字节空间。注意，如果图片没有透明度，建意使用RGB_565，这样可以图片使用更少内存  * */
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            bitmap = ImageUtils.centerCropSquare(bitmap, 400);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = drawableToBitmap(getResources().getDrawable(R.drawable.img_default));
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            byte[] imgDatas = baos.toByteArray();
            byte[] clone = imgDatas.clone();
            // Base64.DEFAULT breaks the output into lines, so the imgdata value contains newline
            // characters.
            imgStr = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return imgStr;
    }

    public void showSuccessDialog() {
        // The dialog cannot be cancelled, so its button, which finishes the activity, is the only
        // way out.
        successDialog = new AlertDialog.Builder(context).create();
        successDialog.setCancelable(false);
        successDialog.show();
        Window window = successDialog.getWindow();
        // The custom layout is set after show() because showing an AlertDialog installs its
        // default content, which would otherwise replace this view.
        window.setContentView(R.layout.dialog_sub_sucess);
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        Button closeBtn = (Button) window.findViewById(R.id.dialog_regist);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    private void updateWordCount() {
        // Example: 205 characters give -5, shown as "-5/200" with the number in orange through
        // HTML; 150 characters give plain grey "50/200".
        remainingCount = 200 - commentEdit.getText().toString().length();
        if (remainingCount < 0) {
            String colorNumText = wrapColorText("" + remainingCount, "#ff6d42");
            String colorWhord = wrapColorText("/200", "#999999");
            String wordCount = colorNumText + colorWhord;
            restCountText.setText(Html.fromHtml(wordCount));
        } else {
            restCountText.setTextColor(getResources().getColor(R.color.grey2));
            restCountText.setText((remainingCount + "/200"));
        }
    }

    /**
     * Returns an HTML font tag for Html.fromHtml; empty text yields an empty string so no empty
     * tag is produced.
     */
    public String wrapColorText(String text, String color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return "<font color=\"" + color + "\">" + text + "</font>";
        }
    }

    private void openPicturePicker() {
        Intent intent = new Intent();
        intent.setClass(FeedBackActivity.this, SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        // The current selection is passed along so the picker can show it.
        bundle.putStringArrayList("allSelectedPicture", selectedPictures);
        intent.putExtras(bundle);
        // The picker opens only while fewer than four pictures are selected, which matches the add
        // tile being hidden at position 4.
        if (selectedPictures.size() < 4) {
            startActivityForResult(intent, REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked; any successful result is treated as a picture selection.
        if (resultCode == RESULT_OK) {
            pickedPictures = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            if (data.getBooleanExtra("isRemoveHis", false)) {
                // With isRemoveHis set, the picker's "from" list replaces the current selection,
                // and new picks are then appended.
                selectedPictures = (ArrayList<String>) data.getSerializableExtra("from");
                for (String photo : pickedPictures) {
                    // Paths already in the selection are skipped, so the same picture is never
                    // uploaded twice.
                    if (!selectedPictures.contains(photo)) {
                        selectedPictures.add(photo);
                        // Setting the adapter again makes the grid rebind from the updated
                        // selectedPictures.
                        gridView.setAdapter(imageAdapter);
                    }
                }
                gridView.setAdapter(imageAdapter);

            } else {
                for (String photo : pickedPictures) {
                    if (!selectedPictures.contains(photo)) {
                        selectedPictures.add(photo);
                        gridView.setAdapter(imageAdapter);
                    }
                }
            }

        }
    }

    /**
     * Shows one thumbnail per selected picture plus a trailing add tile, so getCount is always one
     * more than the selection size.
     */
    public class ImageGridAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ImageGridAdapter() {
            this.inflater = LayoutInflater.from(FeedBackActivity.this);
        }
        @Override
        public int getCount() {
            return selectedPictures.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            GridViewHolder gholder = null;
            if (view == null) {
                gholder = new GridViewHolder();
                view = inflater.inflate(R.layout.childgrid_item, null);
                gholder.imageView = (SimpleDraweeView) view.findViewById(R.id.child_iv);
                gholder.deleteButton = (Button) view.findViewById(R.id.child_delete);
                view.setTag(gholder);
            } else {
                gholder = (GridViewHolder) view.getTag();
            }
            gholder.imageView.setVisibility(View.VISIBLE);
            // The last cell is the add tile: it has no delete button and opens the picker when
            // tapped.
            if (position == selectedPictures.size()) {
                ImageLoader.getInstance().display(gholder.imageView, "");
                gholder.deleteButton.setVisibility(View.GONE);
                gholder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPicturePicker();
                    }
                });
                // With four pictures selected the add tile falls at position 4 and is hidden,
                // which caps the selection at four.
                if (position == 4) {
                    gholder.imageView.setVisibility(View.GONE);
                }
            } else {
                ImageLoader.getInstance().display(gholder.imageView, "file://" + selectedPictures.get(position));
                gholder.deleteButton.setVisibility(View.VISIBLE);
                // Views are recycled, so the click listener from an earlier add tile must be
                // cleared on picture cells.
                gholder.imageView.setOnClickListener(null);
                gholder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the picture at the position captured when this cell was bound,
                        // then refreshes the grid so the positions shift down.
                        selectedPictures.remove(position);
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            }
            return view;
        }
    }

    /**
     * Holds one grid cell's views in the view's tag, so a recycled cell is rebound without calling
     * findViewById again.
     */
    public class GridViewHolder {
        public SimpleDraweeView imageView;
        public Button deleteButton;
    }


}
