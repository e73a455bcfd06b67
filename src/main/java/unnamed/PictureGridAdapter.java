/*
 * Grid adapter for picked photos plus an optional "add" cell. A LocalMedia whose path is "add"
 * acts as the placeholder; it is kept in the caller's list and sorted by position, so it normally
 * ends last. Tapping the add cell checks storage and permissions, then hands the adapter's
 * requestCode to the click listener. The camera or gallery opened with openCamera or openGallery
 * returns under that same code, and addPicture inserts the result. Tapping a photo opens the
 * gallery screen, and the delete icon either removes local photos here or passes remote ones to
 * the delete listener.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.view.RoundAngleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressWarnings("all")
public class PictureGridAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * The caller's list, not a copy; the constructor, addPicture and deleteMedia change it in
     * place.
     */
    private final List<LocalMedia> mediaList;
    private PictureGridAdapter.OnPictureClickListener pictureClickListener;
    private PictureGridAdapter.OnItemDeleteListener itemDeleteListener;
    private boolean deletable = false;
    private String photoPath;
    private int maxCount = 3;
    /**
     * Identifies this grid: it is passed to both listeners, used for camera and gallery results,
     * and picks the sort position in addPicture.
     */
    private int requestCode=909;

    @Override
    public Object getItem(int position) {
        return getMedia(position);
    }

    public PictureGridAdapter(Activity activity, List<LocalMedia> mediaList, int count, boolean deletable, int requestCode) {
        this.activity = activity;
        this.mediaList = mediaList;
        this.deletable = deletable;
        this.maxCount = count;
        this.requestCode=requestCode;
        // The placeholder is added only for deletable grids with room left. Its position of
        // count*2 sorts it after photos placed at 0 to 3 once count is at least 2; for example,
        // count 3 gives 6.
        if (deletable && this.mediaList.size() < count) {
            LocalMedia entity = new LocalMedia();
            entity.setPath("add");
            entity.setPosition(count * 2);
            this.mediaList.add(entity);
        }
        // Collections.sort is stable, so items with equal positions keep their list order.
        Collections.sort(mediaList, positionComparator);
    }

    /**
     * Counts real photos only, skipping the placeholder; a null or empty list gives 0.
     */
    public int countMedia() {
        int count = 0;
        if (mediaList != null && !mediaList.isEmpty()) {
            for (LocalMedia entity : mediaList) {
                if (!entity.getPath().equals("add")) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        // Includes the placeholder cell.
        return mediaList == null ? 0 : mediaList.size();
    }

    public LocalMedia getMedia(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_picture_adapter, parent, false);
            holder = new PictureViewHolder();
            holder.imageView = (RoundAngleImageView) convertView.findViewById(R.id.imageView1);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.image_del);
            holder.leftBottomIcon = (ImageView) convertView.findViewById(R.id.iv_left_bottom_icon);
            holder.addLayout = (RelativeLayout) convertView.findViewById(R.id.image_add);
            convertView.setTag(holder);

        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        final LocalMedia media = getMedia(position);
        // Rows are reused, so each branch sets the visibility of the add layout again and, where
        // needed, of the delete icon.
        if (media.getPath().equals("add")) {

            holder.addLayout.setVisibility(View.VISIBLE);

            holder.deleteView.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // 检查SD卡是否挂载
                    if (!SDCardUtils.isSDCardEnable()) {
                        SdCardToast.showSdCardUnavailable();
                    } else {
                        // For example, prefix yya, the compact current time and adapter index 2
                        // give yya_<time>_2.
                        String fileName = Constants.prefix + "_" + TimeUtil.getCurrentCompactDateTime() +"_"+position;//拍照图片存储名称
                        String folderPath = AppConfig.IMAGE_ADDRESS;//图片存放路径
                        File folder = new File(folderPath);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        photoPath = folderPath + File.separator + fileName + ".jpg";
                        // The camera is not started here; requestCameraPermission passes only
                        // requestCode on to the listener.
                        requestCameraPermission(folderPath, fileName);
                    }
                }
            });
        } else {
            holder.addLayout.setVisibility(View.GONE);
            GlideUtil.loadImage(activity, media.getPath(), holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Collects every real photo path in list order. pos is the adapter index,
                    // which matches the index in this list while the placeholder sorts after all
                    // photos.
                    List<String> filePaths = new ArrayList<String>();
                    for (LocalMedia localMedia : mediaList) {
                        if (!"add".equals(localMedia.getPath())) {
                            filePaths.add(localMedia.getPath());
                        }
                    }
                    ARouter.getInstance().build("/ui/activity/GalleryActivity")
                            .withInt("pos", position)
                            .withString("fileUrl", "")
                            .withSerializable("imgs", (Serializable) filePaths)
                            .withString("title", "图片")
                            .withBoolean("showNum", true).navigation();
                }
            });
            if (deletable) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (media.getPath().startsWith("http://")) {
                            if (itemDeleteListener != null) {
                                itemDeleteListener.onItemDelete(requestCode, position);
                            }
                        } else {
                            deleteMedia(position);
                        }
                    }
                });
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class PictureViewHolder {
        RoundAngleImageView imageView;
        ImageView deleteView;
        ImageView leftBottomIcon;
        RelativeLayout addLayout;
    }

    String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 权限检测
     */
    private void requestCameraPermission(String folderPath, String fileName) {
        // Without both permissions, EasyPermissions asks for them with request code 1 and the
        // listener is not called, so the user has to tap again after granting.
        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            EasyPermissions.requestPermissions(activity, "选择图片需相关权限",
                    1, permissions);
        } else {

            if (pictureClickListener != null) {
                pictureClickListener.onPictureClick(requestCode);
            }
        }
    }

    /**
     * Results come back through the activity's onActivityResult under this grid's requestCode, so
     * several grids on one screen can be told apart.
     */
    public void openCamera() {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageFormat(".png")// 拍照保存图片格式后缀
                .setOutputCameraPath(AppConfig.IMAGE_ADDRESS) // 设置File文件保存路径..
                .compress(true)// 是否压缩
                .compressSavePath(AppConfig.IMAGE_ADDRESS)
                .cropCompressQuality(100)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(requestCode); //结果回调onActivityResult code
    }

    /**
     * Picks exactly one image; any exception while building or launching the picker is caught and
     * reported with a toast.
     */
    public void openGallery() {
        try {
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .isCamera(false)// 是否显示拍照按钮
                    .imageFormat(".png")
                    .setOutputCameraPath(AppConfig.IMAGE_ADDRESS) // 设置File文件保存路径..
                    .compress(true)// 是否压缩
                    .compressSavePath(AppConfig.IMAGE_ADDRESS)
                    .cropCompressQuality(100)// 裁剪压缩质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .forResult(requestCode);
        } catch (Exception e) {
            ToastUtils.showShort("文件已损坏，请重新选择");
        }
    }


    /**
     * 添加照片到adapter
     */
    public void addPicture(String path) {
        // For example, requestCode 102 gives position 2; the four picture codes map to 1, 2, 3 and
        // 0, and any other code keeps LocalMedia's default.
        LocalMedia entity = new LocalMedia();
        entity.setPath(path);
        entity.setPictureType("image/png");
        entity.setMimeType(1);
        if (requestCode == Constants.RESULT_PICTURE_PHOTO1){
            entity.setPosition(1);
        }else if (requestCode == Constants.RESULT_PICTURE_PHOTO2){
            entity.setPosition(2);
        }else if (requestCode == Constants.RESULT_PICTURE_PHOTO3){
            entity.setPosition(3);
        }else if (requestCode == Constants.RESULT_PICTURE_PHOTO4){
            entity.setPosition(0);
        }
        mediaList.add(entity);
        // Photos added to one grid share one position, so the stable sort keeps them in the order
        // they were added.
        Collections.sort(mediaList, positionComparator);
        // Once real photos reach maxCount, the last item is removed; that item is the placeholder
        // when it sorts last. For example, with maxCount 1 and code 101, [add(2)] becomes
        // [photo(1), add(2)], the count of 1 meets the limit, and [photo(1)] is left.
        if (countMedia() >= maxCount) {
            mediaList.remove(mediaList.size() - 1);
        }
        notifyDataSetChanged();
    }

    public interface OnPictureClickListener {
        void onPictureClick(int requestCode);
    }

    /**
     * 设置添加监听器
     */
    public void setOnPictureClickListener(PictureGridAdapter.OnPictureClickListener listener) {
        this.pictureClickListener = listener;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int requestCode, int position);
    }

    /**
     * 设置图片删除监听器
     */
    public void setOnItemDeleteListener(PictureGridAdapter.OnItemDeleteListener listener) {
        this.itemDeleteListener = listener;
    }

    /**
     * Removes by adapter index. It restores the placeholder with position twice maxCount if none is
     * left, so deleting from a full grid brings the add cell back.
     */
    public void deleteMedia(int position) {
        {
            // position is the adapter index and must be in range, or List.remove throws.
            mediaList.remove(position);
            Log.i("TAG", "delete = " + position + "");
            boolean hasAdd = false;
            for (int i = 0; i < mediaList.size(); i++) {
                if ("add".equals(mediaList.get(i).getPath())) {
                    hasAdd = true;
                    break;
                }
            }
            if (!hasAdd) {
                LocalMedia entity = new LocalMedia();
                entity.setPath("add");
                entity.setPosition(maxCount * 2);
                mediaList.add(entity);
                Collections.sort(mediaList, positionComparator);
            }
            notifyDataSetChanged();
        }
    }

    Comparator<LocalMedia> positionComparator = new Comparator<LocalMedia>() {
        @Override
        public int compare(LocalMedia lhs, LocalMedia rhs) {
            return comparePositions(lhs, rhs);
        }

        // Orders by ascending position and returns 0 for ties, so the stable sort leaves equal
        // items as they were.
        public int comparePositions(LocalMedia lhs, LocalMedia rhs) {
            if (lhs.getPosition() != rhs.getPosition()) {
                return lhs.getPosition() - rhs.getPosition();
            } else {
                return 0;
            }
        }
    };
}
