/*
 * Shows the songs of one category, whose id and title arrive in the intent extras "cid" and
 * "name", and loads further pages as the list scrolls. loadSongs posts a cat_songs request for the
 * current page through LoadSongs. A non-empty result is appended to songs and advances page; an
 * empty result sets endReached and removes the adapter's loading row. Tapping a song opens
 * RingtoneActionsFragment with its title, url and id.
 */
package net.mivorio.dev58853.app253634.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.mivorio.dev58853.app253634.Adapter.RingtoneAdapter;
import net.mivorio.dev58853.app253634.EndlessRecyclerViewScroll.EndlessRecyclerViewScrollListener;
import net.mivorio.dev58853.app253634.Fragment.RingtoneActionsFragment;
import net.mivorio.dev58853.app253634.Listener.RingtoneActionListener;
import net.mivorio.dev58853.app253634.Listener.RingtoneListener;
import net.mivorio.dev58853.app253634.Load.LoadSongs;
import net.mivorio.dev58853.app253634.Method.Methods;
import net.mivorio.dev58853.app253634.R;
import net.mivorio.dev58853.app253634.SharedPref.Setting;
import net.mivorio.dev58853.app253634.item.ItemSong;

public class CategoriesActivity extends AppCompatActivity implements RingtoneActionListener {

    /**
     * This is the same list object the adapter shows, so appending to it and notifying is enough
     * to display a new page.
     */
    private final ArrayList<ItemSong> songs = new ArrayList<>();
    private RingtoneAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar loadingBar;
    private Methods methods;
    private String cid;
    /**
     * The page to request next. It is counted here rather than taken from the scroll listener's
     * page argument, and it rises only when a page returns songs.
     */
    private int page = 1;
    private boolean endReached = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_fragment);
        setTitle(getIntent().getStringExtra("name"));
        cid = getIntent().getStringExtra("cid");
        methods = new Methods(this);
        loadingBar = findViewById(R.id.load_video);
        recyclerView = findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Example: the first page of 10 songs plus the loading row gives 11 items.
                // Scrolling to position 8 fires this and requests page 2. Once endReached is set,
                // further scroll calls are ignored.
                if (!endReached) {
                    loadSongs();
                }
            }
        });
        loadSongs();
    }

    private void loadSongs() {
        new LoadSongs(new RingtoneListener() {
            @Override
            public void onStart() {
                // The full-screen spinner appears only for the first load; later pages show the
                // adapter's loading row instead.
                if (songs.isEmpty()) {
                    loadingBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEnd(String success, ArrayList<ItemSong> arrayList) {
                loadingBar.setVisibility(View.GONE);
                // LoadSongs also delivers an empty list after a network or JSON error, so a failed
                // load ends paging too.
                if (arrayList.isEmpty()) {
                    endReached = true;
                    if (adapter != null) {
                        adapter.hideHeader();
                    }
                } else {
                    page++;
                    songs.addAll(arrayList);
                    if (adapter == null) {
                        // The adapter is created on the first non-empty page. Its play callback
                        // copies songs into the shared queue and stores the tapped position, which
                        // RingtoneAdapter.play then reads.
                        adapter = new RingtoneAdapter(CategoriesActivity.this, songs, playPos_rc -> {
                            Setting.arrayList_play_rc.clear();
                            Setting.arrayList_play_rc.addAll(songs);
                            Setting.playPos_rc = playPos_rc;
                        }, CategoriesActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, methods.getAPIRequest("cat_songs", page, "", cid, "", "", "", "", "", "", "", "", "", "", "", "", "",
                null)).execute();
    }

    @Override
    public void onPerformMainAction(String title, String song_url, String id_download) {
        Bundle bundle = new Bundle();
        bundle.putString("ringtoneName", title);
        bundle.putString("ringtoneUrl", song_url);
        bundle.putString("ringtoneId", id_download);

        RingtoneActionsFragment df = new RingtoneActionsFragment();
        df.setArguments(bundle);
        df.show(getSupportFragmentManager(), "tag");
    }
}
