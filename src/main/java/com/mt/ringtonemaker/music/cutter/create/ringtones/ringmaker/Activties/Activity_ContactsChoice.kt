/*
 * Lists the device's contacts and writes a ringtone Uri, taken from the launching intent, as the
 * custom ringtone of the contact the user taps. onCreate resolves the Uri, loads every contact
 * with an empty filter and hands that list to the adapter. Each search edit queries the provider
 * again and replaces both contactsList and the adapter's data. onItemClicked indexes into
 * contactsList, so it must always hold the list the adapter last received. The search field opens
 * expanded, and collapsing it closes the screen.
 */
package com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Activties

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Adapters.Adapter_Contacts
import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Models.Contacts
import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Utils.PermissionManager

import net.mivorio.dev58853.app253634.R
import net.mivorio.dev58853.app253634.cutter.Utils.LocaleHelper

class Activity_ContactsChoice : AppCompatActivity(), SearchView.OnQueryTextListener {

    private var toolbar: Toolbar? = null
    private var searchView: SearchView? = null
    private var recyclerView: RecyclerView? = null
    private var contactsAdapter: Adapter_Contacts? = null
    private var contactsList: ArrayList<Contacts>? = null
    private var ringtoneUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.onCreate(this)
        // Prefer a Uri extra; fall back to a string extra parsed as a Uri
        ringtoneUri = if (intent.extras != null
            && (intent.extras!![RINGTONE_URI] as? Uri?) != null
        ) {
            intent.extras!![RINGTONE_URI] as Uri?
        } else if (intent.extras != null) {
            // A missing FILE_NAME extra leaves ringtoneUri null, which later makes every tap do
            // nothing.
            val fileName = intent.getStringExtra(FILE_NAME)
            fileName?.let { Uri.parse(it) }
        } else {
            null
        }
        setContentView(R.layout.activity_choose_contact_cutter)
        contactsList = ArrayList()
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(R.string.contacts)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView!!.layoutManager = LinearLayoutManager(applicationContext)
        // An empty query becomes the pattern "%%", so every contact with a display name is listed.
        contactsList = getContacts(this, "")
        contactsAdapter = Adapter_Contacts(this, contactsList!!)
        recyclerView!!.adapter = contactsAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        searchView = MenuItemCompat.getActionView(menu.findItem(R.id.menu_search)) as SearchView
        searchView!!.setOnQueryTextListener(this)
        searchView!!.isIconified = false
        MenuItemCompat.setOnActionExpandListener(
            menu.findItem(R.id.menu_search),
            object : MenuItemCompat.OnActionExpandListener {
                override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                    return true
                }

                override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                    // Collapsing the search view, for example with the up or back action, ends the
                    // activity instead of showing an unfiltered list.
                    finish()
                    return false
                }
            })
        // Expanding the item as soon as the menu is built keeps the search field open from the
        // start.
        menu.findItem(R.id.menu_search).expandActionView()
        return super.onCreateOptionsMenu(menu)
    }

    fun onItemClicked(adapterPosition: Int) {
        // The write goes ahead only when the permission check returns true and a ringtone Uri was
        // resolved; otherwise the tap is ignored.
        if (contactsList != null && PermissionManager.checkAndRequestContactsPermissions(this) && ringtoneUri != null) {
            // The bounds check protects against a position that is stale after a narrower search
            // has shrunk the list.
            if (adapterPosition < contactsList!!.size) {
                val item = contactsList!![adapterPosition]
                val contactUri = Uri.withAppendedPath(
                    ContactsContract.Contacts.CONTENT_URI,
                    item.mContactId
                )
                val values = ContentValues()
                values.put(ContactsContract.Data.RAW_CONTACT_ID, item.mContactId)
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri!!.toString())
                contentResolver.update(contactUri, values, null, null)
                val str = "${resources.getText(R.string.Edit_Done_Toast)} ${item.mName}"
                Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Each keystroke runs a fresh provider query on the calling thread.
        contactsList = getContacts(this, newText)
        contactsAdapter!!.updateData(contactsList!!)
        return false
    }

    companion object {
        var RINGTONE_URI = "RINGTONE_URI"
        var FILE_NAME = "FILE_NAME"

        @SuppressLint("Recycle")
        fun getContacts(context: Context, searchQuery: String): ArrayList<Contacts> {
            // The text is passed as a bound argument, so quotes typed by the user cannot change
            // the SQL. LIKE with "%an%" matches both "Dana" and "Andrew".
            val where =
                "(" + ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?)"
            val phoneList = ArrayList<Contacts>()
            // Rows come back with starred contacts first, then by times contacted and last contact
            // time, and finally by name in A to Z order.
            val phones = context.contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                arrayOf(
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.CUSTOM_RINGTONE,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.LAST_TIME_CONTACTED,
                    ContactsContract.Contacts.STARRED,
                    ContactsContract.Contacts.TIMES_CONTACTED,
                    ContactsContract.Contacts.PHOTO_ID
                ),
                where,
                arrayOf("%$searchQuery%"),
                ContactsContract.Contacts.STARRED + " DESC, " +
                        ContactsContract.Contacts.TIMES_CONTACTED + " DESC, " +
                        ContactsContract.Contacts.LAST_TIME_CONTACTED + " DESC, " +
                        ContactsContract.Contacts.DISPLAY_NAME + " ASC"
            )
            if (phones != null && phones.moveToFirst()) {
                do {
                    // The indexes follow the projection order (0 is _ID, 2 is DISPLAY_NAME, 6 is
                    // PHOTO_ID), so any change to the projection must also update them.
                    val name = phones.getString(2)
                    val contactId = phones.getString(0)
                    val photoId = phones.getInt(6)
                    val item = Contacts(name, contactId, photoId)
                    phoneList.add(item)
                } while (phones.moveToNext())
            }
            // A null cursor or one with no rows produces an empty list.
            phones?.close()
            return phoneList
        }
    }
}
