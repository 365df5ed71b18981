/*
 * Shows the most viewed songs in a single-column grid, with the same adapter, play-queue and
 * action-dialog flow as the home list. onCreateView calls loadSongs for "most_viewed" page 1 only.
 * A non-empty result is appended, copied into the shared Setting play queue and shown through
 * setupAdapter. Scrolling to the end only hides the adapter's loading header; no further page is
 * requested. The static adapter belongs to this class alone and is separate from HomeFragment's.
 */
package net.mivorio.dev58853.app253634.Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

public class MostViewFragment extends Fragment implements RingtoneActionListener {

    /**
     * Static and public, so it is shared by all instances of this class and reachable from other
     * classes.
     */
    public static RingtoneAdapter adapter;
    public View view;
    RecyclerView recyclerView;
    int page = 1;
    ArrayList songs;
    LoadSongs songsLoader;
    Methods methods;
    /**
     * Never set true in this class, so setupAdapter always builds a new adapter.
     */
    Boolean refresh = false;
    /**
     * Set when an empty page arrives; both branches of onLoadMore only hide the header, whatever
     * its value.
     */
    Boolean endReached = false;
    GridLayoutManager layoutManager;
    ProgressBar loadingBar;
    private int adCounter = 0;
    private AlertDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.home_fragment, container, false);
        songs = new ArrayList();
        // Only page is reset here; refresh and endReached keep their values when the view is
        // recreated.
        page = 1;


        loadingBar = view.findViewById(R.id.load_video);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take the full row width. With one column, every item spans the same
                // width either way.
                return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Hiding the header can throw, for example when no adapter exists yet; the catch
                // hides the spinner instead.
                if (!(endReached)) {
                    try {
                        adapter.hideHeader();
                    } catch (Exception e) {
                        loadingBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    adapter.hideHeader();
                }
            }
        });

        // Created before loadSongs because the request is built through methods; its callback only
        // redraws the list.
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
                adapter = new RingtoneAdapter(getActivity(), songs, new ClickListenerRecorder() {
                    @Override
                    public void onClick(int playPos_rc) {
                        // A play tap loads the whole list into the shared play queue and records
                        // the tapped position.
                        Setting.arrayList_play_rc.clear();
                        Setting.arrayList_play_rc.addAll(songs);
                        Setting.playPos_rc = playPos_rc;
                        adapter.notifyDataSetChanged();
                    }
                }, this);
                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadSongs() {
        songsLoader = new LoadSongs(new RingtoneListener() {
            @Override
            public void onStart() {
                // The spinner shows only while the list is still empty.
                if (songs.size()==0)
                    loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(String success, ArrayList arrayList) {
                if (arrayList.size() == 0) {
                    // An empty response marks the end of the data and tries to remove the loading
                    // header.
                    endReached = true;
                    try {
                        adapter.hideHeader();
                    } catch (Exception e) {
                        loadingBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {

                    // Example: page 1 returns 15 songs, so songs holds 15 and page becomes 2. No
                    // scroll path requests page 2 here.
                    page++;
                    songs.addAll(arrayList);
                    loadingBar.setVisibility(View.INVISIBLE);

                    // The shared play queue is reset to the full list, starting at position 0.
                    Setting.arrayList_play_rc.clear();
                    Setting.arrayList_play_rc.addAll(songs);
                    Setting.playPos_rc = 0;

                    setupAdapter();
                }
            }


        }, methods.getAPIRequest("most_viewed", page,"", "", "", "", "", "", "", "", "", "", "", "","","","", null));
        songsLoader.execute();
    }

    private void createLoadingDialog() {
        // No context is stored in this class, so the dialog is built from getContext(), which is
        // non-null while the view is being created.
        loadingDialog = new AlertDialog
                .Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK)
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
