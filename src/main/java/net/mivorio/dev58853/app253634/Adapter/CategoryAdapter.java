/*
 * Lists categories as single text rows and hands the category of a tapped row to the callback
 * registered through setmCallback.
 */
package net.mivorio.dev58853.app253634.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.mivorio.dev58853.app253634.item.ListltemCategory;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public interface CategoryCallback {
        void onGetItemClicked(ListltemCategory listltemCategory);
    }

    private final ArrayList<ListltemCategory> arrayList;
    private final Context context;
    private CategoryCallback mCallback;

    public CategoryAdapter(ArrayList<ListltemCategory> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    public void setmCallback(CategoryCallback mCallback) {
        this.mCallback = mCallback;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast holds because the root of simple_list_item_1 is a TextView.
        ViewHolder holder = new ViewHolder((TextView) LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        // The position is read when the row is tapped, so it matches the current list. mCallback
        // must be set before any row can be tapped, since it is called without a null check.
        holder.itemView.setOnClickListener(v -> mCallback.onGetItemClicked(arrayList.get(holder.getAdapterPosition())));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row text comes from getCategory_name of the item at this position.
        holder.name.setText(arrayList.get(position).getCategory_name());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
