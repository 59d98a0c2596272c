/*
 * Collects a feedback text of up to 200 characters plus optional picked images, and sends them to
 * the feedback API in one or two stages. With images selected, submitFeedback posts the first
 * image to the image endpoint tagged 2. On each successful reply, responseHandler stores the
 * returned url and posts the next image, until the stored urls match the selection in count. It
 * then posts the text and the joined urls tagged 1; without images the text is posted directly.
 * selectedImagePaths and imageFileNames are parallel lists kept in step by the pick and remove
 * handlers, while uploadIndex, uploadedImageIds and the param fields are shared state across the
 * chained requests.
 */
package com.sellero.shop.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.view.CommentPicItemView;
import com.sellero.shop.adapter.view.CommentPicItemView_;
import com.sellero.shop.config.AppState;
import com.sellero.shop.session.DialogUtils;
import com.sellero.shop.session.ImageUtils;
import com.sellero.shop.session.NetworkRequester;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.EmojiInputFilter;
import com.sellero.shop.util.NetworkUtils;
import com.sellero.shop.util2.ImagePicker2;
import com.sellero.shop.view.RectangleGridLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ImageLoader;
import com.ogow.libs.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@Router("feed_back")
@EFragment(R.layout.fragment_feed_back_layout)
public class FeedBackFragment extends BaseFragment {

    /**
     * One sender is reused for all posts. The last argument passed to postForArg1 (1 or 2) uses
     * the same values the handler switches on in msg.arg1, which is how a reply finds its branch.
     */
    NetworkRequester requestSender = new NetworkRequester();
    @ViewById
    Toolbar toolbar;
    @ViewById
    EditText contentInput;
    @ViewById
    GridView imageGrid;
    @ViewById
    Button submitButton;
    @ViewById
    TextView countText;
    @ViewById
    RectangleGridLayout imageLayout;
    @ViewById
    ImageView addIcon;
    /**
     * Rebuilt for each image post and holds imgdata, uid and ticket.
     */
    List<NameValuePair> requestParams;
    /**
     * Rebuilt for each text post and holds uid, ticket, context and imgid, in that order.
     */
    List<NameValuePair> contextParams;
    NameValuePair contextParam;
    NameValuePair imageIdParam;
    NameValuePair imageDataParam;
    NameValuePair uidParam;
    NameValuePair ticketParam;
    String message;
    /**
     * Urls returned by the image endpoint, in upload order. It is created in initViews and cleared
     * at the start of every submit that has images.
     */
    List<String> uploadedImageIds;
    /**
     * 200 minus the current text length, set on each edit. A negative value means the text is over
     * the limit, and submitFeedback refuses to send.
     */
    int remainCount;
    ImagePicker2 imageChooser;

    AlertDialog successDialog = null;

