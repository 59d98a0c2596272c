/*
 * Lets the user pick up to maxNum pictures from the device media store, grouped into per-folder
 * albums, or take a new photo, and returns the chosen paths to the caller. bindViews reads the
 * limit and the earlier picks from the launching Intent, then initViews sets up the adapters and
 * loadImages fills the albums from one newest-first query. The grid adapter and the album list
 * share selectedAlbum, newlySelected and allSelectedPictures. ok returns both lists plus a removal
 * flag, while a successful camera shot returns at once with only newlySelected.
 */
package com.sellero.shop.activity.personal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.activity.base.OgowBaseActivity;
import com.squareup.picasso.Picasso;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 图片选择器
 * 注意：图片列表按媒体库中加入时间降序排序
 */
public class SelectPictureActivity extends OgowBaseActivity {

    private ContentResolver contentResolver;
    private GridView gridView;
    private PictureAdapter pictureAdapter;
    private AlbumAdapter dirAdapter;
    private Button selectButton, okButton;
    private ListView dirListView;
    /**
     * Maps a folder's absolute path to its index in albums so each folder gets exactly one album;
     * it is only read while loadImages runs and is set to null afterwards.
     */
    private HashMap<String, Integer> albumIndexMap = new HashMap<>();
    /**
     * Index 0 is the all-pictures album added in initViews; later entries follow the order in
     * which each folder first appears in the newest-first query, so the folder holding the newest
     * image comes right after it.
     */
    private ArrayList<AlbumInfo> albums = new ArrayList<>();
    /**
     * Being static, the value outlives a single launch, but bindViews overwrites it from the
     * Intent every time, defaulting to 4.
     */
    private static int maxNum = 4;                                            // 支持最多选择几张图片

    /**
     * 完整的全部图片,给“全部图片”专辑使用
     */
    private AlbumInfo allPicturesAlbum;

    /**
     * 当前选中的专辑
     */
    private AlbumInfo selectedAlbum;

    public static final int TOAST_INTERVAL = 3000;                             // 两次toast的间隔
    /**
     * Compared with TOAST_INTERVAL so the limit toast shows at most once per 3000 ms: taps at t,
     * t+1000 and t+3500 show a toast only on the first and third.
     */
    private long lastToastTime = 0;                                            // 上次toast的时间

    /**
     * A path is added here only when it is in neither this list nor allSelectedPictures, so the
     * two lists do not overlap through taps.
     */
    private ArrayList<String> newlySelected = new ArrayList<>();              // 新选中的图片

    /**
     * Set by createCameraUri just before the camera starts; onActivityResult treats a non-null
     * value as the photo to return.
     */
    private String cameraImagePath = null;                                    // 拍摄保存的图片地址
    private static final int REQUEST_CAMERA = 520;                           // 拍照的请求代码
    public static final String EXTRA_SELECTED_PICTURE = "intent_selected_picture"; // 通过Intent传递数据时的key值

    public static final String EXTRA_MAX_NUM = "intent_max_num";    // 通过Intent传递数据时的key值
    private Context context2;
    /**
     * Starts at the size of the incoming list and drops by one each time an earlier pick is
     * deselected, so it follows allSelectedPictures.size().
     */
    private int preSelectedCount;
    /**
     * Becomes true once any earlier pick is deselected and is returned under "isRemoveHis".
     */
    private boolean removeHistory = false;
    /**
     * Replaced in bindViews by the Intent's list, shrinks as earlier picks are deselected, and is
     * returned under "from".
     */
    private ArrayList<String> allSelectedPictures = new ArrayList<>();       // 之前已选中的图片

    @Override
    protected void initActivityRefs() {
        // The no-title feature is requested first, because Android rejects feature requests made
        // after content has been added to the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        super.initActivityRefs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_picture;
    }

