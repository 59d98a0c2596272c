/*
 * Lets the user write a comment or reply for an order and submit it with up to five picked photos.
 * Opening the screen reads the user session and loads the selectable comment tags. Picked images
 * are kept as two parallel lists: content-URI strings for display, and Base64 PNG data for upload.
 * On submit, each Base64 image is posted one at a time, and the returned image ids are collected.
 * saveComment then sends the text, star rating, joined image ids and checked tag ids. A successful
 * save posts a sticky "tag_comment_refresh" event and closes the screen.
 */
package com.sellero.shop.fragment;

import static com.ixrilix.declex.Action.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.view.CommentPicItemView;
import com.sellero.shop.adapter.view.CommentPicItemView_;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.rpc.CommentTagsModel_;
import com.sellero.shop.rpc.SaveCommentModel_;
import com.sellero.shop.rpc.UploadCommentModel_;
import com.sellero.shop.rpc.UploadCommentPicModel;
import com.sellero.shop.rpc.bean.CommentTagBean;
import com.sellero.shop.session.ImageUtils;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util2.ImagePicker2;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.github.mzule.activityrouter.annotation.Router;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ToastUtils;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EFragment(R.layout.fragment_comment_write_layout)
@Router("write_comment")
public class WriteCommentFragment extends BaseFragment {

    private static final int DEFAULT_ZERO = 0;
    String uid;
    String ticket;
    /**
     * Holds 200 minus the input length, updated on every text change. It starts at 0, and
     * onSubmitClicked rejects any negative value.
     */
    int remainingChars;
    // used by the query of saveCommentModel
    StringBuilder stringBuilder;
    @FragmentArg
    String title;
    @FragmentArg
    String imgUrl;
    @FragmentArg
    String name;
    @FragmentArg
    String orderSn;
    @FragmentArg
    String replyCommentId;
    @FragmentArg
    String commentId;
    @FragmentArg
    String pos;
    @FragmentArg
    String activityType;
    @FragmentArg
    String g_id;
    /**
     * Only ever created and cleared, at view setup and before each submit.
     */
    List<String> tempList;
    List<String> selectedTagIds;
    /**
     * Reset to 0 before each submit and read nowhere else.
     */
    int uploadIndex = 0;
    ImagePicker2 imagePicker;
    String lastImgId;
    /**
     * Display list of picked image URI strings. picLayout renders it, and its size decides whether
     * the add button shows (hidden at exactly 5).
     */
    ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Per-submit copy of picBase64 that the upload chain consumes from the front. Because it is a
     * copy, removals never touch the user's selection.
     */
    ArrayList<String> pendingImages = new ArrayList<>();
    /**
     * Image ids returned by the server, in upload order. saveComment joins them with commas.
     */
    ArrayList<String> uploadedImgIds = new ArrayList<>();
    ArrayList<String> picBase64 = new ArrayList<>();
    /**
     * Star count as a string, defaulting to "5" when the rating bar is never touched.
     */
    String starRating = "5";
    @StringRes
    String progressMessage;
    @StringRes
    String emptyHint;
    @StringRes
    String failMessage;
    String uploadingMessage ="图片正在上传";
    /**
     * Shared by the upload chain and saveComment so the dialog opened in onSubmitClicked can be
     * dismissed after the last asynchronous step. loadCommentTags uses its own local dialog
     * instead.
     */
    Dialog progressDialog = null;
    @SuppressWarnings("FieldCanBeLocal")
    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView thumbnail;
    @ViewById
    TextView hintView;
    @ViewById
    TextView tipView;
    @ViewById
    TextView countView;
    @ViewById
    TextView labelView;
    @ViewById
    XLHRatingBar ratingBar;
    @ViewById
    EditText commentInput;
    @ViewById
    GridView picGrid;
    @ViewById
    RectangleGridLayout tagLayout;
    @ViewById
    RectangleGridLayout picLayout;
    @ViewById
    ImageView addPicButton;
    /**
     * The query template pulls in the g_id argument and the uid field. That is why initViews
     * assigns uid before calling loadCommentTags.
     */
    @Model(orderBy = "commenttags", query = "g_id={g_id}&uid={uid}&page=1", lazy = true, async = true)
    @ServerModel
    CommentTagsModel_ commentTagsModel;
    @Model(orderBy = "uploadCommentPic", lazy = true, async = true)
    @ServerModel
    UploadCommentModel_ uploadPicModel;
    /**
     * The query is the tag string built in saveComment. stringBuilder must therefore be filled
     * before $PutModel runs.
     */
    @Model(orderBy = "savecomment", query = "{stringBuilder.toString()}", lazy = true, async = true)
    @ServerModel
    SaveCommentModel_ saveCommentModel;
    @Model(orderBy = "removeCommmentPic",lazy = true,async = true)
    @ServerModel
    UploadCommentModel_ uploadImgModel;
    private Context context;

