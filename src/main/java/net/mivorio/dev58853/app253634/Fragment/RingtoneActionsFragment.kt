/*
 * Shows a dialog of six actions for one ringtone, which is given by name, URL and id arguments. A
 * tap runs handleRingtoneAction. If an mp3 already sits in the download folder, it calls onDone
 * with it; otherwise it starts a DownloadAsyncTask, whose callbacks drive the progress HUD and
 * toasts. onDone records the download through Methods and routes by action: ringtone, notification
 * and alarm go to RingtoneActions, contact to a MediaStore entry and the contact picker, maker to
 * the editor, and download to onRingtoneActionDone, which toasts and shows a loaded interstitial.
 * onAttach and onCreateView fill lateinit fields these paths need, so they must run before any
 * tap.
 */
package net.mivorio.dev58853.app253634.Fragment

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.kaopiz.kprogresshud.KProgressHUD
import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Activties.Activity_ContactsChoice
import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Activties.Activity_Editor
import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Utils.PermissionManager

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.mivorio.dev58853.app253634.R
import net.mivorio.dev58853.app253634.Activity.App
import net.mivorio.dev58853.app253634.Method.Methods
import net.mivorio.dev58853.app253634.SharedPref.Setting
import net.mivorio.dev58853.app253634.Utils.RingtoneActions
import net.mivorio.dev58853.app253634.ads.Ad_Utils
import net.mivorio.dev58853.app253634.ads.fbads.FacebookInterstitialAd
import net.mivorio.dev58853.app253634.ads.gads.AdmobInterstitial
import net.mivorio.dev58853.app253634.asyncTask.DownloadAsyncTask
import net.mivorio.dev58853.app253634.cutter.Utils.Constants
import net.mivorio.dev58853.app253634.databinding.LayoutAudioSetasBinding

/**
 * Acts as the click listener for the six rows, the listener of each DownloadAsyncTask it starts,
 * and the listener given to RingtoneActions, so results from both helpers come back into onDone
 * and onRingtoneActionDone.
 */
