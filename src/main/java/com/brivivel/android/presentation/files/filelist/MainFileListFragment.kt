package com.brivivel.android.presentation.files.filelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.R
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.dorsan.DavEntry
import com.brivivel.android.dorsan.DorsanFormat
import com.brivivel.android.dorsan.DorsanServer
import com.brivivel.android.extensions.showMessageInSnackbar
import com.brivivel.android.presentation.authentication.AccountUtils
import com.brivivel.android.ui.activity.FileActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The current account's files, a folder at a time: folders open on a tap and Back goes up; each
 * file's options (links, Dorsan Team, favourite) are in a bottom sheet.
 */
class MainFileListFragment : Fragment() {

    private var folder = "/"
    private var files = emptyList<OCFile>()
    private lateinit var path: TextView
    private val adapter = FileAdapter()
    private val up = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = load(folder.trimEnd('/').substringBeforeLast('/') + "/")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.main_file_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        path = view.findViewById(R.id.file_list_path)
        view.findViewById<RecyclerView>(R.id.file_list_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MainFileListFragment.adapter
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, up)
        load(folder)
    }

    /** Lists [folder]; then shows the options of its file at [optionsFor], if given. */
    fun load(folder: String, optionsFor: String? = null) {
        viewLifecycleOwner.lifecycleScope.launch {
            val listed = withContext(Dispatchers.IO) {
                runCatching { list(folder) }.onFailure { Timber.w(it, "Could not list %s", folder) }.getOrNull()
            }
            if (listed == null) {
                showMessageInSnackbar(getString(R.string.dorsan_load_failed))
                return@launch
            }
            this@MainFileListFragment.folder = folder
            files = listed
            up.isEnabled = folder != "/"
            path.text = DorsanFormat.isolate(folder)
            adapter.notifyDataSetChanged()
            listed.firstOrNull { it.remotePath.trimEnd('/') == optionsFor }?.let(::showOptions)
        }
    }

    /** Finds the file [fileId] on the server and shows it in its folder with its options. */
    fun openFile(fileId: Long) {
        // A link may come with the launcher's start, before this fragment has its view.
        lifecycleScope.launch {
            val remotePath = withContext(Dispatchers.IO) {
                runCatching {
                    val server = DorsanServer.forCurrentAccount(requireContext()) ?: return@runCatching null
                    server.multistatus(
                        "PROPFIND", "${server.davRoot}/meta/$fileId",
                        DorsanServer.propfind("<oc:meta-path-for-user/>"), "0"
                    ).firstNotNullOfOrNull { it["meta-path-for-user"] }
                }.onFailure { Timber.w(it, "Could not find file %d", fileId) }.getOrNull()
            }
            withStarted { }
            if (remotePath == null) {
                showMessageInSnackbar(getString(R.string.dorsan_activity_file_gone))
                return@launch
            }
            val file = "/" + remotePath.trim('/')
            load(file.substringBeforeLast('/') + "/", file)
        }
    }

    private fun list(folder: String): List<OCFile> {
        val server = DorsanServer.forCurrentAccount(requireContext()) ?: return emptyList()
        val prefix = "/remote.php/dav/files/${server.userId}"
        return server.multistatus("PROPFIND", server.filesUrl(folder), DorsanServer.propfind(PROPS))
            .map { toFile(server, prefix, it) }
            .filter { it.remotePath.trimEnd('/') != folder.trimEnd('/') }
            .sortedWith(compareBy({ !it.isFolder }, { it.fileName.lowercase() }))
    }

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
        val activity = activity as? FileActivity ?: return
        val account = AccountUtils.getCurrentOwnCloudAccount(activity) ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val favorite = withContext(Dispatchers.IO) { FavoriteStateReader(activity, file).read() }
            val sheet = BottomSheetDialog(activity)
            val options = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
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
                SendDorsanLinkAction(activity, account, file, PERMISSION_READ, linkName, this@MainFileListFragment, false).run()
            }
            if (file.isFolder) option(R.string.dorsan_link_drop) {
                activity.showLoadingDialog(getString(R.string.dorsan_link_making))
                SendDorsanLinkAction(activity, account, file, PERMISSION_CREATE, linkName, this@MainFileListFragment, true).run()
            }
            option(R.string.dorsan_team_send) {
                activity.showLoadingDialog(getString(R.string.dorsan_link_making))
                SendToDorsanTeamAction(activity, account, file, this@MainFileListFragment).run()
            }
            if (favorite != null) {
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
            view.findViewById<TextView>(R.id.dorsan_item_subtitle).text = listOfNotNull(
                DorsanFormat.size(context, file.length).takeIf { !file.isFolder },
                DorsanFormat.relative(context, file.modificationTimestamp),
            ).joinToString("، ")
            view.setOnClickListener { if (file.isFolder) load(file.remotePath) else showOptions(file) }
            view.findViewById<LinearLayout>(R.id.dorsan_item_actions).apply {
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
        const val PERMISSION_READ = 1
        /** Upload only: create without read. */
        const val PERMISSION_CREATE = 4
        const val PROPS = "<d:getlastmodified/><d:getcontentlength/><oc:size/><oc:fileid/>" +
            "<d:resourcetype/><d:getcontenttype/>"
    }
}
