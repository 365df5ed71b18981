/*
 * Shows categories in a two-column grid and opens the chosen one in CategoriesActivity.
 * onCreateView builds the grid before calling loadCategories, because the async LoadCat result
 * ends in setupAdapter, which needs recyclerView. Each successful non-empty page is appended to
 * categories, advances page and rebuilds the adapter with this fragment as its click callback. A
 * tap goes to onGetItemClicked, which opens the category directly. Only when adsEnabled is true
 * and the interstitial reports loaded does it first show the loading dialog for two seconds and
 * then the ad.
 */
package net.mivorio.dev58853.app253634.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;

import net.mivorio.dev58853.app253634.Activity.CategoriesActivity;
import net.mivorio.dev58853.app253634.Adapter.CategoryAdapter;
import net.mivorio.dev58853.app253634.Method.Methods;
import net.mivorio.dev58853.app253634.R;
import net.mivorio.dev58853.app253634.SharedPref.Setting;
import net.mivorio.dev58853.app253634.asyncTask.LoadCat;
import net.mivorio.dev58853.app253634.interfaces.CatListener;
import net.mivorio.dev58853.app253634.item.ListltemCategory;

public class CategoriesFragment extends Fragment implements CategoryAdapter.CategoryCallback {

    public View rootView;

    private Methods methods;
    private RecyclerView recyclerView;
    /**
     * Raw list that collects ListltemCategory items across pages; every rebuilt adapter is handed
     * this same list object.
     */
    private ArrayList categories;
    private CategoryAdapter categoryAdapter;
    private Context context;
    private AlertDialog loadingDialog;
    private ListltemCategory selectedCategory;
    private InterstitialAd interstitialAd;
    /**
     * Next page to request: starts at 1 and grows only when a non-empty page arrives, so an empty
     * or failed response repeats the same page on the next call.
     */
    private int page = 1;
    /**
     * While false, onGetItemClicked skips the ad path and opens the tapped category at once.
     */
    private boolean adsEnabled = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for openCategoryActivity, which starts the activity from this context rather than
        // from getActivity().
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.categories_fragment, container, false);

        methods = new Methods(getActivity());
        categories = new ArrayList();

        recyclerView = rootView.findViewById(R.id.category);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        // Matches the grid's 2 columns: each column gets 1 px of the 2 px gap between them, and
        // rows after the first get a 2 px top gap.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        loadCategories();
        createLoadingDialog();

        return rootView;
    }


    private void createLoadingDialog() {
        loadingDialog = new AlertDialog
                .Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                .setCancelable(false)
                .setTitle("Loading Ad")
                .setMessage("Please wait, while ad is being loaded.")
                .create();
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Requests "cat_list" for the current page with every filter blank; with no network nothing is
     * requested and the grid stays empty.
     */
    private void loadCategories() {

        if (methods.isNetworkAvailable()) {
            new LoadCat(new CatListener() {
                @Override
                public void onStart() {
                   if (categories.size() == 0){
                       categories.clear();
                   }
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<ListltemCategory> catArray) {
                    // The request finishes asynchronously, so the fragment may already be
                    // detached; in that case the result is dropped and no views are touched.
                    if (getActivity() != null) {

                        // Any success value other than "1" is ignored without feedback.
                        if (success.equals("1")) {
                            Log.w("asdasdas", "onStart: success");
                            // Both verifyStatus branches do the same for a non-empty page; they
                            // differ only in logging. Example: page 1 returns 12 items, so
                            // categories holds 12 and the next request asks for page 2.
                            if (!verifyStatus.equals("-1")) {
                                if (catArray.size() == 0){
                                    Log.w("asdasdas", "onStart: 0");

                                }else{
                                    page = page + 1;
                                    categories.addAll(catArray);
                                    setupAdapter();
                                    Log.w("asdasdas", "onStart: adapter");
                                }

                            } else {

                                if (catArray.size() != 0){
                                    page = page + 1;
                                    categories.addAll(catArray);
                                    setupAdapter();
                                }

                            }
                        }
                    }
                }
            }, methods.getAPIRequest("cat_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        }
    }

    /**
     * Builds a fresh CategoryAdapter on each call instead of notifying the old one, and registers
     * this fragment so taps reach onGetItemClicked.
     */
    private void setupAdapter() {
        categoryAdapter = new CategoryAdapter(categories, getContext());
        categoryAdapter.setmCallback(this);
        recyclerView.setAdapter(categoryAdapter);
    }



    /**
     * Computes per-item offsets so that the gaps between columns come out equal for any column.
     * With includeEdge the outer edges get the full spacing as well.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Column index from the flat adapter position. For example, with 2 columns, position 5
            // is in column 1.
            int column = position % spanCount;

            if (includeEdge) {
                // Worked example with spacing 2 and 2 columns: column 0 gets left 2 and right 1,
                // column 1 gets left 1 and right 2. Each inner gap is 1 + 1 = 2, the same as the
                // outer edges.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Worked example with spacing 2 and 2 columns: column 0 gets left 0 and right 1,
                // column 1 gets left 1 and right 0. The outer edges stay flush and only the middle
                // gap of 2 remains.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }


    @Override
    public void onGetItemClicked(final ListltemCategory listltemCategory) {
        selectedCategory = listltemCategory;
        if (adsEnabled) {
            try {
                if (interstitialAd.isAdLoaded()) {
                    // Marks the upcoming pause as caused by the ad, in the shared Setting state.
                    Setting.isResumeState = true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.show();
                        }
                    });
                    // A Handler made here binds to the calling thread's looper; click callbacks
                    // arrive on the main thread, so the delayed task runs there and may touch the
                    // dialog.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            // Re-checks after the two-second wait, since the ad's loaded state can
                            // change meanwhile; if it is gone, the user still reaches the
                            // category.
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                openCategoryActivity(listltemCategory);
                            }
                        }
                    }, 2000);
                } else {
                    openCategoryActivity(listltemCategory);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            openCategoryActivity(listltemCategory);
        }
    }

    /**
     * Sends the category's name and cid as "name" and "cid" extras. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity succeed even when the stored context is not an Activity.
     */
    private void openCategoryActivity(ListltemCategory listltemCategory) {
        Intent inApp = new Intent(context, CategoriesActivity.class);
        inApp.putExtra("name", listltemCategory.getCategory_name());
        inApp.putExtra("cid", listltemCategory.getCid());
        inApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(inApp);
    }

}
