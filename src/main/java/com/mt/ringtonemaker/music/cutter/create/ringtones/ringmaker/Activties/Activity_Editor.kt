/*
 * Reads the path and title from the intent, takes the track length from MediaMetadataRetriever and
 * shows both. On save it checks the typed start and end seconds and writes that span to a new
 * file. durationMs is set once in onCreate, and both the range check and the byte offsets are
 * measured against it.
 */
package com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Activties

import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import net.mivorio.dev58853.app253634.R
import net.mivorio.dev58853.app253634.cutter.Utils.Constants

/**
 * Cuts the part between a start and an end second out of an MP3 into a new file in the download
 * folder. The bytes are cut at the same share of the file as the times; MP3 frames resynchronise.
 */
class Activity_Editor : AppCompatActivity() {

    private lateinit var path: String
    private lateinit var title: String
    private var durationMs = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor)
        // Both extras are required, and a missing one throws at the !! before anything is shown.
        path = intent.getStringExtra(KEY_SOUND_COLUMN_path)!!
        title = intent.getStringExtra(KEY_SOUND_COLUMN_title)!!.trim()
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        // If the file has no duration entry, durationMs stays 0.
        durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        retriever.release()
        findViewById<TextView>(R.id.title)!!.text = title
        findViewById<TextView>(R.id.length)!!.text = getString(R.string.length_seconds, durationMs / 1000)
        findViewById<TextView>(R.id.save)!!.setOnClickListener { save() }
    }

    private fun save() {
        val start = findViewById<EditText>(R.id.start)!!.text.toString().toLongOrNull()
        val end = findViewById<EditText>(R.id.end)!!.text.toString().toLongOrNull()
        // The inputs are in seconds and durationMs is in milliseconds, hence the factor 1000. For
        // a 30000 ms track, an end of 31 gives 31000 > 30000 and is rejected, while an end of 30
        // passes.
        if (start == null || end == null || start >= end || end * 1000 > durationMs) {
            Toast.makeText(this, "Choose a start below the end, within the length", Toast.LENGTH_SHORT).show()
            return
        }
        // The whole source file is read into memory before the range is copied.
        val bytes = File(path).readBytes()
        // Multiplying before dividing keeps the offset exact in Long arithmetic. Example:
        // 3,000,000 bytes and 180000 ms with start 30 gives 3,000,000 * 30000 / 180000 = 500,000,
        // and end 60 gives 1,000,000.
        val from = (bytes.size * start * 1000 / durationMs).toInt()
        val to = (bytes.size * end * 1000 / durationMs).toInt()
        // The name is built from the title, start and end, so cutting the same span twice writes
        // over the earlier file.
        val output = File(Constants.simpleDownloadPath(this), "${title}_${start}_$end.mp3")
        output.writeBytes(bytes.copyOfRange(from, to))
        Toast.makeText(this, "Saved " + output.name, Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {
        const val KEY_SOUND_COLUMN_path = "KEY_SOUND_COLUMN_path"
        const val KEY_SOUND_COLUMN_title = "KEY_SOUND_COLUMN_title"
    }
}
