/*
 * Shows recordings held as LocalMedia in a list shared with the caller. The caller adds entries
 * with addAudio and, from the listener's onItemDelete, removes them with removeMedia. Playback
 * goes through the static MediaPlayerManager, which releases any current player before each new
 * clip, so at most one clip plays at a time.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Grid of recordings, at most maxCount. A tap plays the clip and shows the pause sign on its cell
 * until playback ends; when editable, each cell's delete sign reports the clip to the listener.
 */
public class AudioListAdapter extends BaseAdapter {
    private final Context context;
    private final List<LocalMedia> mediaList;
    /**
     * Upper bound on the number of entries; only addAudio checks it.
     */
    private final int maxCount;
    private final boolean editable;
    /**
     * May stay null; each tap then still plays or does nothing, but nothing is reported.
     */
    private AudioItemListener listener;

    public AudioListAdapter(Context context, List<LocalMedia> mediaList, int maxCount, boolean editable) {
        this.context = context;
        this.mediaList = mediaList;
        this.maxCount = maxCount;
        this.editable = editable;
    }

    public void setOnItemDeleteListener(AudioItemListener listener) {
        this.listener = listener;
    }

    public void addAudio(RecordedAudio audio) {
        // Once the list holds maxCount entries, any further recording is dropped silently, with no
        // callback.
        if (mediaList.size() >= maxCount) {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(audio.getFilePath());
        // The recorder's time is stored as the duration and is later shown as that number followed
        // by 秒.
        media.setDuration((long) audio.getTime());
        mediaList.add(media);
        notifyDataSetChanged();
    }

    /**
     * Only removes the entry; it does not delete the file, and an index outside the list throws.
     */
    public void removeMedia(int index) {
        mediaList.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Resets only the cell it is given; a null layout does nothing.
     */
    public void stopAllAnimations(LinearLayout playingLayout) {
        if (playingLayout != null) {
            playingLayout.setBackgroundResource(R.drawable.icon_audio_start);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public LocalMedia getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_audio_list, parent, false);
        }
        final LocalMedia media = getItem(position);
        final LinearLayout audioLayout = convertView.findViewById(R.id.ll_audio);
        // Every bind resets the cell to the play icon because convertView may be a recycled cell
        // that was showing the pause icon.
        audioLayout.setBackgroundResource(R.drawable.icon_audio_start);
        ((TextView) convertView.findViewById(R.id.tv_audio_time)).setText(media.getDuration() + "秒");
        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioLayout.setBackgroundResource(R.drawable.icon_audio_pause);
                // Releasing first stops any clip already playing before the new one starts.
                MediaPlayerManager.release();
                MediaPlayerManager.play(media.getPath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Runs when the clip ends and turns this cell back to the play icon.
                        stopAllAnimations(audioLayout);
                    }
                });
                if (listener != null) {
                    // Passes the layout, so the caller can reset this cell with stopAllAnimations,
                    // for example when another clip starts.
                    listener.onItemPlay(position, audioLayout);
                }
            }
        });
        View deleteView = convertView.findViewById(R.id.iv_audio_del);
        // The delete sign is hidden entirely when the list is read-only.
        deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tap only reports position and path; the entry stays in the list until
                    // the caller calls removeMedia.
                    listener.onItemDelete(position, media.getPath());
                }
            }
        });
        return convertView;
    }

    public interface AudioItemListener {
        void onItemPlay(int position, LinearLayout layout);

        void onItemDelete(int position, String path);
    }
}