    /**
     * Runs once the views are injected and wires every listener. The order matters: the tempList
     * and selectedTagIds lists and the uid/ticket session values must exist before loadCommentTags
     * and any tag or submit callback use them.
     */
    @AfterViews
    void initViews() {
        context = getContext();
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        if (!TextUtils.isEmpty(imgUrl)) {
            com.squareup.picasso.Picasso.with(getContext()).load(imgUrl).into(thumbnail);
        }
        Log.e("====", commentId);
        // An empty commentId means a fresh comment, so the hint, rating and tag views show. Any
        // other id hides them, since the id is sent as p_id. commentId must be non-null here.
        if (commentId.equals("")) {
            hintView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
        }else {
            hintView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }
        tempList = new ArrayList<>();
        selectedTagIds = new ArrayList<>();
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                starRating = String.valueOf(countSelected);
            }
        });
        uid = UserSession.getUid();
        ticket = UserSession.getTicket();
        // Builds each picture tile and its remove button. The remove handler drops the path, then
        // uses the index found beforehand to drop the matching Base64 entry.
        picLayout.setOnItemViewCreate(new RectangleGridLayout.DefaultItemViewCreator<String>() {
            @Override
            public View createView(final String path) {
                CommentPicItemView view = CommentPicItemView_.build(getContext());
                view.bind(path);
                view.setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // picBase64 is kept parallel to picPaths
                        int index = picPaths.indexOf(path);
                        picPaths.remove(path);
                        if (index >= 0) {
                            picBase64.remove(index);
                        }
                        if (picPaths.isEmpty()) {
                            // Clearing the views directly when the list becomes empty.
                            picLayout.removeAllViews();
                        } else {
                            picLayout.setList(picPaths);
                        }
                        // After a removal the count is at most 4, so this check normally re-shows
                        // the add button.
                        if (picPaths.size() == 5) {
                            addPicButton.setVisibility(View.GONE);
                        } else {
                            addPicButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
                return view;
            }
        });

        loadCommentTags();
        imagePicker = new ImagePicker2(getContext(), this);
        // The picker reports a raw Uri through onReceiveValue. handlePicked decodes it, encodes it
        // to Base64 and appends to both lists together, which keeps their indexes aligned.
        imagePicker.setSingleFileCallback(new ImagePicker2.PickResultListener() {
            @Override
            public void onPicked(Uri uri, String base64) {
                picPaths.add(uri.toString());
                picBase64.add(base64);
                picLayout.setList(picPaths);
                // The sixth pick is prevented only by hiding the button once the fifth image is
                // added.
                if (picPaths.size() == 5) {
                    addPicButton.setVisibility(View.GONE);
                } else {
                    addPicButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceiveValue(Object value) {
                handlePicked((Uri) value);
            }

            public void handlePicked(Uri uri) {
                // A null uri, or one that cannot be decoded, is ignored.
                if (uri != null) {
                    Bitmap bitmap = loadBitmap(uri);
                    if (bitmap != null) {
                        onPicked(uri, encodeBitmap(bitmap));
                    }
                }
            }
        });
    }

    /**
     * Encodes the full bitmap as lossless PNG, so quality 100 does not matter. Base64.DEFAULT
     * output contains line breaks, and that is what goes into picBase64 for upload.
     */
    private static String encodeBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Returns null when the content resolver cannot read or decode the Uri. handlePicked then
     * skips the pick.
     */
    public Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @AfterTextChange
    void updateRemainingCount(Editable text) {
        // Worked example: 150 characters gives 50 and shows "50/200". 205 characters gives -5,
        // shown as "-5" in orange followed by a grey "/200".
        remainingChars = 200 - text.length();
        if (remainingChars < DEFAULT_ZERO) {
            countView.setText(Html.fromHtml(wrapInColor(remainingChars + "", "#ff6d42")
                    + wrapInColor("/200", "#999999")));
        } else {
            countView.setTextColor(getResources().getColor(R.color.grey2));
            countView.setText(remainingChars + "/200");
        }
    }

    /**
     * Shows a progress dialog while the tag model loads. The statements after $LoadModel run when
     * the load finishes, and the LoadModel.Failed block covers the failure case. Tags are only
     * built when the server code is 1 and the list is non-empty.
     */
    void loadCommentTags() {

        Dialog progressDialog = $ProgressDialog().message(progressMessage).dialog();
        $LoadModel(commentTagsModel);

        if (LoadModel.Failed) {
            $Toast(R.string.toast_error_message);
            if (progressDialog != null)
                progressDialog.dismiss();

        }

        if (progressDialog != null)
            progressDialog.dismiss();

        if (commentTagsModel.getCode() == 1) {
            final List<CommentTagBean> list = commentTagsModel.getData();
            if (list == null || list.isEmpty()) {
                return;
            }
            tagLayout.setItems(list, new RectangleGridLayout.DefaultItemViewCreator<CommentTagBean>() {
                @Override
                public View createView(final CommentTagBean comment) {
                    View view = getActivity().getLayoutInflater()
                            .inflate(R.layout.view_item_comment_tags, null);
                    final CheckBox checkBox = (CheckBox) view.findViewById(R.id.text);
                    checkBox.setText(comment.getTags());
                    // Keeps selectedTagIds in step with the check state: checking adds the tag id,
                    // and unchecking removes one occurrence of it.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (!checkBox.isChecked()) {
                                selectedTagIds.remove(comment.getId());
                            } else {
                                selectedTagIds.add(comment.getId());
                            }
                        }
                    });
                    return view;
                }
            });
        }
    }

    /**
     * Returns an HTML font span for Html.fromHtml. An empty or null text yields an empty string,
     * so no empty span is produced.
     */
    String wrapInColor(String text, String color) {
        return TextUtils.isEmpty(text) ?
                "" : "<font color=\"" + color + "\">" + text + "</font>";
    }

    /**
     * Forwards every result to imagePicker, which was built with this fragment, so picks started
     * from its dialog come back here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the image at a content-URI string and decodes it as RGB_565. It crops it with
     * ImageUtils.centerCropSquare at 400, and encodes it as PNG Base64. An IOException leaves the
     * result as the empty string.
     */
    String compressImageToBase64(String imgPath) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inTempStorage = new byte[100 * 1024];
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        op.inPurgeable = true;
        op.inInputShareable = true;
        String fileBase64 = "";
        try {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(imgPath));
            Bitmap bit;
            try {
                bit = BitmapFactory.decodeStream(in, null, op);
            } finally {
                in.close();
            }
            Bitmap squareBit = bit;
            // If cropping yields null or a recycled bitmap, the img_default drawable is drawn into
            // a bitmap instead, so an image is still sent.
            squareBit = ImageUtils.centerCropSquare(squareBit, 400);
            if (squareBit == null || squareBit.isRecycled()) {
                Resources res = getResources();
                Drawable defaultImg = res.getDrawable(R.drawable.img_default);
                squareBit = drawableToBitmap(defaultImg);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the 50 quality value has no effect on the output.
            squareBit.compress(Bitmap.CompressFormat.PNG, 50, baos);
            byte[] fileBytes = baos.toByteArray();
            baos.toByteArray().clone();
            fileBase64 = Base64.encodeToString(fileBytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileBase64;
    }

    /**
     * Rasterises a drawable at its intrinsic size. It picks ARGB_8888 unless the drawable reports
     * itself opaque, in which case RGB_565 without alpha is used.
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    @Click
    void onAddPhotoClicked() {
        openImagePicker();
    }

    /**
     * Validates the text, then either saves directly or uploads the pictures first. It does
     * nothing when DisplayUtils.isFastClick(1000) reports a repeated tap.
     */
    @Click
    void onSubmitClicked() {
        if (!DisplayUtils.isFastClick(1000)) {
            if (commentInput.getText().toString().equals("")) {
                ToastUtils.show("评论内容不能为空");
            } else if (remainingChars < 0) {
                ToastUtils.show("评价内容最大长度200");
            } else {
                // Results from any earlier attempt are cleared so a retry does not resend old
                // image ids.
                tempList.clear();
                uploadedImgIds.clear();
                uploadIndex = 0;
                if (picPaths.size() == 0) {
                    saveComment();
                } else {
                    // The upload chain is started with the number of queued images. It opens the
                    // shared progress dialog that saveComment or onFailure later dismisses.
                    pendingImages = new ArrayList<>();
                    pendingImages.addAll(picBase64);
                    progressDialog = $ProgressDialog().message(uploadingMessage).dialog();
                    uploadPendingImages(pendingImages.size());
                }
            }
        }
    }

    private void openImagePicker() {
        imagePicker.showPickerDialog();
    }

    /**
     * Builds and sends the save request. It is reached directly when there are no pictures, or
     * from the last upload success callback.
     */
    void saveComment() {
        stringBuilder = new StringBuilder();
        String imgIds = "";
        if (uploadedImgIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String id : uploadedImgIds) {
                builder.append(id + ",");
            }
            // Drops the trailing comma: ids "11" and "12" build "11,12," and become "11,12".
            imgIds = builder.substring(DEFAULT_ZERO, builder.length() - 1);
        }

        // A fresh model instance is used on each call, so fields from an earlier attempt are never
        // reused.
        saveCommentModel = new SaveCommentModel_();
        saveCommentModel.setUid(uid);
        saveCommentModel.setTicket(ticket);
        saveCommentModel.setOrder_sn(orderSn);
        saveCommentModel.setP_id(commentId);
        saveCommentModel.setRate("");
        saveCommentModel.setStar(starRating);
        saveCommentModel.setBody(commentInput.getText().toString());
        saveCommentModel.setImg_id(imgIds);

        Log.e("uid", uid + "=====");
        Log.e("order_sn", orderSn + "=====");
        Log.e("p_id", commentId + "=====");
        Log.e("rate", "=====");
        Log.e("star", starRating + "=====");
        Log.e("body", commentInput.getText().toString() + "=====");
        Log.e("Img_id", imgIds);

        // Each checked tag adds a repeated array parameter. For example, ids 3 and 7 give
        // "&tags[]=3&tags[]=7", which the model's query template sends.
        for (String id : selectedTagIds) {
            stringBuilder.append("&tags[]=" + id);
        }
        Log.e("stringBuilder",stringBuilder.toString());

        $PutModel(saveCommentModel);

        if (PutModel.Failed) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            $Toast(R.string.toast_error_message);
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Code 1 shows the server message, posts the sticky refresh event and leaves the screen.
        // Any other code shows the message, then either calls uploadSinglePic when pictures exist
        // or shows failMessage.
        if (saveCommentModel.getCode() == 1) {
            $Toast(saveCommentModel.getMsg());
            EventBus.getDefault().postSticky("tag_comment_refresh", new NULL());
            handleBackPressed();
        } else {
            $Toast(saveCommentModel.getMsg());
            if (picPaths.size() != DEFAULT_ZERO) {
                uploadSinglePic();
            }else {
                $Toast(failMessage);
            }
        }
    }

    /**
     * Uploads only the head of pendingImages per call, sending uid and imgdata. taskCount is only
     * checked for being positive, so a count of 0 posts without imgdata.
     */
    void uploadPendingImages(int taskCount) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);

        if (taskCount > 0) {
            params.put("imgdata",pendingImages.get(DEFAULT_ZERO));
        }

        RequestHelper.post("", "http://preapi.example/interface?action=uploadCommentPic", params
                , new EntityCallback() {
                    @Override
                    public void onEvent2(int eventType, @Nullable Object... args) {

                    }

                    @Override
                    public void onSuccess2(RbEntity entity) {
                        // Each success records the returned id and removes the head. It then
                        // recurses for the next image, or calls saveComment once the queue is
                        // empty. Uploads therefore run strictly one after another.
                        UploadCommentPicModel model = (UploadCommentPicModel) entity.data;
                        lastImgId = model.getData().getImg_id();
                        uploadedImgIds.add(lastImgId);
                        pendingImages.remove(DEFAULT_ZERO);
                        if (pendingImages.size() > DEFAULT_ZERO) {
                            uploadPendingImages(pendingImages.size());
                        } else {
                            saveComment();
                        }

                    }

                    // A failure stops the chain. It dismisses the dialog and shows the server's
                    // extra text when present, leaving the remaining queue untouched.
                    @Override
                    public void onFailure(RbEntity entity) {
                        progressDialog.dismiss();
                        if (!TextUtils.isEmpty(entity.extra)) {
                            Toast.makeText(WriteCommentFragment.this.getContext(), entity.extra, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, UploadCommentPicModel.class, false);
    }

    /**
     * Sends only the first picked image, re-encoded through compressImageToBase64 rather than
     * taken from picBase64.
     */
    void uploadSinglePic() {
        uploadImgModel = new UploadCommentModel_();
        uploadImgModel.setUid(uid);
        uploadImgModel.setImgdata(compressImageToBase64(picPaths.get(DEFAULT_ZERO)));

        $PutModel(uploadImgModel);

        if (PutModel.Failed) {
            $Toast(R.string.toast_error_message);
        }

        // On code 1 this shows failMessage and then leaves the screen.
        if (uploadImgModel.getCode() == 1) {
            $Toast(failMessage);
            handleBackPressed();
        }
    }
}
