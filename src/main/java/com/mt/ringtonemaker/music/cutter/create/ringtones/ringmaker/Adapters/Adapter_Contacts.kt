/*
 * Lists contacts by name in single text rows and passes the position of a tapped row to the
 * activity's onItemClicked.
 */
package com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Activties.Activity_ContactsChoice
import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Models.Contacts

class Adapter_Contacts(
    private val activity: Activity_ContactsChoice,
    private var contacts: ArrayList<Contacts>
) : RecyclerView.Adapter<Adapter_Contacts.ViewHolder>() {

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * Replaces the held list reference and redraws every row, since the old and new lists are not
     * compared.
     */
    fun updateData(list: ArrayList<Contacts>) {
        contacts = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false)
        // The cast holds because the root of simple_list_item_1 is a TextView.
        val holder = ViewHolder(view as TextView)
        // The position is read when the row is tapped, not when it is bound, so it reflects where
        // the row is at that moment.
        view.setOnClickListener { activity.onItemClicked(holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = contacts[position].mName
    }

    override fun getItemCount(): Int = contacts.size
}
