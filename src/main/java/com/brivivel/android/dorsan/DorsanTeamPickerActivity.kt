/*
 * Lets a signed-in user pick a Dorsan Team channel or person and post the message passed in
 * through the intent. onCreate checks sign-in and the message extra, sets up the toolbar, list and
 * search box, then calls load to fetch channels. Each edit of the search box updates query, calls
 * show to refilter the cached channels at once, and calls searchPeople to run a delayed remote
 * user search. show merges both lists into headers and rows for the inner Adapter. A tap opens
 * confirm, then sendTo posts in the background and finishes on success, while failed handles
 * errors and sends the user to sign in again on a 401.
 */
package com.brivivel.android.dorsan

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.R
import com.brivivel.android.extensions.adaptInfiniteEdges

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Sends a message into Dorsan Team: search a channel or a person, confirm,
 * and the message is posted to the chosen channel.
 */
class DorsanTeamPickerActivity : AppCompatActivity() {

    /**
     * Flat row model for the list: a Header becomes a plain TextView, and each other item uses the
     * shared row layout.
     */
    sealed class Item {
        class Header(val text: String) : Item()
        class ChannelItem(val channel: DorsanTeam.Channel) : Item()
        class UserItem(val user: DorsanTeam.User) : Item()
    }

    private val adapter = Adapter()
    /**
     * Filled once by load and filtered locally on every call to show.
     */
    private var channels: List<DorsanTeam.Channel> = emptyList()
    /**
     * Replaced by each completed search and emptied when the query is shorter than two characters.
     */
    private var people: List<DorsanTeam.User> = emptyList()
    /**
     * Set in onCreate before the layout exists; when the extra is missing the activity finishes
     * before anything reads it.
     */
    private lateinit var message: String
    private lateinit var empty: TextView
    private lateinit var progress: ProgressBar
    /**
     * Holds only the latest pending search, so each edit can cancel the one before it.
     */
    private var searchJob: Job? = null
    /**
     * Trimmed search text shared by show and searchPeople; searchPeople compares it with its
     * captured term to drop stale results.
     */
    private var query: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before setContentView, so none of the view fields are initialized on this path.
        if (!DorsanTeam.isSignedIn(this)) {
            startActivity(Intent(this, DorsanTeamActivity::class.java))
            finish()
            return
        }

        // Without a message there is nothing to send.
        message = intent.getStringExtra(EXTRA_MESSAGE) ?: run {
            finish()
            return
        }

        setContentView(R.layout.dorsan_team_picker_activity)
        adaptInfiniteEdges(findViewById<View>(R.id.dorsan_team_picker_root))

