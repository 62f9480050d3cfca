/*
 * Runs the file browser inside its host activity. load lists a folder with a WebDAV PROPFIND off
 * the main thread, then show replaces files, refreshes the adapter and decides whether Back is
 * handled; showOffline lists the widget's files the same way. folder, files, offline and loading
 * are shared state, changed on the main thread, and each new listing cancels the one in loading so
 * that the last request wins. A file without a local copy is downloaded and stored before a viewer
 * app gets it through the FileProvider. Picked documents and camera shots go to
 * ReceiveExternalFilesActivity.upload, with folder as the target.
 */
package com.brivivel.android.presentation.files.filelist

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.R
import com.brivivel.android.data.files.datasources.LocalFileDataSource
import com.brivivel.android.data.providers.LocalStorageProvider
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.dorsan.DavEntry
import com.brivivel.android.dorsan.DorsanFormat
import com.brivivel.android.dorsan.DorsanLinks
import com.brivivel.android.dorsan.DorsanServer
import com.brivivel.android.dorsan.DorsanServerException
import com.brivivel.android.dorsan.DorsanWidget
import com.brivivel.android.extensions.showMessageInSnackbar
import com.brivivel.android.presentation.authentication.AccountUtils
import com.brivivel.android.ui.activity.FileActivity
import com.brivivel.android.ui.activity.ReceiveExternalFilesActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * The current account's files, a folder at a time: folders open on a tap and Back goes up; a file
 * opens on a tap, downloaded into the app's folder and shown by a viewer app; each file's options
 * (links, Dorsan Team, favourite) are in a bottom sheet. The quick actions upload picked files or
 * a camera scan into the folder shown, and list the offline files.
 */
class MainFileListFragment : Fragment() {

