/*
 * Read-only RecyclerView adapter for a detail page's media list, using the same item layout as the
 * editing grid. The row count equals the list size, so every row binds a media item, and the
 * delete button is hidden when each holder is made. Each row loads a thumbnail with Glide from the
 * cut, compressed or original path, shows the item's duration, and passes taps to a
 * GridImageAdapter.ItemClickListener when one is set.
 */
package com.beldelia.medical_case.yian_write.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldelia.medical_case.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class YiAnDetailPhotoVedioAdapter extends RecyclerView.Adapter {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected GridImageAdapter.ItemClickListener itemClickListener;
    private List<LocalMedia> medias = new ArrayList<>();
    private final LayoutInflater inflater;
    private final Context context;

    public YiAnDetailPhotoVedioAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMedias(List<LocalMedia> medias) {
        // Stores the caller's list itself and does not notify the adapter.
        this.medias = medias;
    }

    @Override
    public int getItemCount() {
        return this.medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Bound positions run from 0 to size - 1 and isAddPosition matches only size, so every row
        // bound here is TYPE_PICTURE.
        return isAddPosition(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    /**
     * viewType is not used; one layout serves every row.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((YiAnDetailPhotoVedioAdapter.ViewHolder) holder, i);
    }

    /**
     * 是否添加图片
     *
     * @param position
     */
    private boolean isAddPosition(int position) {
        return position == (medias.size() == 0 ? 0 : medias.size());
    }

    public void bindHolder(final ViewHolder holder, final int position) {

                LocalMedia media = medias.get(position);
                int mimeType = media.getMimeType();
                String path = "";
                // The compressed path is used whenever the item was compressed. The cut path is
                // used only when the item was cut without compression; otherwise the original path
                // is used.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }

                if (media.isCompressed()) {
                    // The compressed file size is logged in whole kilobytes, so 153,600 bytes logs
                    // as 150k.
                    Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                    Log.i("压缩地址::", media.getCompressPath());
                }

                Log.i("原图地址::", media.getPath());

                int pictureType = PictureMimeType.isPictureType(media.getPictureType());
                if (media.isCut()) {
                    Log.i("裁剪地址::", media.getCutPath());
                }
                long duration = media.getDuration();
                // The label shows for picture type 2 and for audio; audio gets the audio icon and
                // every other type the video icon.
                holder.durationText.setVisibility(pictureType == 2 ? View.VISIBLE : View.GONE);
                if (mimeType == PictureMimeType.ofAudio()) {
                    holder.durationText.setVisibility(View.VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                    StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                    StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
                }
                // Unlike the editing grid, the label text here is the duration formatted by
                // DateUtils.timeParse.
                holder.durationText.setText(DateUtils.timeParse(duration));
                if (mimeType == PictureMimeType.ofAudio()) {
                    // Audio items get a fixed placeholder instead of a loaded thumbnail.
                    holder.thumbImage.setImageResource(R.drawable.audio_placeholder);
                } else {
                    // Other items load centre-cropped with a colour placeholder, and Glide's disk
                    // cache keeps both the source data and the transformed result.
                    RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.home_item_color_bg).diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(holder.itemView.getContext())
                         .load(path)
                         .apply(options)
                         .into(holder.thumbImage);
                }
                // A listener is attached only when one was set before binding. The click reads the
                // current adapter position, which is NO_POSITION if the row is being removed.
                if (itemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int adapterPosition = holder.getAdapterPosition();


                            itemClickListener.onItemClick(adapterPosition, v);

                        }
                    });
                }
    }

    /**
     * Set the listener before rows are bound; rows bound earlier get no click listener until they
     * are rebound.
     */
    public void setOnItemClickListener(GridImageAdapter.ItemClickListener l) {
        itemClickListener = l;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
     LinearLayout deleteLayout;
        TextView durationText;

        /**
         * Each holder hides its delete button once when it is created, and bindHolder never shows
         * it again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.thumbImage = (ImageView) itemView.findViewById(R.id.fiv);
            this.deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_del);
            this.durationText = (TextView) itemView.findViewById(R.id.tv_duration);
            // 详情页不显示删除按钮
            deleteLayout.setVisibility(View.GONE);
        }
    }

}