        // The layout holds two toolbars; this screen shows the standard one and hides the root
        // one.
        val toolbar = findViewById<Toolbar>(R.id.standard_toolbar)
        toolbar.visibility = View.VISIBLE
        findViewById<View>(R.id.root_toolbar).visibility = View.GONE
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.dorsan_team_send)
        }

        // A missing title extra is shown as an empty string, passed through DorsanFormat.isolate
        // as in the confirm dialog.
        findViewById<TextView>(R.id.dorsan_team_picker_file).text =
            DorsanFormat.isolate(intent.getStringExtra(EXTRA_TITLE).orEmpty())

        progress = findViewById(R.id.dorsan_team_picker_progress)
        empty = findViewById(R.id.dorsan_team_picker_empty)
        findViewById<RecyclerView>(R.id.dorsan_team_picker_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DorsanTeamPickerActivity.adapter
        }

        findViewById<EditText>(R.id.dorsan_team_picker_search).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // show runs at once against the people list from the previous term, which stays in
                // place until the new search returns or the query drops under two characters.
                override fun afterTextChanged(s: Editable?) {
                    query = s?.toString()?.trim().orEmpty()
                    show()
                    searchPeople()
                }
            },
        )

        load()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * runCatching on the IO dispatcher turns any exception into a Result, which is handled back on
     * the lifecycleScope main thread.
     */
    private fun load() {
        progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { DorsanTeam.channels(applicationContext) }
            }
            // Hidden before show because show keeps the empty text hidden while the progress bar
            // is visible.
            progress.visibility = View.GONE
            result
                .onSuccess {
                    channels = it
                    show()
                }
                .onFailure { failed(it) }
        }
    }

    /** Debounced people search; needs at least two characters. */
    private fun searchPeople() {
        // Cancelled first, so a pending search cannot overwrite the list after the query has
        // changed, including when it drops below two characters.
        searchJob?.cancel()
        if (query.length < 2) {
            people = emptyList()
            show()
            return
        }
        // Captured because query keeps changing during the delay and the request.
        val term = query
        searchJob = lifecycleScope.launch {
            // If the user types "ab" then "abc" within 400 ms, the job for "ab" is cancelled
            // during this delay and only "abc" is requested.
            delay(400)
            val result = withContext(Dispatchers.IO) {
                runCatching { DorsanTeam.searchUsers(applicationContext, term) }
            }
            // The search box moved on while this was in flight.
            if (term != query) return@launch
            result
                .onSuccess {
                    // The signed-in user is removed from the results so they cannot pick
                    // themselves.
                    val mine = DorsanTeam.userId(this@DorsanTeamPickerActivity)
                    people = it.filter { user -> user.id != mine }
                    show()
                }
                .onFailure { Timber.w(it, "People search failed") }
        }
    }

    private fun show() {
        // Channels match by their own name or by their team's name.
        val matched = PersianSearch.matcher(query)
        val hits = channels.filter { matched(it.name) || matched(it.teamName) }
        // People who already have a direct channel in the list aren't shown again.
        val known = hits.mapNotNull { it.otherUserId }.toSet()
        // Worked example: with channels A and B matching and people X and Y, where X has a direct
        // channel among the hits, the list is channel header, A, B, people header, Y.
        val items = ArrayList<Item>()
        if (hits.isNotEmpty()) {
            // With an empty query every channel matches, so the header reads as recent rather than
            // as search hits.
            items += Item.Header(
                getString(
                    if (query.isEmpty()) R.string.dorsan_team_recent
                    else R.string.dorsan_team_channels,
                ),
            )
            hits.forEach { items += Item.ChannelItem(it) }
        }
        val freshPeople = people.filter { it.id !in known }
        if (freshPeople.isNotEmpty()) {
            items += Item.Header(getString(R.string.dorsan_team_people))
            freshPeople.forEach { items += Item.UserItem(it) }
        }
        adapter.submit(items)
        // The empty text depends on the query, and it is shown only when there are no rows and
        // nothing is loading.
        empty.text = getString(
            if (query.isEmpty()) R.string.dorsan_team_no_channels else R.string.dorsan_team_nothing_found,
        )
        empty.visibility = if (items.isEmpty() && progress.visibility != View.VISIBLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Every send goes through a confirmation dialog.
     */
    private fun confirm(name: String, send: () -> Unit) {
        // send runs only from the positive button; the negative button just dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.dorsan_team_send)
            .setMessage(
                getString(
                    R.string.dorsan_team_send_question,
                    DorsanFormat.isolate(intent.getStringExtra(EXTRA_TITLE).orEmpty()),
                    name,
                ),
            )
            .setPositiveButton(R.string.dorsan_team_send_button) { _, _ -> send() }
            .setNegativeButton(R.string.dorsan_cancel, null)
            .show()
    }

    /**
     * channelId is evaluated inside the IO block, so a direct-channel lookup for a person runs off
     * the main thread, and its failure goes through failed just like a failed post.
     */
    private fun sendTo(name: String, channelId: () -> String) {
        progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { DorsanTeam.post(applicationContext, channelId(), message) }
            }
            progress.visibility = View.GONE
            result
                .onSuccess {
                    Toast.makeText(
                        this@DorsanTeamPickerActivity,
                        getString(R.string.dorsan_team_sent, name),
                        Toast.LENGTH_LONG,
                    ).show()
                    // Finishing after the toast ends the flow once the message has been posted.
                    finish()
                }
                .onFailure { failed(it) }
        }
    }

    private fun failed(error: Throwable) {
        Timber.w(error, "Dorsan Team call failed")
        // A 401 from DorsanTeamException means the session is gone, so the user is sent back to
        // DorsanTeamActivity instead of staying on an error.
        if (error is DorsanTeamException && error.status == 401) {
            Toast.makeText(this, R.string.dorsan_team_session_expired, Toast.LENGTH_LONG).show()
            startActivity(Intent(this, DorsanTeamActivity::class.java))
            finish()
            return
        }
        empty.text = getString(R.string.dorsan_team_failed)
        // The failure text replaces the list only when the list is empty; otherwise existing rows
        // stay and only the toast reports the error.
        empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        Toast.makeText(this, R.string.dorsan_team_failed, Toast.LENGTH_LONG).show()
    }

    /**
     * Type codes other than the three listed fall back to the hash icon.
     */
    private fun iconFor(type: String): Int = when (type) {
        "P" -> R.drawable.ic_dorsan_lock
        "G" -> R.drawable.ic_dorsan_group
        "D" -> R.drawable.ic_dorsan_person
        else -> R.drawable.ic_dorsan_hash
    }

    /**
     * For types other than D and G, a null team name becomes an empty subtitle, which bind hides.
     */
    private fun subtitleFor(channel: DorsanTeam.Channel): String = when (channel.type) {
        "D" -> getString(R.string.dorsan_team_direct)
        "G" -> getString(R.string.dorsan_team_group)
        else -> channel.teamName.orEmpty()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<Item> = emptyList()

        /**
         * The whole list is replaced and redrawn on every submit; no item diffing is done.
         */
        fun submit(newItems: List<Item>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        /**
         * Only two view types exist, so every non-header item shares the row layout.
         */
        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is Item.Header -> TYPE_HEADER
            else -> TYPE_ROW
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == TYPE_HEADER) {
                TextView(parent.context).apply {
                    setTextAppearance(R.style.DorsanSectionTitle)
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    setTextColor(0xFF087F72.toInt())
                    textSize = 14f
                    setTypeface(typeface, Typeface.BOLD)
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    // Paddings are given in dp and scaled by density: at density 2, 20 dp becomes
                    // 40 px.
                    val pad = (20 * resources.displayMetrics.density).toInt()
                    val top = (14 * resources.displayMetrics.density).toInt()
                    val bottom = (6 * resources.displayMetrics.density).toInt()
                    setPadding(pad, top, pad, bottom)
                }
            } else {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.dorsan_switch_row, parent, false)
            }
            // A bare holder is enough because bind looks its child views up by id on each bind.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is Item.Header -> (holder.itemView as TextView).text = item.text
                is Item.ChannelItem -> holder.itemView.bind(
                    iconFor(item.channel.type),
                    item.channel.name,
                    subtitleFor(item.channel),
                ) { confirm(item.channel.name) { sendTo(item.channel.name) { item.channel.id } } }
                is Item.UserItem -> {
                    // Falls back to the handle when the full name is blank, for example an empty
                    // name with username user1 shows "@user1".
                    val display = item.user.fullName.ifBlank { "@${item.user.username}" }
                    holder.itemView.bind(
                        R.drawable.ic_dorsan_person,
                        display,
                        "@${item.user.username}",
                    ) {
                        confirm(display) {
                            // The direct channel is resolved only after confirmation, inside
                            // sendTo's background block.
                            sendTo(display) { DorsanTeam.directChannel(applicationContext, item.user.id) }
                        }
                    }
                }
            }
        }

        /**
         * Every field and the click listener are set on each bind, so a recycled row never keeps
         * the previous item's subtitle visibility or send target.
         */
        private fun View.bind(
            icon: Int,
            title: String,
            subtitle: String,
            click: () -> Unit,
        ) {
            findViewById<ImageView>(R.id.dorsan_row_icon).setImageResource(icon)
            findViewById<TextView>(R.id.dorsan_row_title).text = title
            findViewById<TextView>(R.id.dorsan_row_subtitle).run {
                text = subtitle
                visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
            }
            setOnClickListener { click() }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ROW = 1
        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"

        /**
         * Builds the launch intent with both extras; onCreate finishes at once if the message
         * extra is absent.
         */
        fun intent(context: Context, title: String, message: String) =
            Intent(context, DorsanTeamPickerActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message)
    }
}