class RingtoneActionsFragment : DialogFragment(), View.OnClickListener,
    DownloadAsyncTask.DownloadTaskListener, RingtoneActions.RingtoneActionListener {
    private lateinit var ringtoneName: String
    private lateinit var methods: Methods
    private lateinit var ringtoneUrl: String
    private lateinit var ringtoneId: String
    /**
     * Set in onAttach; loadAds, the HUD, RingtoneActions and DownloadAsyncTask all take this value
     * rather than calling requireContext.
     */
    private lateinit var context: Context
    /**
     * Built in onCreateView; onPre shows it while onDone, onFinish and onRingtoneActionDone
     * dismiss it, so these callbacks depend on the view having been created.
     */
    private lateinit var progressHud: KProgressHUD
    private lateinit var ringtoneActions: RingtoneActions
    private var binding: LayoutAudioSetasBinding? = null
    private val tag = "javaClass"
    /**
     * loadAds creates at most one of these two, and onRingtoneActionDone checks admobInterstitial
     * first.
     */
    private var admobInterstitial: AdmobInterstitial? = null
    private var facebookInterstitial: FacebookInterstitialAd? = null


    private fun fileExists(filePath: String): Boolean {
        val file = File(filePath)

        if (file.exists()) {
            return true
        }
        return false
    }

    /**
     * Registers the file as a ringtone in MediaStore and opens the contact picker with the new
     * row's URI. Any exception is printed and swallowed, and then the picker is not opened.
     */
    private fun saveToMediaStore(filePath: String) {
        try {
            val sourceFile = File(filePath)
            val values = ContentValues()
            var newUri: Uri?

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                values.put(MediaStore.MediaColumns.DATA, sourceFile.absolutePath)
                values.put(MediaStore.MediaColumns.TITLE, sourceFile.name)
                values.put(MediaStore.MediaColumns.SIZE, sourceFile.length())
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
                values.put(
                    MediaStore.Audio.Media.ARTIST,
                    requireContext().resources.getString(R.string.app_name)
                )
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true)

                val uri: Uri? = MediaStore.Audio.Media.getContentUriForPath(sourceFile.absolutePath)
                val contentResolver = requireContext().contentResolver
                // Removes any existing row for the same path before inserting, so the insert below
                // does not add a second entry for it.
                contentResolver.delete(
                    uri!!,
                    MediaStore.MediaColumns.DATA + "=?",
                    arrayOf(sourceFile.path)
                )

                newUri = requireContext().contentResolver.insert(uri, values)!!
            } else {
                values.put(MediaStore.MediaColumns.TITLE, sourceFile.name)
                values.put(
                    MediaStore.MediaColumns.MIME_TYPE,
                    getMIMEType(filePath)
                )
                values.put(
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    sourceFile.name
                )
                values.put(
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    sourceFile.name
                )
                values.put(
                    MediaStore.Audio.Media.ARTIST,
                    requireContext().resources.getString(R.string.app_name)
                )
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true)

                val resolver = requireContext().contentResolver
                // The inserted row has no content yet; the copy below fills it through the output
                // stream.
                val uri: Uri? =
                    resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
                newUri = uri

                resolver.openOutputStream(uri!!).use { out ->
                    val size = sourceFile.length().toInt()
                    val bytes = ByteArray(size)
                    try {
                        // Read input file into bytes
                        val buf = BufferedInputStream(
                            FileInputStream(sourceFile)
                        )
                        buf.read(bytes, 0, size)
                        buf.close()

                        // Write input bytes to output stream
                        out!!.write(bytes)
                        out.close()
                        out.flush()
                    } catch (e: IOException) {
                        // Rethrown to the outer catch, which prints it; the row already inserted
                        // stays in MediaStore.
                        throw e
                    }
                }
            }

            // Reached from both branches; the contact picker receives the inserted row under
            // RINGTONE_URI.
            val intent = Intent(
                activity,
                Activity_ContactsChoice::class.java
            )
            intent.putExtra(
                Activity_ContactsChoice.RINGTONE_URI,
                newUri
            )
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The checked path is the download path followed by title and extension; for example, a name "
     * Bell " tapped as ringtone is checked as the download path plus "Bell.mp3". When the
     * permission check returns false, nothing else happens for this tap.
     */
    private fun handleRingtoneAction(
        fileTitle: String,
        fileExtension: String,
        actionType: String
    ) {
        if (PermissionManager.checkAndRequestRingtonePermission(requireActivity() as AppCompatActivity)) {
            // For the download action, an existing file only produces a toast: onDone is not
            // called, so methods.download is skipped and no interstitial is shown.
            if (actionType == Constants.ringtoneAction_Download
                && fileExists(Constants.simpleDownloadPath(requireContext()) + fileTitle + fileExtension)
            ) {
                Log.w(tag, "onCreate: yes file exist")
                Toast.makeText(requireActivity(), "File already exists", Toast.LENGTH_SHORT).show()
            } else if (fileExists(Constants.simpleDownloadPath(requireContext()) + fileTitle + fileExtension)) {
                Log.w(tag, "onCreate: yes file exist")
                Toast.makeText(requireActivity(), "File already exists... performing action", Toast.LENGTH_SHORT).show()
                onDone(
                    Constants.simpleDownloadPath(requireContext()) + fileTitle + fileExtension,
                    actionType
                )
            } else {
                Log.w(tag, "onCreate: no file exist")
                // Downloads ringtoneUrl under the trimmed name with a fixed ".mp3", passing the
                // action along so onDone can route it afterwards.
                DownloadAsyncTask(
                    context, this
                ).execute(
                    ringtoneUrl,
                    ringtoneName.trim(),
                    ".mp3",
                    actionType
                )
            }
        }
    }

    private fun initProgressHud() {
        // Not cancellable, so only the callbacks that call dismiss hide it.
        progressHud = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Downloading data & performing action")
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
    }

    /**
     * Creates nothing when a subscription is active or consent does not allow ad requests.
     * Otherwise AdMob is used when enabled, and Facebook only when AdMob is disabled. The ad only
     * starts loading here and is shown in onRingtoneActionDone.
     */
    private fun loadAds() {
        if (!Setting.isSubActivated) {
            if (App.getInstance().consentInformation.canRequestAds()) {
                if (Ad_Utils.getAdIds().isAdmob_status) {
                    admobInterstitial = AdmobInterstitial(
                        context, activity, Ad_Utils.getAdIds().interstitial_id,
                        AdmobInterstitialListener()
                    )
                    admobInterstitial?.loadAdmobInterstitial(Ad_Utils.getAdIds().interstitial_id)
                } else if (Ad_Utils.getAdIds().isFb_status) {
                    facebookInterstitial = FacebookInterstitialAd(
                        context,
                        FacebookInterstitialListener(),
                        Ad_Utils.getAdIds().fbinterstitial_id
                    )
                    facebookInterstitial?.loadInterstitialAd(Ad_Utils.getAdIds().fbinterstitial_id)

                }
            }

        }
    }

    /**
     * The editor gets the file path and the untrimmed ringtoneName as title; the start is skipped
     * once the fragment is no longer added.
     */
    private fun openEditor(filePath: String) {
        val editor = Intent(context, Activity_Editor::class.java)
        editor.putExtra(Activity_Editor.KEY_SOUND_COLUMN_path, filePath)
        editor.putExtra(
            Activity_Editor.KEY_SOUND_COLUMN_title,
            ringtoneName
        )
        if (isAdded) {
            startActivity(editor)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }


    /**
     * All six rows pass the trimmed name and ".mp3" and differ only in the action constant; a null
     * view throws on the !!.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_set_ring -> handleRingtoneAction(
                ringtoneName.trim(),
                ".mp3",
                Constants.ringtoneAction_Ringtone
            )

            R.id.ll_set_contact_ringtone -> handleRingtoneAction(
                ringtoneName.trim(),
                ".mp3",
                Constants.ringtoneAction_Contact
            )

            R.id.ll_set_alarm -> handleRingtoneAction(
                ringtoneName.trim(),
                ".mp3",
                Constants.ringtoneAction_Alarm
            )

            R.id.ll_set_noti -> handleRingtoneAction(
                ringtoneName.trim(),
                ".mp3",
                Constants.ringtoneAction_Notification
            )

            R.id.ll_download -> handleRingtoneAction(
                ringtoneName.trim(),
                ".mp3",
                Constants.ringtoneAction_Download
            )

            R.id.ll_ringtone_maker -> handleRingtoneAction(
                ringtoneName.trim(),
                ".mp3",
                Constants.ringtoneAction_Maker
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument becomes the text "null" through toString instead of failing, and that
        // text is then used as the name, URL or id.
        ringtoneName = requireArguments().getString("ringtoneName").toString()
        ringtoneUrl = requireArguments().getString("ringtoneUrl").toString()
        ringtoneId = requireArguments().getString("ringtoneId").toString()
        methods = Methods(requireContext())
        Log.e(tag, "onCreate: ringtoneUrl: $ringtoneId")
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutAudioSetasBinding.inflate(inflater, container, false)
        loadAds()
        initProgressHud()
        // onDone calls setFileAsRingtone on this object, and RingtoneActions reports back to this
        // fragment as its listener.
        ringtoneActions = RingtoneActions(context, this)
        return binding!!.root
    }


    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }


    override fun onDoing() {
        // Runs on the main dispatcher and is skipped when no activity is attached.
        CoroutineScope(Dispatchers.Main).launch {
            if (activity != null) {
                Toast.makeText(requireActivity(), "Downloading has been started", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Ringtone, notification and alarm go to RingtoneActions, which was given this fragment as its
     * listener.
     */
    override fun onDone(filePath: String?, ringtoneAction: String?) {
        // Runs for every action before routing, reused files included; an unmatched or null action
        // gets only this call.
        methods.download(ringtoneId)
        if (ringtoneAction == Constants.ringtoneAction_Ringtone) {
            ringtoneActions.setFileAsRingtone(filePath!!, ringtoneAction!!)
        } else if (ringtoneAction == Constants.ringtoneAction_Contact) {
            // Dismisses the HUD, then saves to MediaStore only when the contacts permission check
            // returns true.
            CoroutineScope(Dispatchers.Main).launch {
                val activity = activity
                if (activity != null && !activity.isFinishing) {
                    progressHud.dismiss()
                    if (PermissionManager.checkAndRequestContactsPermissions(activity)) {
                        saveToMediaStore(filePath!!)
                    }
                }
            }
        } else if (ringtoneAction == Constants.ringtoneAction_Notification) {
            ringtoneActions.setFileAsRingtone(filePath!!, ringtoneAction!!)
        } else if (ringtoneAction == Constants.ringtoneAction_Alarm) {
            ringtoneActions.setFileAsRingtone(filePath!!, ringtoneAction!!)
        } else if (ringtoneAction == Constants.ringtoneAction_Download) {
            // Nothing else to do for a download, so the empty action name only leads to the
            // confirmation toast and a possible interstitial.
            onRingtoneActionDone("")
        } else if (ringtoneAction == Constants.ringtoneAction_Maker) {
            // The dismiss is posted to the main dispatcher, while openEditor below runs at once,
            // so the editor can start before the HUD is hidden.
            CoroutineScope(Dispatchers.Main).launch {
                val activity = activity
                if (activity != null && !activity.isFinishing) {
                    progressHud.dismiss()
                }
            }

            openEditor(filePath!!)
        }
    }


    override fun onFinish() {
        // isAdded is checked first because requireActivity throws once the fragment is detached.
        if (isAdded && !requireActivity().isFinishing) {
            progressHud.dismiss()
        }
    }


    override fun onPre() {
        CoroutineScope(Dispatchers.Main).launch {
            progressHud.show()
        }
    }

    override fun onProgress(progress: String?) {
    }


    /**
     * Reached from onDone for downloads and as the RingtoneActions listener callback.
     */
    override fun onRingtoneActionDone(actionName: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val activity = activity

            if (activity != null) {
                Toast.makeText(requireActivity(), "Action performed", Toast.LENGTH_SHORT).show()

                if (!activity.isFinishing) {
                    progressHud.dismiss()
                }
            }
        }

        // An ad is shown only if it has finished loading by now; otherwise this action passes
        // without one. The Facebook ad is consulted only when no AdMob ad was created.
        if (admobInterstitial != null) {
            if (admobInterstitial!!.isAdLoaded()) {
                admobInterstitial!!.showAdmobInterstitial()
            }
        } else if(facebookInterstitial!=null ){
            if(facebookInterstitial!!.isAdLoaded()){
                facebookInterstitial!!.showFacebookInterstitialAd()
            }
        }



    }


    override fun onStart() {
        super.onStart()
        // Sets the dialog window to full width with content height; the !! assumes both dialog and
        // window exist at onStart.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.llSetRing.setOnClickListener(this)
        binding!!.llSetContactRingtone.setOnClickListener(this)
        binding!!.llSetAlarm.setOnClickListener(this)
        binding!!.llSetNoti.setOnClickListener(this)
        binding!!.llDownload.setOnClickListener(this)
        binding!!.llRingtoneMaker.setOnClickListener(this)
    }

    /**
     * Takes the extension from the path and maps it to a MIME type; for example, "/x/Bell.mp3"
     * gives "mp3" and the platform's type for it, and the result is null when the map has no
     * entry.
     */
    fun getMIMEType(url: String?): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

}
