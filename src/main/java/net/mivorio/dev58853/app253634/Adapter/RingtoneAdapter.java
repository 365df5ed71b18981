/*
 * Shows songs with a play button on each row, followed by one trailing loading row while more
 * pages may come. Tapping a row hands its title, url and id to the RingtoneActionListener. Tapping
 * play first reports the position to the ClickListenerRecorder, which in CategoriesActivity fills
 * Setting.arrayList_play_rc and Setting.playPos_rc. play() then streams that entry with the single
 * MediaPlayer this adapter owns. playingPos marks the row that shows the pause icon.
 */
package net.mivorio.dev58853.app253634.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import net.mivorio.dev58853.app253634.Listener.ClickListenerRecorder;
import net.mivorio.dev58853.app253634.Listener.RingtoneActionListener;
import net.mivorio.dev58853.app253634.R;
import net.mivorio.dev58853.app253634.SharedPref.Setting;
import net.mivorio.dev58853.app253634.item.ItemSong;

public class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SONG = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    private final Context context;
    private final ArrayList<ItemSong> arrayList;
    private final ClickListenerRecorder clickListenerRecorder;
    private final RingtoneActionListener ringtoneActionListener;
    /**
     * While true, the item count includes one loading row at index arrayList.size(). hideHeader
     * turns it off, and nothing in this class turns it back on.
     */
    private boolean showHeader = true;
    private MediaPlayer mediaPlayer;
    /**
     * -1 matches no row, so every button shows the play icon.
     */
    private int playingPos = -1;

    public RingtoneAdapter(Context context, ArrayList<ItemSong> arrayList, ClickListenerRecorder clickListenerRecorder,
                           RingtoneActionListener ringtoneActionListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.clickListenerRecorder = clickListenerRecorder;
        this.ringtoneActionListener = ringtoneActionListener;
    }

    static class SongHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageButton play;

        SongHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            play = view.findViewById(R.id.play);
        }
    }

    /**
     * Example: with 10 songs and the header shown, position 10 is the loading row and positions 0
     * to 9 are songs.
     */
    public boolean isHeader(int position) {
        return showHeader && position == arrayList.size();
    }

    public void hideHeader() {
        showHeader = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_LOADING : VIEW_TYPE_SONG;
    }

    @Override
    public int getItemCount() {
        return arrayList.size() + (showHeader ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The loading row is a bare ProgressBar in an anonymous holder. onBindViewHolder skips it
        // through the instanceof check, and it gets no click listeners.
        if (viewType == VIEW_TYPE_LOADING) {
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(progressBar) {
            };
        }
        SongHolder holder = new SongHolder(LayoutInflater.from(context).inflate(R.layout.row_song, parent, false));
        holder.itemView.setOnClickListener(v -> {
            ItemSong song = arrayList.get(holder.getAdapterPosition());
            ringtoneActionListener.onPerformMainAction(song.getTitle(), song.getUrl(), song.getId());
        });
        holder.play.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Tapping the button of the row that is playing stops it, while tapping any other row
            // switches playback to that row.
            if (position == playingPos) {
                stop();
            } else {
                // This must run before play(), which reads the position and the queue from Setting
                // rather than from this adapter.
                clickListenerRecorder.onClick(position);
                play();
            }
            // Redraws all rows so the old and new rows swap their play and pause icons.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongHolder) {
            SongHolder songHolder = (SongHolder) holder;
            songHolder.title.setText(arrayList.get(position).getTitle());
            songHolder.play.setImageResource(position == playingPos
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private void play() {
        // Releasing any previous player first keeps at most one stream playing.
        stop();
        playingPos = Setting.playPos_rc;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(Setting.arrayList_play_rc.get(Setting.playPos_rc).getUrl());
            // prepareAsync returns at once, and playback starts in the prepared callback, so the
            // main thread does not wait on the network.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad url or index leaves no player and no row marked as playing.
            stop();
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPos = -1;
    }
}
