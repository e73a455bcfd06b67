/*
 * RecyclerView adapter for a grid of picked media items, optionally followed by one add tile. With
 * showCamera on and fewer than maxCount items, the row count is one more than the list size, and
 * the last position becomes the add tile, whose click goes to AddClickListener. Media tiles load a
 * thumbnail with Glide from the cut, compressed or original path. Their delete button posts a
 * RemoveVedioEvent on EventBus, and local items are also removed from the list at once. setMedias
 * keeps the caller's list itself, so removals here change that list.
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
import com.beldelia.medical_case.eventbus.RemoveVedioEvent;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GridImageAdapter extends RecyclerView.Adapter {
    /**
     * TYPE_CAMERA marks the add tile and TYPE_PICTURE a media item.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected ItemClickListener itemClickListener;
    private List<LocalMedia> medias = new ArrayList<>();
    private boolean showCamera = true;
    /**
     * Upper bound on items before the add tile disappears; the default is 10.
     */
    private int maxCount = 10;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * May be null, in which case taps on the add tile do nothing.
     */
    private final AddClickListener addListener;

    /**
     * 是否显示摄像头图片
     *
     * @param showCamera
     */
    public GridImageAdapter(Context context, boolean showCamera, AddClickListener addListener) {
        this.context = context;
        this.showCamera = showCamera;
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
    }

    /**
     * The value is only stored; no notify call is made.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Stores the given list itself rather than a copy, and does not notify the adapter.
     */
    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
    }

    /**
     * Example with maxCount 10: 3 items give 4 rows, with the add tile at position 3, and 10 items
     * give 10 rows with no add tile. With showCamera off, the count is always the list size.
     */
    @Override
    public int getItemCount() {
        // 如果允许显示摄像头
        return showCamera ? medias.size() < maxCount ? medias.size() + 1 : medias.size() : medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without showCamera, no position is an add tile.
        return showCamera && isAddPosition(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    /**
     * Both view types share one layout; the view type only changes how bindHolder fills it.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((GridImageAdapter.ViewHolder) holder, i);
    }

    /**
     * 是否添加图片
     *
     * @param position
     */
    private boolean isAddPosition(int position) {
        // The add position is always medias.size(), one past the last item. When the list holds
        // maxCount items, the row count stops below that position, so no add tile is bound.
        return position == (medias.size() == 0 ? 0 : medias.size());
    }

    public void bindHolder(final ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            // The add tile's delete button is INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            holder.thumbImage.setImageResource(R.mipmap.add_img);

            holder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        addListener.onAddClick();
                    }
                }
            });
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            // The delete button shows only when showCamera is on.
            if (showCamera) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
            }

            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at click time because earlier removals shift items.
                    // NO_POSITION means the row is already being removed, so the click is ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {

                        int type = PictureMimeType.isPictureType(medias.get(adapterPosition).getPictureType());
                        RemoveVedioEvent removeVedioEvent = new RemoveVedioEvent();
                        // Picture type 2 is tagged "vedio" and every other type "image"; the event
                        // also carries the item's path.
                        if (type == 2) {
                            removeVedioEvent.setItemType("vedio");
                        } else {
                            removeVedioEvent.setItemType("image");
                        }
                        removeVedioEvent.setMessage(medias.get(adapterPosition).getPath());
                        // Paths containing AppConfig.URL_VIEW_FILE are marked "net" and left in
                        // the list; only local items are removed here.
                        if (medias.get(adapterPosition).getPath().contains(AppConfig.URL_VIEW_FILE)) {
                            removeVedioEvent.setMy_type("net");
                        } else {
                            removeVedioEvent.setMy_type("local");

                            medias.remove(adapterPosition);
                            notifyItemRemoved(adapterPosition);
                            // Rebinding from the removed position refreshes the later rows, whose
                            // positions have moved down by one.
                            notifyItemRangeChanged(adapterPosition, medias.size());
                            // Example with maxCount 10: removing one of 10 items leaves 9, so the
                            // row count grows back to 10 and the add tile is inserted at position
                            // 9.
                            if (showCamera && medias.size() == maxCount - 1) {
                                notifyItemInserted(medias.size());
                            }
                        }
                        // The event is posted for both net and local items, after any local
                        // removal.
                        EventBus.getDefault().post(removeVedioEvent);
                    }

                }
            });
            LocalMedia media = medias.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // The compressed path is used whenever the item was compressed. The cut path is used
            // only when the item was cut without compression; otherwise the original path is used.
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
                // The compressed file size is logged in whole kilobytes, so 153,600 bytes logs as
                // 150k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The duration label shows for picture type 2 and, below, for audio. Its icon is the
            // audio icon for audio and the video icon otherwise.
            holder.durationText.setVisibility(pictureType == 2 ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            }
            // The label text is cleared, so only its icon shows in this grid.
            holder.durationText.setText("");
            if (mimeType == PictureMimeType.ofAudio()) {
                // Audio items get a fixed placeholder instead of a loaded thumbnail.
                holder.thumbImage.setImageResource(R.drawable.audio_placeholder);
            } else {
                // Other items load from the chosen path, centre-cropped, with a colour
                // placeholder, and Glide's disk cache keeps both the source data and the
                // transformed result.
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.home_item_color_bg).diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(holder.itemView.getContext())
                     .load(path)
                     .apply(options)
                     .into(holder.thumbImage);
            }
            // A listener is attached only if one was set before binding; rows bound earlier get
            // none until they are rebound.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * Holds the thumbnail, delete button and duration label from item_filter_image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        LinearLayout deleteLayout;
        TextView durationText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.thumbImage = (ImageView) itemView.findViewById(R.id.fiv);
            this.deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_del);
            this.durationText = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }

    public interface AddClickListener {
        void onAddClick();
    }
}
