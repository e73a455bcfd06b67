/*
 * RecyclerView adapter that lists LocalMedia audio items, where tapping a row's audio area plays
 * or stops it and tapping its check area toggles selection. Playback state lives in
 * playingPosition plus each item's checked flag, which decides whether a row shows the pause or
 * start icon. Selection state lives in selectedList plus each item's compressed flag, capped at
 * maxSelect. The standard view-holder callbacks delegate to onCreateItemView and bindItemView, and
 * an optional listener hears about playback starts and selection changes.
 */
package com.beldelia.medical_case.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.MediaPlayerManager;

public class AudioSelectAdapter extends RecyclerView.Adapter {

    private final List<LocalMedia> mediaList;
    /**
     * Kept in the order items were picked, and the same list object is passed to the listener on
     * every change.
     */
    private final List<LocalMedia> selectedList = new ArrayList<>();
    private final int maxSelect;
    private final Context context;
    private SelectChangedListener listener;
    /**
     * Adapter position of the row last started, or -1 when nothing is playing or playback has
     * completed.
     */
    private int playingPosition = -1;

    public AudioSelectAdapter(Context context, List<LocalMedia> mediaList, int maxSelect) {
        this.context = context;
        this.mediaList = mediaList;
        this.maxSelect = maxSelect;
    }

    public AudioViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.adapter_audio_select, parent, false);
        return new AudioViewHolder(itemView);
    }

    public void bindItemView(final AudioViewHolder holder, final int position) {
        final LocalMedia media = mediaList.get(position);
        final LinearLayout singerLayout = holder.singerLayout;
        // The checked flag marks the playing row, so rebinding after notifyDataSetChanged restores
        // the right icon.
        if (media.isChecked()) {
            singerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_audio_pause));
        } else {
            singerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_audio_start));
        }
        // Duration is shown as is, followed by a seconds unit.
        holder.timeText.setText(media.getDuration() + "秒");
        holder.audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing file shows a toast and returns before any playback or checked state
                // changes.
                if (!new File(media.getPath()).exists()) {
                    ToastUtils.showShort("文件已不存在");
                    return;
                }
                singerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_audio_pause));
                // Same row tapped: a checked row is stopped and reverted, an unchecked one
                // restarts. Another row tapped: all checked flags are cleared first so only one
                // row shows pause. For example, with row 2 playing, a tap on row 5 unchecks row 2,
                // checks row 5 and sets playingPosition to 5.
                if (playingPosition == position) {
                    if (media.isChecked()) {
                        media.setChecked(false);
                        MediaPlayerManager.release();
                        singerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_audio_start));
                        return;
                    } else {
                        media.setChecked(true);
                    }
                } else {
                    for (int i = 0; i < mediaList.size(); i++) {
                        mediaList.get(i).setChecked(false);
                    }
                    media.setChecked(true);
                }
                playingPosition = position;
                notifyDataSetChanged();
                // Releasing before play stops whatever track was running, so only one plays at a
                // time.
                MediaPlayerManager.release();
                MediaPlayerManager.play(media.getPath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // After completion playingPosition is -1, so the next tap on this row
                        // takes the other-row branch and starts playback again.
                        singerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_audio_start));
                        playingPosition = -1;
                    }
                });
                if (listener != null) {
                    listener.onAudioPlay(position, media.getPath());
                }
            }
        });
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!new File(media.getPath()).exists()) {
                    ToastUtils.showShort("文件已不存在");
                    return;
                }
                toggleSelection(holder, media);
            }
        });
        // The check indicator mirrors the compressed flag, which this adapter uses as the
        // selection marker.
        holder.checkText.setSelected(media.isCompressed());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((AudioViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mediaList == null ? 0 : mediaList.size();
    }

    private void toggleSelection(AudioViewHolder holder, LocalMedia media) {
        // The current state is read from the view, not from selectedList.
        boolean isSelected = holder.checkText.isSelected();
        if (isSelected) {
            // Matching is by path, so an equal-path entry is removed even when it is a different
            // LocalMedia object; the break right after remove stops the loop from iterating the
            // modified list.
            for (LocalMedia item : selectedList) {
                if (item.getPath().equals(media.getPath())) {
                    selectedList.remove(item);
                    break;
                }
            }
        } else {
            // At the cap, a toast is shown and neither the list nor the flag changes.
            if (selectedList.size() >= maxSelect) {
                ToastUtils.showShort("最多可选4个语音文件");
                return;
            }
            selectedList.add(media);
        }
        // The flag is flipped only after the list update succeeds; notifyDataSetChanged then
        // rebinds so the check view shows it.
        media.setCompressed(!isSelected);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedList);
        }
    }

    /**
     * Replaces any earlier listener; null stops both callbacks.
     */
    public void setOnPhotoSelectChangedListener(SelectChangedListener listener) {
        this.listener = listener;
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout audioLayout;
        public LinearLayout singerLayout;
        public TextView timeText;
        public LinearLayout checkLayout;
        public TextView checkText;

        AudioViewHolder(View itemView) {
            super(itemView);
            audioLayout = (RelativeLayout) itemView.findViewById(R.id.audio_rel);
            singerLayout = (LinearLayout) itemView.findViewById(R.id.iea_ll_singer);
            timeText = (TextView) itemView.findViewById(R.id.voice_time);
            checkLayout = (LinearLayout) itemView.findViewById(R.id.ll_check);
            checkText = (TextView) itemView.findViewById(R.id.check);
        }
    }

    public interface SelectChangedListener {
        void onSelectionChanged(List<LocalMedia> selected);
        void onAudioPlay(int position, String path);
    }
}