    /**
     * 初始化view
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 4);
        // Both the extras and the "allSelectedPicture" list are required here, since size() is
        // called on the list right away.
        allSelectedPictures = getIntent().getExtras().getStringArrayList("allSelectedPicture");
        preSelectedCount = allSelectedPictures.size();
        context2 = this;
        contentResolver = getContentResolver();
        // Must come after contentResolver and context2 are set, because initViews ends by querying
        // the media store and the adapters inflate views with context2.
        initViews();
    }

    /**
     * “选择”被点击（显示/隐藏专辑列表)
     */
    public void select(View v) {
        if (dirListView.getVisibility() == View.VISIBLE) {
            slideOutDirList();
        } else {
            dirListView.setVisibility(View.VISIBLE);
            slideInDirList();
            // Refreshing on open makes the check mark follow the current selectedAlbum.
            dirAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 滑入专辑列表
     */
    public void slideInDirList() {
        // Starts one full own height below (y from 1f to 0f) and slides up into place over 200 ms.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(200);
        dirListView.startAnimation(anim);
    }

    /**
     * 滑出专辑列表
     */
    public void slideOutDirList() {
        // Reverse slide; the list is made INVISIBLE only in onAnimationEnd, so it stays visible
        // while it moves out.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(200);
        dirListView.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                dirListView.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * “确定”被点击(将newlySelected中的图片返回给启动该Activity的Activity)
     */
    public void ok(View v) 		{
        // Sends the new picks, the possibly shortened earlier list and the removal flag, so the
        // caller can rebuild its full selection.
        Intent intent = new Intent();

        intent.putExtra(EXTRA_SELECTED_PICTURE, newlySelected);
        intent.putExtra("from", allSelectedPictures);
        intent.putExtra("isRemoveHis",removeHistory);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // 初始化全部图片(专辑列表)
        allPicturesAlbum = new AlbumInfo();
        // setDirPath derives the album name from this string as well.
        allPicturesAlbum.setDirPath(getResources().getString(R.string.dir_all_pictures));
        selectedAlbum = allPicturesAlbum;
        albums.add(allPicturesAlbum);

        // 确定Button
        okButton = (Button) findViewById(R.id.btn_ok);
        // With two earlier picks and a limit of 4 the label ends in "(2/4)".
        okButton.setText(getResources().getString(R.string.complete) + "(" + preSelectedCount + "/" + maxNum + ")");

        selectButton = (Button) findViewById(R.id.btn_select);

        // 照片墙
        gridView = (GridView) findViewById(R.id.gridview);
        pictureAdapter = new PictureAdapter();
        gridView.setAdapter(pictureAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Position 0 is the camera tile; other cells handle taps through the click
                // listener on their own cover view.
                if (position == 0) {
                    openCamera();
                }
            }
        });

        // 专辑列表
        dirListView = (ListView) findViewById(R.id.listview);
        dirAdapter = new AlbumAdapter();
        dirListView.setAdapter(dirAdapter);
        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Positions match albums indices because AlbumAdapter renders that list directly.
                selectedAlbum = albums.get(position);
                slideOutDirList();
                pictureAdapter.notifyDataSetChanged();
                selectButton.setText(selectedAlbum.getName());
            }
        });

        // 加载图片
        loadImages();
    }

    /**
     * 打开相机拍照，已达到可选数量上限时只做提示
     */
    protected void openCamera() {
        // The +1 counts the photo about to be taken: 3 earlier picks, 0 new ones and a limit of 4
        // give 4, which is allowed, while one more pick gives 5 and only a toast.
        if (preSelectedCount + newlySelected.size() + 1 > maxNum) {
            long currentTime = Calendar.getInstance().getTimeInMillis();    // 当前时间
            if (currentTime - lastToastTime > TOAST_INTERVAL) {            // 距离上次Toast已超过规定间隔，才显示
                lastToastTime = currentTime;
                ToastUtils.show( getResources().getString(R.string.chose_at_most)+ maxNum  + getResources().getString(R.string.sheet));
            }
        } else {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Also stores the file path in cameraImagePath for onActivityResult.
            Uri photoUri = createCameraUri();
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(openCameraIntent, REQUEST_CAMERA);
        }
    }

    /**
     * 在公共图片目录的Night文件夹下生成照片的存储地址，文件名形如IMG_yyyyMMdd_HHmmss.jpg
     *
     * @return 照片地址，目录创建失败时为null
     */
    protected Uri createCameraUri() {
        Uri outputFileUri = null;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");
        // mkdirs is tried only when the folder is missing; if it fails, null is returned and
        // cameraImagePath keeps its previous value.
        if (!file.exists() && !file.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
        } else {
            // The timestamp has second resolution and uses the default locale and time zone.
            String path = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File newfile = new File(file.getPath() + File.separator + "IMG_" + path + ".jpg");
            cameraImagePath = newfile.getAbsolutePath();
            outputFileUri = Uri.fromFile(newfile);
        }
        return outputFileUri;
    }

    /**
     * Only resultCode and cameraImagePath are checked, and the result carries just newlySelected,
     * not "from" or "isRemoveHis".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍摄成功
        if (resultCode == RESULT_OK && cameraImagePath != null) {
            newlySelected.add(cameraImagePath);    // 将本张照片放入newlySelected

            // 返回选中的图片
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECTED_PICTURE, newlySelected);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // 返回
    public void back(View v) {
        onBackPressed();
    }

    private void loadImages() {
        Cursor cursor = null;
        String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";    // 根据照片被加入的时间降序排序
        // Reads only the DATA path column of external images, newest first by DATE_ADDED.
        cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, "", null, orderBy);
        // On an empty result no album gets images and the all-pictures album gets no cover.
        if (cursor.moveToFirst()) {
            AlbumInfo eachAlbum;
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The newest picture becomes the cover of the "all pictures" album.
            allPicturesAlbum.setCoverPath(cursor.getString(columnIndex));
            String filePath;
            do {
                filePath = cursor.getString(columnIndex);
                // Every row goes into the all-pictures album, even one whose folder cannot be
                // determined.
                allPicturesAlbum.images.add(new ImageItem(filePath));
                File parentFile = new File(filePath).getParentFile();
                // A path without a parent is kept out of the per-folder albums only.
                if (null == parentFile)
                    continue;
                String parentPath = parentFile.getAbsolutePath();

                // 通过path得到所属专辑
                if (!albumIndexMap.containsKey(parentPath)) {
                    eachAlbum = new AlbumInfo();
                    eachAlbum.setDirPath(parentPath);
                    // Rows come newest first, so the first file seen in a folder becomes its
                    // cover.
                    eachAlbum.setCoverPath(filePath);
                    albums.add(eachAlbum);
                    // The new album was just appended, so its index is albums.size() - 1.
                    albumIndexMap.put(parentPath, albums.indexOf(eachAlbum));
                } else {
                    eachAlbum = albums.get(albumIndexMap.get(parentPath));
                }
                eachAlbum.images.add(new ImageItem(filePath));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The map is only needed during this single load.
        albumIndexMap = null;
    }

    /**
     * 用于表示一张照片
     */
    class ImageItem {
        /**
         * May be null or empty when the media store row has no path; getView then shows a default
         * image.
         */
        String path;

        public ImageItem(String path) {
            super();
            this.path = path;
        }
    }

    /**
     * 表示一个专辑
     */
    class AlbumInfo {
        /**
         * Filled by loadImages in newest-first order.
         */
        public List<ImageItem> images = new ArrayList<>();
        private String dirPath;
        private String coverPath;
        private String name;

        public String getDirPath() {
            return dirPath;
        }

        public void setDirPath(String dirPath) {
            this.dirPath = dirPath;
            // The name keeps the leading slash: "/storage/emulated/0/DCIM/Camera" gives "/Camera".
            int lastIndexOf = this.dirPath.lastIndexOf("/");
            this.name = this.dirPath.substring(lastIndexOf);
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 照片墙的Item
     */
    class PictureViewHolder {
        SimpleDraweeView cover;        // 封面图像
        ImageView checkIcon;    // “已选择”图标
        View maskView;                // 已经选择的照片会盖上一层暗色
    }

    /**
     * 照片墙
     */
    class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra cell is the camera tile at position 0, so image i sits at position i + 1.
            return selectedAlbum.images.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final PictureViewHolder holder;
            View view;
            // Reuses a recycled cell and its holder when one is passed in, inflating only
            // otherwise.
            if (convertView == null) {
                view = View.inflate(context2, R.layout.grid_item_picture, null);

                holder = new PictureViewHolder();
                holder.cover = (SimpleDraweeView) view.findViewById(R.id.iv);
                holder.checkIcon = (ImageView) view.findViewById(R.id.check);
                holder.maskView = view.findViewById(R.id.mask);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (PictureViewHolder) view.getTag();
            }

            if (position == 0) {
                holder.cover.setImageResource(R.drawable.pickphotos_to_camera_normal);
                holder.checkIcon.setVisibility(View.INVISIBLE);
                // A recycled cell may carry the check icon or mask from an image, so the camera
                // tile hides both.
                holder.maskView.setVisibility(View.GONE);
            } else {
                holder.checkIcon.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind, so it always refers to the item and
                // holder currently shown in this cell.
                final PictureViewHolder itemHolder = holder;
                final ImageItem item = selectedAlbum.images.get(position - 1);
                // An empty or null path falls back to the default drawable.
                if (!TextUtils.isEmpty(item.path)) {
                    Picasso.with(context2).load("file://" + item.path).into(holder.cover);
                } else {
                    Picasso.with(context2).load(R.drawable.img_default).into(holder.cover);
                }

                // A picture counts as selected if it is in either the new or the earlier list.
                boolean isSelectedState = newlySelected.contains(item.path) || allSelectedPictures.contains(item.path);
                // 如果已被选中(newlySelected或allSelectedPictures中包含本图片的地址)
                if (isSelectedState) {
                    holder.maskView.setVisibility(View.VISIBLE);    // 设置这个显示暗色蒙板,覆盖在图片上面
                } else {
                    holder.maskView.setVisibility(View.GONE);
                }
                holder.cover.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A tap on a cell whose check icon is already selected is a deselect and
                        // is always allowed; any other tap is refused with a throttled toast once
                        // the total would pass maxNum.
                        if (!itemHolder.checkIcon.isSelected() && preSelectedCount + newlySelected.size() + 1 > maxNum) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();    // 当前时间
                            if (currentTime - lastToastTime > TOAST_INTERVAL) {            // 距离上次Toast已超过规定间隔，才显示
                                lastToastTime = currentTime;
                                ToastUtils.show( getResources().getString(R.string.chose_at_most)+ maxNum + getResources().getString(R.string.sheet));
                            }
                        } else {
                            // New picks are checked first, then earlier picks; only a path in
                            // neither list is added.
                            if (newlySelected.contains(item.path)) {
                                newlySelected.remove(item.path);
                            } else if (allSelectedPictures.contains(item.path)) {
                                allSelectedPictures.remove(item.path);
                                // Kept in step with the shortened list so the limit check and
                                // label count stay right.
                                preSelectedCount--;
                                removeHistory = true;
                            } else {
                                newlySelected.add(item.path);
                            }
                            // Enabled state depends only on whether there are new picks.
                            okButton.setEnabled(newlySelected.size() > 0);
                            // Shows new plus earlier picks against the limit, for example "(3/4)".
                            okButton.setText(getResources().getString(R.string.complete) + "("
                                    + (newlySelected.size() + preSelectedCount) + "/" + maxNum + ")");

                            boolean isSelectedStateNow = newlySelected.contains(item.path)
                                    || allSelectedPictures.contains(item.path);
                            // The cell is updated in place rather than rebinding the whole grid.
                            itemHolder.checkIcon.setSelected(isSelectedStateNow);    // 设置checkIcon是否选中
                            if (isSelectedStateNow) {
                                itemHolder.maskView.setVisibility(View.VISIBLE);        // 设置盖上遮罩或取消遮罩
                            } else {
                                itemHolder.maskView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // The listener above reads this selected state to tell a deselect from a new pick.
                holder.checkIcon.setSelected(isSelectedState);
            }
            return view;
        }

    }

    /**
     * 专辑列表的Item
     */
    class AlbumViewHolder {
        SimpleDraweeView cover;            // 封面图像
        TextView nameView, countView;    // 专辑名称,专辑里的照片数
        ImageView checkIcon;            // “已选择”图标
    }

    /**
     * 专辑列表
     */
    class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Includes the all-pictures album at position 0.
            return albums.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            AlbumViewHolder holder;
            if (convertView == null) {
                view = View.inflate(context2, R.layout.list_dir_item, null);
                holder = new AlbumViewHolder();
                holder.cover = (SimpleDraweeView) view.findViewById(R.id.id_dir_item_image);
                holder.nameView = (TextView) view.findViewById(R.id.id_dir_item_name);
                holder.countView = (TextView) view.findViewById(R.id.id_dir_item_count);
                holder.checkIcon = (ImageView) view.findViewById(R.id.choose);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (AlbumViewHolder) view.getTag();
            }
            AlbumInfo item = albums.get(position);
            Picasso.with(context2).load("file://" + item.getCoverPath()).into(holder.cover);
            // The image count is followed by the unit string resource.
            holder.countView.setText(item.images.size() + getResources().getString(R.string.sheet));
            holder.nameView.setText(item.getName());
            // Compared by reference, so only the album object held in selectedAlbum shows the
            // check mark.
            holder.checkIcon.setVisibility(selectedAlbum == item ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