    /**
     * Index into imageFileNames of the image now being sent. It is reset to 0 on submit and
     * incremented before each follow-up image post.
     */
    int uploadIndex = 0;
    private String feedbackUrl = AppState.apiBaseUrl + "feedback";
    private String feedbackImageUrl = AppState.apiBaseUrl + "feedback_img";
    /**
     * Created in initViews, shown while a request runs and dismissed at the start of every reply.
     */
    private Dialog loadingDialog = null;
    private boolean canSubmit = true;
    /**
     * Parallel to imageFileNames: entry i here is the uri string and entry i there the file path
     * of the same pick. Both removal paths must remove at the same index.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<String>();
    private ArrayList<String> imageFileNames = new ArrayList<String>();
    private ChildGridAdapter imageAdapter;
    /**
     * Created without a looper argument, so replies are handled on the looper of the thread that
     * builds the fragment.
     */
    final Handler responseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply must be a String, otherwise the cast throws before any branch runs.
            String reply = (String) msg.obj;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Both "1" and "2" count as transport failures and stop the chain here, so any images
            // not yet sent stay unsent.
            if (reply.equals("2")) {
                message = "网络出错";
                ToastUtils.show(message);
            } else if (reply.equals("1")) {
                message = "网络出错";
                ToastUtils.show(message);
            } else {
                // Any exception while parsing or starting the next request is printed and
                // swallowed; the loading dialog has already been dismissed above.
                try {
                    String strRet;
                    switch (msg.arg1) {
                        case 1:
                            // 建议反馈返回
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            strRet = reply;
                            System.out.println("str1///:" + reply);
                            UploadResponse response = null;
                            Gson gson = new Gson();
                            try {
                                // Malformed JSON leaves response null, so the reply ends silently.
                                response = gson.fromJson(strRet, UploadResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (response != null) {
                                // Only status "1" shows the success dialog; any other status gives
                                // no message. A missing status throws NullPointerException, which
                                // the outer catch absorbs.
                                if (response.status.equals("1")) {
                                    showSuccessDialog();
                                }
                            }

                            break;

                        case 2:
                            strRet = reply;
                            System.out.println("str2///:" + reply);
                            UploadResponse imgResp = null;
                            Gson imgGson = new Gson();
                            try {
                                imgResp = imgGson.fromJson(strRet, UploadResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // A null parse or a non-"1" status aborts the whole upload after a
                            // toast; urls gathered so far stay in uploadedImageIds until the next
                            // submit clears them.
                            if (imgResp == null || !"1".equals(imgResp.status)) {
                                ToastUtils.show("网络出错");
                            } else {
                                String imgId = imgResp.data.url;
                                uploadedImageIds.add(imgId);
                                // With three selected images, the first reply makes the size 1,
                                // which is less than 3, so uploadIndex goes from 0 to 1 and the
                                // second image is posted. After the third reply the size is 3, and
                                // the text request goes out instead.
                                if (uploadedImageIds.size() < selectedImagePaths.size()) {
                                    uploadIndex++;
                                    if (NetworkUtils.isConnected(getContext())) {
                                        requestParams = new ArrayList<NameValuePair>();
                                        // The picked file path at uploadIndex is sent as imgdata.
                                        imageDataParam = new BasicNameValuePair("imgdata", imageFileNames.get(uploadIndex));
                                        uidParam = new BasicNameValuePair(
                                                "uid", UserSession.getUid());
                                        ticketParam = new BasicNameValuePair("ticket",
                                                UserSession.getTicket());
                                        requestParams.add(imageDataParam);
                                        requestParams.add(uidParam);
                                        requestParams.add(ticketParam);
                                        // Tagging with 2 sends the reply back into this same case,
                                        // so images go out one at a time, each waiting for the
                                        // previous reply.
                                        requestSender.postForArg1((Activity) getContext(), feedbackImageUrl,
                                                requestParams, responseHandler, false, 2);
                                    } else {
                                        ToastUtils.show("请打开网络连接");
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                } else {
                                    if (NetworkUtils.isConnected(getContext())) {
                                        contextParams = new ArrayList<NameValuePair>();
                                        contextParam = new BasicNameValuePair(
                                                "context", contentInput.getText().toString());
                                        // Every url is followed by a semicolon, so urls u1 and u2
                                        // give "u1;u2;"; with no urls the value stays empty.
                                        String imageIds = "";

                                        if (uploadedImageIds.size() > 0) {
                                            for (int a = 0; a < uploadedImageIds.size(); a++) {
                                                imageIds += uploadedImageIds.get(a) + ";";
                                            }
                                        }
                                        imageIdParam = new BasicNameValuePair(
                                                "imgid", imageIds);
                                        uidParam = new BasicNameValuePair(
                                                "uid", UserSession.getUid());
                                        ticketParam = new BasicNameValuePair("ticket",
                                                UserSession.getTicket());

                                        contextParams.add(uidParam);
                                        contextParams.add(ticketParam);
                                        contextParams.add(contextParam);
                                        contextParams.add(imageIdParam);

                                        // The tag-1 reply lands in case 1, which decides whether
                                        // the success dialog appears.
                                        requestSender.postForArg1((Activity) getContext(), feedbackUrl,
                                                contextParams, responseHandler, false, 1);

                                    } else {
                                        ToastUtils.show("请打开网络连接");

                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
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

    private static final int DEFAULT_VALUE = 0;

    /**
     * Renders the drawable into a new bitmap of its intrinsic size. Opaque drawables use RGB_565,
     * which takes half the memory of ARGB_8888 but has no alpha. A drawable without an intrinsic
     * size reports -1, and createBitmap then throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap
                .createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Runs once the injected views exist, and sets up the toolbar, dialog, keyboard, text watcher,
     * image grid and picker.
     */
    @AfterViews
    void initViews() {
        toolbar.setTitle("意见反馈");
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow goes through the same path as the success dialog's
                // button.
                handleBackPressed();
            }
        });
        loadingDialog = new Dialog(getContext(), R.style.dialog);
        // Must exist before any submit or image reply, since both read and write it.
        uploadedImageIds = new ArrayList<>();
        // After 100 ms, the Timer's own thread asks for the soft keyboard on the text field, then
        // cancels the Timer so that thread ends. The null check covers a view already released by
        // then.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            public void run() {
                keyboardTimer.cancel();
                if (contentInput != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) contentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(contentInput, 0);
                }
            }

        }, 100);

        // Every edit recomputes remainCount and the counter text.
        contentInput.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateRemainCount();
                    }
                }
        );
        // setFilters replaces all filters, including any length filter from the layout. The field
        // therefore accepts more than 200 characters, and the limit is enforced only at submit.
        contentInput.setFilters(new InputFilter[]{new EmojiInputFilter(getContext())});
        // For each entry in selectedImagePaths, builds a thumbnail whose button removes that
        // entry.
        imageLayout.setOnItemViewCreate(new RectangleGridLayout.DefaultItemViewCreator<String>() {
            @Override
            public View createView(final String path) {
                CommentPicItemView v = CommentPicItemView_.build(getContext());
                v.bind("file://" + path);
                v.setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf finds the first matching entry, and the same index is removed
                        // from both parallel lists to keep them aligned.
                        int index = selectedImagePaths.indexOf(path);
                        if (index >= 0) {
                            selectedImagePaths.remove(index);
                            imageFileNames.remove(index);
                        }
                        // An empty selection clears the layout directly; otherwise the grid is
                        // rebuilt from the remaining paths.
                        if (selectedImagePaths.isEmpty()) {
                            imageLayout.removeAllViews();
                        } else {
                            imageLayout.setList(selectedImagePaths);
                        }
                    }
                });
                return v;
            }
        });

        // The picker is tied to this fragment, and its results arrive only through the
        // onActivityResult forwarding below.
        imageChooser = new ImagePicker2(getContext(), this);
        imageChooser.setSingleFileCallback(new ImagePicker2.PickResultListener() {
            @Override
            public void onReceiveValue(Object value) {
                // A Uri passed here is sent on to cropping rather than added to the lists.
                cropPicked((Uri) value);
            }

            @Override
            public void onPicked(Uri uri, String filePath) {
                // Both lists grow together, so index i in each refers to the same pick.
                selectedImagePaths.add(uri.toString());
                imageFileNames.add(filePath);
                imageLayout.setList(selectedImagePaths);
            }

            public void cropPicked(Uri uri) {
                if (uri != null) {
                    // The crop output goes to a new jpg in storageDir named by the current
                    // millisecond time; a null uri skips cropping.
                    File tmp = new File(ImagePicker2.storageDir + File.separator + System.currentTimeMillis() + ".jpg");
                    imageChooser.cropImage(uri, Uri.fromFile(tmp), 2, 3, 500, 750, 276);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, picks and crops started by imageChooser would never reach its
        // callbacks.
        imageChooser.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bound by the annotation processor as a click handler; the steps below are validation, then
     * one of two request paths.
     */
    @Click
    void submitFeedback() {
        // Taps that DisplayUtils.isFastClick reports for the 1000 window are ignored, so a double
        // tap does not start two uploads.
        if (!DisplayUtils.isFastClick(1000)) {
            if (TextUtils.isEmpty(contentInput.getText().toString())) {
                ToastUtils.show("反馈内容不能为空");
            } else if (remainCount < 0) {
                ToastUtils.show("反馈内容最大长度200");
            } else {

                if (selectedImagePaths.size() != 0) {
                    if (NetworkUtils.isConnected(getContext())) {
                        DialogUtils dialogUtils = new DialogUtils();
                        dialogUtils.showLoadingDialog((Activity) getContext(), loadingDialog, true);
                        // Clearing the urls and resetting the index makes a retried submit start
                        // again from the first image, rather than appending to urls from an
                        // earlier try.
                        uploadedImageIds.clear();
                        uploadIndex = 0;
                        requestParams = new ArrayList<NameValuePair>();
                        imageDataParam = new BasicNameValuePair("imgdata", imageFileNames.get(0));
                        uidParam = new BasicNameValuePair(
                                "uid", UserSession.getUid());
                        ticketParam = new BasicNameValuePair("ticket",
                                UserSession.getTicket());
                        requestParams.add(imageDataParam);
                        requestParams.add(uidParam);
                        requestParams.add(ticketParam);
                        // Only the first image is posted here; the handler's case 2 sends the rest
                        // and the final text.
                        requestSender.postForArg1((Activity) getContext(), feedbackImageUrl,
                                requestParams, responseHandler, false, 2);
                    } else {
                        ToastUtils.show("请打开网络连接");
                    }

                } else {
                    // Without images, builds the same four-field text request that ends the image
                    // chain, and posts it tagged 1.
                    if (NetworkUtils.isConnected(getContext())) {
                        DialogUtils dialogUtils = new DialogUtils();
                        dialogUtils.showLoadingDialog((Activity) getContext(), loadingDialog, true);
                        contextParams = new ArrayList<NameValuePair>();
                        contextParam = new BasicNameValuePair(
                                "context", contentInput.getText().toString());
                        String imageIds = "";

                        if (uploadedImageIds.size() > 0) {
                            for (int a = 0; a < uploadedImageIds.size(); a++) {
                                imageIds += uploadedImageIds.get(a) + ";";
                            }
                        }
                        imageIdParam = new BasicNameValuePair(
                                "imgid", imageIds);
                        uidParam = new BasicNameValuePair(
                                "uid", UserSession.getUid());
                        ticketParam = new BasicNameValuePair("ticket",
                                UserSession.getTicket());

                        contextParams.add(uidParam);
                        contextParams.add(ticketParam);
                        contextParams.add(contextParam);
                        contextParams.add(imageIdParam);

                        requestSender.postForArg1((Activity) getContext(), feedbackUrl,
                                contextParams, responseHandler, false, 1);
                    } else {
                        ToastUtils.show("请打开网络连接");
                    }
                }


            }
        }

    }

    /**
     * The Gson shape for replies from both endpoints: status "1" means success, and data.url is
     * read only for image replies.
     */
    class UploadResponse {
        public String status;
        public String message;
        public ImageResult data;
    }

    class ImageResult {
        public String url;
    }


    /**
     * Decodes the image file at the given path as RGB_565, center-crops it square at 400 through
     * ImageUtils, and returns it PNG-encoded as Base64. A null or recycled result is replaced by
     * the default drawable. An IOException, such as a missing file, returns the empty string.
     */
    public String encodeImage(String data) {
        String encodedImage = "";
        Bitmap image;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 100 KB scratch buffer for the decoder, which saves it from allocating one itself.
        options.inTempStorage = new byte[100 * 1024];
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        try {
            FileInputStream input = new FileInputStream(data);
            try {
                image = ImageUtils.centerCropSquare(
                        BitmapFactory.decodeStream(input, null, options), 400);
            } finally {
                input.close();
            }
            if (image == null || image.isRecycled()) {
                image = drawableToBitmap(getResources().getDrawable(R.drawable.img_default));
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.toByteArray().clone();
            // Base64.DEFAULT inserts line breaks into the output, which receivers that expect one
            // unbroken line must allow for.
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }


        return encodedImage;
    }

    /**
     * The view holder stored in each grid cell's tag, so a recycled cell skips its findViewById
     * lookups.
     */
    public class ChildGridHolder {
        public SimpleDraweeView photoView;
        public Button deleteButton;
    }

    /**
     * setContentView is applied after show(), replacing the AlertDialog's own layout; findViewById
     * on the window only finds dialog_regist once that content is set.
     */
    public void showSuccessDialog() {
        successDialog = new AlertDialog.Builder(getContext()).create();
        // Not cancelable, so back presses and outside taps do not close it; only its button does.
        successDialog.setCancelable(false);
        successDialog.show();

        Window window = successDialog.getWindow();
        window.setContentView(
                R.layout.dialog_sub_sucess);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        Button done = (Button) window.findViewById(R.id.dialog_regist);
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (successDialog != null) {
                    successDialog.dismiss();
                }
                // After dismissing, leaves the screen through the same path as the toolbar's back
                // arrow.
                handleBackPressed();
            }
        });
    }

    /**
     * For example, 205 characters give -5, shown as an orange "-5" followed by a grey "/200"
     * through Html.fromHtml; 150 characters give plain "50/200" in grey2.
     */
    private void updateRemainCount() {
        remainCount = 200 - contentInput.getText().toString().length();
        // 更新剩余字数
        if (remainCount < 0) {
            // 设置剩余字数字体颜色为红色
            countText.setText(
                    Html.fromHtml(colorText("" + remainCount, "#ff6d42")
                            + colorText("/200", "#999999"))
            );
        } else {
            // 设置剩余字数字体颜色为默认字体颜色
            countText.setTextColor(
                    getResources().getColor(R.color.grey2));
            countText.setText(
                    remainCount + "/200");
        }
    }

    /**
     * 用指定颜色的 font 标签包裹文本，文本为空时返回空串
     */

    public String colorText(String text, String color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Text and color are inserted without escaping; here the callers pass only digits and
        // fixed strings.
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    private void openImagePicker() {
        imageChooser.showPickerDialog();
    }

    /**
     * Lays out one cell per selected path plus a trailing add cell that opens the picker.
     */
    public class ChildGridAdapter extends BaseAdapter {
        public LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public int getCount() {
            // The extra cell is the add button, so with no images the grid shows one cell.
            return selectedImagePaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChildGridHolder holder = null;
            if (convertView == null) {
                holder = new ChildGridHolder();
                convertView = inflater.inflate(R.layout.childgrid_item, null);
                holder.photoView = (SimpleDraweeView) convertView.findViewById(R.id.child_iv);
                holder.deleteButton = (Button) convertView.findViewById(R.id.child_delete);
                convertView.setTag(holder);
            } else {
                holder = (ChildGridHolder) convertView.getTag();
            }

            // The position just past the last path is the add cell: it shows an empty image, hides
            // the delete button, and opens the picker on tap.
            if (position == selectedImagePaths.size()) {
                ImageLoader.getInstance().display(holder.photoView, "");
                holder.deleteButton.setVisibility(View.GONE);
                holder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImagePicker();
                    }
                });

                // With four paths the count is 5 and the add cell sits at position 4, so it is
                // hidden once four images are selected.
                if (position == 4) {
                    holder.photoView.setVisibility(View.GONE);
                }

            } else {
                ImageLoader.getInstance().display(holder.photoView, "file://" + selectedImagePaths.get(position));
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedImagePaths.remove(position);
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }

    }

    /**
     * Bound by the annotation processor as a click handler, and opens the same picker dialog as
     * the grid's add cell.
     */
    @Click
    void onAddImageClicked() {
        openImagePicker();
    }


}
