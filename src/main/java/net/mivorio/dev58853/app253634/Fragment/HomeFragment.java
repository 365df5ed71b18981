/*
 * Lists all songs page by page in a single-column grid with endless scrolling. onCreateView
 * triggers loadSongs, and each non-empty result is appended to songs and copied into the shared
 * Setting play queue with position 0. setupAdapter then builds the static adapter the first time
 * and only notifies it on later, scroll-triggered loads, which set refresh. An empty page sets
 * endReached, after which scrolling only hides the loading header. A ringtone's main action opens
 * RingtoneActionsFragment as a dialog carrying its name, URL and id.
 */
package net.mivorio.dev58853.app253634.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.mivorio.dev58853.app253634.Adapter.RingtoneAdapter;
import net.mivorio.dev58853.app253634.EndlessRecyclerViewScroll.EndlessRecyclerViewScrollListener;
import net.mivorio.dev58853.app253634.Listener.ClickListenerRecorder;
import net.mivorio.dev58853.app253634.Listener.InterAdListener;
import net.mivorio.dev58853.app253634.Listener.RingtoneActionListener;
import net.mivorio.dev58853.app253634.Listener.RingtoneListener;
import net.mivorio.dev58853.app253634.Load.LoadSongs;
import net.mivorio.dev58853.app253634.Method.Methods;
import net.mivorio.dev58853.app253634.R;
import net.mivorio.dev58853.app253634.SharedPref.Setting;

public class HomeFragment extends Fragment implements RingtoneActionListener {

    /**
     * Static, so it is shared by all instances and reachable from other classes; each new first
     * load replaces it.
     */
    public static RingtoneAdapter adapter;

    public View view;
    Context context;
    RecyclerView recyclerView;
    /**
     * Drives the request page; it is incremented only on a non-empty result, and onLoadMore's own
     * page argument is ignored.
     */
    int page = 1;
    ArrayList songs;
    LoadSongs songsLoader;
    Methods methods;
    /**
     * False until the first scroll-triggered load; tells setupAdapter whether to build a new
     * adapter or just notify the existing one.
     */
    Boolean refresh = false;
    Boolean endReached = false;
    GridLayoutManager layoutManager;
    ProgressBar loadingBar;
    private int adCounter = 0;
    private AlertDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment, container, false);
        songs = new ArrayList();
        // The instance can outlive its view, so the paging state is reset each time a new view is
        // created.
        page = 1;
        refresh = false;
        endReached = false;
        loadingBar = view.findViewById(R.id.load_video);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take the full row width. With a span count of 1, every item already
                // spans one full column, so this matters only if the count is raised.
                return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!(endReached)) {

                    // Posting with zero delay runs the load after the current scroll callback
                    // returns. Setting refresh first makes the result notify the existing adapter
                    // rather than replace it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh = true;
                            loadSongs();
                        }
                    }, 0);
                } else {
                    adapter.hideHeader();
                }
            }
        });
        // Must exist before loadSongs, which builds its request through methods; the listener's
        // only effect is to redraw the list.
        methods = new Methods(getActivity(), new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                adapter.notifyDataSetChanged();
            }
        });
        loadSongs();
        createLoadingDialog();
        return view;
    }

    private void setupAdapter() {
        if (!refresh) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // A play tap copies the whole list into the shared Setting play queue and records
                // the tapped position.
                adapter = new RingtoneAdapter(getActivity(), songs, new ClickListenerRecorder() {
                    @Override
                    public void onClick(int playPos_rc) {
                        Setting.arrayList_play_rc.clear();
                        Setting.arrayList_play_rc.addAll(songs);
                        Setting.playPos_rc = playPos_rc;
                        adapter.notifyDataSetChanged();
                    }
                }, this);
                recyclerView.setAdapter(adapter);
            }
        } else {
            // Keeps the current adapter, and with it the scroll position, after new songs have
            // been appended to the list it was given.
            adapter.notifyDataSetChanged();
        }
    }

    private void loadSongs() {
        songsLoader = new LoadSongs(new RingtoneListener() {
            @Override
            public void onStart() {
                // The spinner appears only for the first page; later pages rely on the adapter's
                // header.
                if (songs.size()==0)
                    loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(String success, ArrayList arrayList) {
                if (arrayList.size() == 0) {
                    endReached = true;
                    // hideHeader can throw, for example when no adapter has been built yet; the
                    // catch then hides the spinner so it does not stay visible.
                    try {
                        adapter.hideHeader();
                    } catch (Exception e) {
                        loadingBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {

                    // Example: page 1 returns 20 songs, so songs holds 20, page becomes 2 and the
                    // next scroll load asks for page 2.
                    page++;
                    songs.addAll(arrayList);
                    loadingBar.setVisibility(View.INVISIBLE);

                    // Every page resets the shared play queue to the full list and its position to
                    // 0.
                    Setting.arrayList_play_rc.clear();
                    Setting.arrayList_play_rc.addAll(songs);
                    Setting.playPos_rc = 0;

                    setupAdapter();
                }
            }
        }, methods.getAPIRequest("all_songs", page,"", "", "", "", "", "","", "", "", "", "", "","", "", "", null));
        songsLoader.execute();
    }

    private void createLoadingDialog() {
        loadingDialog = new AlertDialog
                .Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                .setCancelable(false)
                .setTitle("Loading Ad")
                .setMessage("Please wait, while ad is being loaded.")
                .create();
    }

    @Override
    public void onPerformMainAction(String title, String song_url, String id_download) {
        Bundle bundle = new Bundle();
        bundle.putString("ringtoneName", title);
        bundle.putString("ringtoneUrl", song_url);
        bundle.putString("ringtoneId", id_download);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        RingtoneActionsFragment df = new RingtoneActionsFragment();
        df.setArguments(bundle);
        df.show(fm, "tag");
    }
}