    /**
     * The folder last listed successfully. It is saved with the instance state and restored in
     * onViewCreated. Showing the offline files leaves it unchanged, so Back can return to it.
     */
    private var folder = "/"
    private var files = emptyList<OCFile>()
    /** Whether the offline files are shown instead of [folder]. */
    private var offline = false
    private var loading: Job? = null
    private lateinit var path: TextView
    private val adapter = FileAdapter()
    private val storage: LocalStorageProvider by inject()
    private val store: LocalFileDataSource by inject()
    /**
     * Starts disabled and is switched by show. Going up trims the trailing slash and drops the
     * last name, e.g. /a/b/ gives /a/ and /a/ gives /. From the offline files, Back reloads folder
     * instead.
     */
    private val up = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = load(if (offline) folder else folder.trimEnd('/').substringBeforeLast('/') + "/")
    }
    private val picker = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        // Read access is kept, since the upload reads the file when it runs.
        uris.forEach {
            // Each picked document becomes its own upload into the folder shown when the result
            // arrives.
            requireContext().contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            upload(it)
        }
    }
    private val camera = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (!taken) return@registerForActivityResult
        // photo() is the same fixed path that scan gave the camera.
        val photo = photo()
        val scan = File(photo.parentFile, "Scan ${DorsanFormat.fileNameStamp(requireContext(), System.currentTimeMillis())}.jpg")
        // Renaming gives the upload a time-stamped name and frees the fixed path for the next
        // shot.
        photo.renameTo(scan)
        upload(contentUri(scan))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.main_file_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        path = view.findViewById(R.id.file_list_path)
        view.findViewById<RecyclerView>(R.id.file_list_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MainFileListFragment.adapter
        }
        // Bound to the view's lifecycle, so the Back callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, up)
        load(savedInstanceState?.getString(KEY_FOLDER) ?: folder)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FOLDER, folder)
    }

    /** Lists [folder]; then opens its file at [file], if given, or shows the options of a folder there. */
    fun load(folder: String, file: String? = null) {
        // A listing still on its way is dropped, so it cannot replace the one asked for last.
        loading?.cancel()
        // Launched in the view's scope, so the listing stops with the view.
        loading = viewLifecycleOwner.lifecycleScope.launch {
            val listed = withContext(Dispatchers.IO) {
                // Any exception thrown while listing is logged and becomes null.
                runCatching { list(folder) }.onFailure { Timber.w(it, "Could not list %s", folder) }.getOrNull()
            }
            // On failure the previous folder and rows stay on screen.
            if (listed == null) {
                showMessageInSnackbar(getString(R.string.dorsan_load_failed))
                return@launch
            }
            // folder is set before show, because show reads it to decide whether Back is enabled.
            this@MainFileListFragment.folder = folder
            show(listed, DorsanFormat.isolate(folder), offline = false)
            // file comes without a trailing slash, so each row's path is trimmed to match. A
            // folder shows its options and a file opens.
            listed.firstOrNull { it.remotePath.trimEnd('/') == file }?.let { if (it.isFolder) showOptions(it) else open(it) }
        }
    }

    /** Shows the current account's offline and downloaded files, as the widget lists them; Back returns to the folders. */
    fun showOffline() {
        // Uses the fragment's own scope because the view may not exist yet. withStarted waits
        // until the fragment is started before the view scope and view state are touched.
        lifecycleScope.launch {
            withStarted {
                // Cancels a folder listing still in flight, so it cannot replace the offline rows
                // when it finishes.
                loading?.cancel()
                loading = viewLifecycleOwner.lifecycleScope.launch {
                    val listed = withContext(Dispatchers.IO) { DorsanWidget.files(requireContext()) }
                    show(listed, getString(if (listed.isEmpty()) R.string.dorsan_widget_empty else R.string.dorsan_widget_files), offline = true)
                }
            }
        }
    }

    /** Puts [listed] in the list under the path line [title]; Back leaves the offline files, or goes up from a folder. */
    private fun show(listed: List<OCFile>, title: CharSequence, offline: Boolean) {
        this.offline = offline
        files = listed
        // Back is handled while the offline files show, or below the root. At / it passes through
        // to the activity.
        up.isEnabled = offline || folder != "/"
        path.text = title
        adapter.notifyDataSetChanged()
    }

    /** Opens the system's document picker; each picked file is uploaded into the folder shown. */
    fun pickUploads() {
        lifecycleScope.launch { withStarted { picker.launch(arrayOf("*/*")) } }
    }

    /** Opens the camera, which writes its photo into a file the app's FileProvider serves; the photo is uploaded into the folder shown. */
    fun scan() {
        lifecycleScope.launch {
            withStarted {
                try {
                    // The camera writes into the FileProvider URI of the fixed photo path, and the
                    // result callback then renames that file.
                    camera.launch(contentUri(photo()))
                } catch (e: ActivityNotFoundException) {
                    showMessageInSnackbar(getString(R.string.dorsan_scan_no_camera))
                }
            }
        }
    }

    /** Where the camera writes the photo being taken. */
    private fun photo() = File(requireContext().cacheDir, "scan/photo.jpg").apply { parentFile!!.mkdirs() }

    /** The content URI the app's FileProvider serves [file] under. */
    private fun contentUri(file: File) = FileProvider.getUriForFile(requireContext(), getString(R.string.file_provider_authority), file)

    /** Uploads [uri] into the folder shown, as a file shared to the app is uploaded. */
    private fun upload(uri: Uri) {
        val context = requireContext()
        // With no account, nothing is uploaded and nothing is shown.
        val account = AccountUtils.getCurrentOwnCloudAccount(context) ?: return
        // folder is read when the pick result arrives, so the upload goes to the folder shown at
        // that moment.
        val name = ReceiveExternalFilesActivity.upload(context, uri, account.name, folder)
        Toast.makeText(context, getString(R.string.receive_external_files_uploading, name), Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows [file] in a viewer app: its local copy when it has one (the offline files), else a
     * fresh download into the app's folder.
     */
    private fun open(file: OCFile) {
        val context = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            // A file with a storagePath is opened from that path as it stands. Only files without
            // one are downloaded, and a failed download is logged and gives null.
            val local = file.storagePath?.let(::File) ?: withContext(Dispatchers.IO) {
                runCatching { download(context, file) }.onFailure { Timber.w(it, "Could not download %s", file.remotePath) }.getOrNull()
            }
            if (local == null) {
                showMessageInSnackbar(getString(R.string.dorsan_open_failed))
                return@launch
            }
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW).setDataAndType(contentUri(local), file.mimeType ?: "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
            } catch (e: ActivityNotFoundException) {
                showMessageInSnackbar(getString(R.string.dorsan_open_no_app))
            }
        }
    }

    /**
     * Downloads [file] through the account's client to the app's folder, then the account, then
     * its remote path; stores it with its copy and when it was used, and refreshes the widget.
     */
    private fun download(context: Context, file: OCFile): File {
        // This exception reaches the runCatching in open and ends in the open-failed message.
        val server = DorsanServer.forCurrentAccount(context) ?: throw IllegalStateException("No account")
        // The copy mirrors the remote tree under the account name, e.g. account acc and
        // /Docs/a.pdf give <root>/acc/Docs/a.pdf.
        val local = File(storage.rootFolderPath, server.account.name + file.remotePath)
        // Any status outside 200 to 299, or a missing body, throws before the file is touched, so
        // nothing is written or stored.
        server.call("GET", server.filesUrl(file.remotePath)) { status, body ->
            if (status !in 200..299 || body == null) throw DorsanServerException(status)
            local.parentFile!!.mkdirs()
            // The body is streamed into the file and replaces an earlier copy. use closes the file
            // even when copying fails.
            local.outputStream().use { body.copyTo(it) }
        }
        // Stored only once the copy is complete, with its local path and the time of this open.
        store.saveFile(file.copy(storagePath = local.absolutePath, lastUsage = System.currentTimeMillis()))
        DorsanWidget.refresh(context)
        return local
    }

    /** Finds the file [fileId] on the server, shows it in its folder and opens it (a folder: its options). */
    fun openFile(fileId: Long) {
        // A link may come with the launcher's start, before this fragment has its view.
        lifecycleScope.launch {
            val remotePath = withContext(Dispatchers.IO) {
                runCatching {
                    // With no account the result is null, which shows the same message as a file
                    // that no longer exists.
                    val server = DorsanServer.forCurrentAccount(requireContext()) ?: return@runCatching null
                    // Depth 0 asks for the meta resource alone. The first entry that carries
                    // meta-path-for-user gives the path.
                    server.multistatus(
                        "PROPFIND", "${server.davRoot}/meta/$fileId",
                        DorsanServer.propfind("<oc:meta-path-for-user/>"), "0"
                    ).firstNotNullOfOrNull { it["meta-path-for-user"] }
                }.onFailure { Timber.w(it, "Could not find file %d", fileId) }.getOrNull()
            }
            // Suspends until the fragment is started, so the message and the load below run with a
            // view.
            withStarted { }
            if (remotePath == null) {
                showMessageInSnackbar(getString(R.string.dorsan_activity_file_gone))
                return@launch
            }
            // Normalises the path, e.g. Docs/a.pdf/ becomes /Docs/a.pdf, then lists /Docs/ and
            // opens a.pdf there.
            val file = "/" + remotePath.trim('/')
            load(file.substringBeforeLast('/') + "/", file)
        }
    }

    private fun list(folder: String): List<OCFile> {
        // Without an account the folder lists as empty rather than failing.
        val server = DorsanServer.forCurrentAccount(requireContext()) ?: return emptyList()
        // toFile strips this prefix from each href to get the remote path.
        val prefix = "/remote.php/dav/files/${server.userId}"
        // The answer includes the folder itself, which the filter drops by comparing paths without
        // trailing slashes. Folders sort first, then names ignoring case.
        return server.multistatus("PROPFIND", server.filesUrl(folder), DorsanServer.propfind(PROPS))
            .map { toFile(server, prefix, it) }
            .filter { it.remotePath.trimEnd('/') != folder.trimEnd('/') }
            .sortedWith(compareBy({ !it.isFolder }, { it.fileName.lowercase() }))
    }

    /**
     * An href without the prefix, or with nothing after it, maps to /, e.g.
     * /remote.php/dav/files/u/Docs/ gives /Docs/. Size prefers oc:size, then getcontentlength,
     * then 0. A fileid that is not a number leaves id null but keeps remoteId.
     */
    private fun toFile(server: DorsanServer, prefix: String, entry: DavEntry) = OCFile(
        owner = server.account.name,
        remotePath = entry.href.substringAfter(prefix, "/").ifEmpty { "/" },
        length = (entry["size"] ?: entry["getcontentlength"])?.toLongOrNull() ?: 0L,
        modificationTimestamp = DorsanFormat.parseHttpDate(entry["getlastmodified"]) ?: 0L,
        mimeType = entry["getcontenttype"],
        isFolder = entry.isCollection,
        id = entry["fileid"]?.toLongOrNull(),
        remoteId = entry["fileid"],
    )

    private fun showOptions(file: OCFile) {
        // A FileActivity host and an account are both needed; without either, no sheet opens.
        val activity = activity as? FileActivity ?: return
        val account = AccountUtils.getCurrentOwnCloudAccount(activity) ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // A null state leaves the favourite option out of the sheet.
            val favorite = withContext(Dispatchers.IO) { FavoriteStateReader(activity, file).read() }
            val sheet = BottomSheetDialog(activity)
            val options = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            // Adds one row. A tap dismisses the sheet first, then runs the action in the view's
            // scope.
            fun option(label: Int, run: suspend () -> Unit) = options.addView(
                (layoutInflater.inflate(R.layout.dorsan_list_item, options, false)).apply {
                    findViewById<ImageView>(R.id.dorsan_item_icon).visibility = View.GONE
                    findViewById<TextView>(R.id.dorsan_item_title).setText(label)
                    findViewById<View>(R.id.dorsan_item_subtitle).visibility = View.GONE
                    setOnClickListener {
                        sheet.dismiss()
                        viewLifecycleOwner.lifecycleScope.launch { run() }
                    }
                }
            )
            val linkName = getString(R.string.share_via_link_default_name_template, file.fileName)
            option(R.string.dorsan_link_send_title) {
                activity.showLoadingDialog(getString(R.string.dorsan_link_making))
                // The two link options differ only in permission and last argument: read and false
                // here, create and true for a folder's drop link.
                SendDorsanLinkAction(activity, account, file, DorsanLinks.PERMISSION_READ, linkName, this@MainFileListFragment, false).run()
            }
            if (file.isFolder) option(R.string.dorsan_link_drop) {
                activity.showLoadingDialog(getString(R.string.dorsan_link_making))
                SendDorsanLinkAction(activity, account, file, DorsanLinks.PERMISSION_CREATE, linkName, this@MainFileListFragment, true).run()
            }
            option(R.string.dorsan_team_send) {
                activity.showLoadingDialog(getString(R.string.dorsan_link_making))
                SendToDorsanTeamAction(activity, account, file, this@MainFileListFragment).run()
            }
            if (favorite != null) {
                // The label follows the state read above, and the snackbar is given that same
                // state.
                option(if (favorite) R.string.dorsan_favorite_remove else R.string.dorsan_favorite_add) {
                    FavoriteItemViewSnackbar(this@MainFileListFragment, favorite, activity, file).show()
                }
            }
            sheet.setTitle(file.fileName)
            sheet.setContentView(options)
            sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheet.behavior.addBottomSheetCallback(SingleFileBottomSheetCallback(sheet.behavior))
            sheet.show()
        }
    }

    /**
     * Reads files directly, so it relies on show calling notifyDataSetChanged after each swap.
     */
    private inner class FileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = files.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.dorsan_list_item, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val file = files[position]
            val view = holder.itemView
            val context = view.context
            view.findViewById<ImageView>(R.id.dorsan_item_icon).setImageResource(
                if (file.isFolder) R.drawable.ic_menu_archive else DorsanFormat.icon(file.mimeType, file.fileName)
            )
            view.findViewById<TextView>(R.id.dorsan_item_title).text = file.fileName
            // Folders show only the time. Files show the size, then the time, joined by the
            // separator given here.
            view.findViewById<TextView>(R.id.dorsan_item_subtitle).text = listOfNotNull(
                DorsanFormat.size(context, file.length).takeIf { !file.isFolder },
                DorsanFormat.relative(context, file.modificationTimestamp),
            ).joinToString("، ")
            view.setOnClickListener { if (file.isFolder) load(file.remotePath) else open(file) }
            view.findViewById<LinearLayout>(R.id.dorsan_item_actions).apply {
                // Holders are recycled, so the old button is removed before a new one is added.
                removeAllViews()
                addView(ImageButton(context).apply {
                    setImageResource(R.drawable.ic_dorsan_share)
                    contentDescription = context.getString(R.string.dorsan_file_options)
                    background = null
                    setOnClickListener { showOptions(file) }
                })
            }
        }
    }

    private companion object {
        const val KEY_FOLDER = "folder"
        /**
         * Asks for each property that toFile reads. Both size properties are requested, and toFile
         * prefers oc:size.
         */
        const val PROPS = "<d:getlastmodified/><d:getcontentlength/><oc:size/><oc:fileid/>" +
            "<d:resourcetype/><d:getcontenttype/>"
    }
}
