/*
 * Shows a list of rows for the current account and lets each row run server actions. onCreate sets
 * up the views and starts the first reload. reload resolves and caches the server, calls the
 * subclass's loadRows on the IO dispatcher and keeps the result in allRows. show then applies the
 * search filter and passes the rows to RowAdapter. act runs a row action with the same cached
 * server and, on success, calls onActionDone, which reloads by default.
 */
package com.brivivel.android.dorsan

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivivel.android.R
import com.brivivel.android.extensions.adaptInfiniteEdges
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import timber.log.Timber
import java.io.IOException

/**
 * Base for the recycler-based Dorsan management screens: a toolbar, a list of
 * [DorsanRow]s with inline per-row action buttons, a loading spinner, an empty
 * state and pull-to-refresh. Subclasses only implement where to load from and
 * turn the loaded data into rows — all the list plumbing lives here once.
 */
abstract class DorsanListActivity : AppCompatActivity() {

    /**
     * Filled in by the first reload that finds an account, then reused. act never looks the server
     * up itself, so it only works after a reload has set this.
     */
    protected var server: DorsanServer? = null
    private lateinit var refresh: SwipeRefreshLayout
    /**
     * reload and act both show and hide this spinner, and each hides it when its own work ends.
     */
    internal lateinit var progress: ProgressBar
    private lateinit var empty: TextView
    private lateinit var header: TextView
    /** Subclasses return true to get a toolbar search box; the query then
     *  filters the loaded rows client-side. */
    protected open val searchable = false
    private val adapter = RowAdapter()
    /**
     * Unfiltered result of the last successful load, emptied on failure. Search filters from this
     * copy, so typing never fetches again.
     */
    private var allRows: List<DorsanRow> = emptyList()
    /**
     * Trimmed search query. An empty string means every row is shown.
     */
    private var filter = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dorsan_list_activity)
        adaptInfiniteEdges(findViewById(R.id.dorsan_list_root))
        // Shows the standard toolbar and hides the root one, so only one bar appears. Up
        // navigation is handled in onOptionsItemSelected.
        findViewById<Toolbar>(R.id.standard_toolbar).apply {
            visibility = View.VISIBLE
            this@DorsanListActivity.findViewById<View>(R.id.root_toolbar).visibility = View.GONE
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                title = screenTitle
            }
        }
        refresh = findViewById(R.id.dorsan_list_refresh)
        progress = findViewById(R.id.dorsan_list_progress)
        empty = findViewById(R.id.dorsan_list_empty)
        header = findViewById(R.id.dorsan_list_header)
        findViewById<RecyclerView>(R.id.dorsan_list_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DorsanListActivity.adapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        // The same reload serves the first load and each pull-to-refresh.
        refresh.setOnRefreshListener { reload() }
        reload()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Screens that are not searchable add no menu item, so filter stays empty and show passes
        // all rows through.
        if (!searchable) return super.onCreateOptionsMenu(menu)
        val item = menu.add(0, R.id.dorsan_list_search, 0, R.string.dorsan_search)
        item.icon = ContextCompat.getDrawable(this, R.drawable.ic_search)
            ?.mutate()?.apply { setTint(Color.WHITE) }
        // With COLLAPSE_ACTION_VIEW the icon expands into the SearchView when tapped.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        item.actionView = SearchView(this).apply {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Filtering already runs on every text change, so submit only consumes the event.
                override fun onQueryTextSubmit(query: String?) = true
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Filters on each keystroke. For example, "  ab " becomes "ab", and a null
                    // (cleared) query becomes "", which brings back all rows.
                    filter = newText.orEmpty().trim()
                    show()
                    return true
                }
            })
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Title shown in the toolbar. */
    protected abstract val screenTitle: String

    /** Shown when there are no rows to display. */
    protected abstract val emptyText: String

    /** Optional summary line above the list, derived from the shown rows;
     *  null hides the header. */
    protected open fun headerText(rows: List<DorsanRow>): String? = null

    /** Fetch the server-side data (I/O allowed). Called off the main thread
     *  on every reload. */
    @Throws(IOException::class, JSONException::class)
    protected abstract fun loadRows(server: DorsanServer): List<DorsanRow>

    protected fun reload() {
        // The spinner only shows when nothing is loaded yet and the swipe indicator is not already
        // running. For example, a reload with 5 rows on screen keeps them visible and shows no
        // spinner.
        if (!refresh.isRefreshing) progress.visibility = if (allRows.isEmpty()) View.VISIBLE else View.GONE
        empty.visibility = View.GONE
        lifecycleScope.launch {
            val result: Result<List<DorsanRow>> = withContext(Dispatchers.IO) {
                try {
                    // Resolves the server once and caches it. If there is no account, the reload
                    // fails without calling loadRows.
                    val s = server ?: DorsanServer.forCurrentAccount(applicationContext)?.also { server = it }
                        ?: return@withContext Result.failure(IllegalStateException("No account"))
                    Result.success(loadRows(s))
                } catch (e: Exception) {
                    Timber.e(e, "Could not load %s", this@DorsanListActivity.javaClass.simpleName)
                    Result.failure(e)
                }
            }
            // Back on the main thread. Both loading indicators are cleared whether the load worked
            // or not.
            progress.visibility = View.GONE
            refresh.isRefreshing = false
            result.onSuccess { allRows = it; show() }
            // A failure empties the list and the header and shows the load-failed text. The next
            // show() puts emptyText back.
            result.onFailure {
                allRows = emptyList()
                adapter.submit(emptyList())
                header.visibility = View.GONE
                empty.setText(R.string.dorsan_load_failed)
                empty.visibility = View.VISIBLE
            }
        }
    }

    private fun show() {
        // A row stays if its title or its subtitle matches. For example, with 10 loaded rows and 3
        // matching, the adapter gets 3.
        val rows = if (filter.isEmpty()) allRows else allRows.filter {
            PersianSearch.matches(it.title, filter) || PersianSearch.matches(it.subtitle, filter)
        }
        adapter.submit(rows)
        // The header uses the filtered rows but is hidden when nothing is loaded. headerText can
        // still get an empty list when a filter removes every row.
        val headerValue = if (allRows.isEmpty()) null else headerText(rows)
        header.text = headerValue
        header.visibility = if (headerValue != null) View.VISIBLE else View.GONE
        empty.text = emptyText
        // The empty text also appears when rows were loaded but the filter matched none of them.
        empty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Run a server action (I/O allowed) for a row's action button — behind an
     * optional confirmation dialog. On success [onActionDone] is called and
     * `done` is toasted; `failed` maps the exception to the toast text.
     */
    protected fun act(
        question: String?,
        confirm: String,
        done: String,
        work: (DorsanServer) -> Unit,
        failed: (Exception) -> String
    ) {
        // Both paths call this closure: directly when there is no question, or from the dialog's
        // confirm button.
        fun run() {
            progress.visibility = View.VISIBLE
            lifecycleScope.launch {
                val error: Exception? = withContext(Dispatchers.IO) {
                    try {
                        // Uses only the cached server. Without it, the action fails with "No
                        // account", and the failed mapper supplies that toast.
                        work(server ?: throw IllegalStateException("No account"))
                        null
                    } catch (e: Exception) {
                        Timber.e(e, "Action failed")
                        e
                    }
                }
                progress.visibility = View.GONE
                // failed runs on the main thread, after the IO work has finished.
                Toast.makeText(this@DorsanListActivity, if (error == null) done else failed(error), Toast.LENGTH_LONG).show()
                // Only a successful action triggers onActionDone. A failed one leaves the list as
                // it was.
                if (error == null) onActionDone()
            }
        }
        // A null question skips the dialog. Cancel closes the dialog and does nothing else.
        if (question == null) run()
        else AlertDialog.Builder(this)
            .setMessage(question)
            .setPositiveButton(confirm) { _, _ -> run() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Called after a successful [act]; defaults to reloading the list. */
    protected open fun onActionDone() = reload()

    private class RowAdapter : RecyclerView.Adapter<RowAdapter.Holder>() {
        private var rows = emptyList<DorsanRow>()

        // Replaces the whole list and redraws every row, with no diffing.
        fun submit(newRows: List<DorsanRow>) {
            rows = newRows
            notifyDataSetChanged()
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.dorsan_item_icon)
            val title: TextView = view.findViewById(R.id.dorsan_item_title)
            val subtitle: TextView = view.findViewById(R.id.dorsan_item_subtitle)
            val actions: LinearLayout = view.findViewById(R.id.dorsan_item_actions)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.dorsan_list_item, parent, false)
        )

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            holder.icon.setImageResource(row.icon)
            holder.title.text = row.title
            holder.subtitle.text = row.subtitle
            holder.subtitle.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Rows without onClick get a null listener. isClickable is then set explicitly,
            // because setting a listener makes the view clickable.
            holder.itemView.setOnClickListener(row.onClick?.let { click -> View.OnClickListener { click() } })
            holder.itemView.isClickable = row.onClick != null
            // Holders are recycled, so old action buttons must be removed. Otherwise buttons from
            // earlier rows would pile up.
            holder.actions.removeAllViews()
            // Converts 48dp to pixels for square buttons. For example, density 2.0 gives 96px.
            val size = (48 * holder.itemView.resources.displayMetrics.density).toInt()
            row.actions.forEach { action ->
                holder.actions.addView(ImageButton(holder.itemView.context).apply {
                    setImageResource(action.icon)
                    contentDescription = action.label
                    // No visible text: a tooltip on long-press conveys the label.
                    ViewCompat.setTooltipText(this, action.label)
                    // Flat icon button with a borderless ripple.
                    val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackgroundBorderless))
                    background = attrs.getDrawable(0)
                    // The TypedArray is recycled right after its one drawable is read.
                    attrs.recycle()
                    setOnClickListener { action.run() }
                    layoutParams = LinearLayout.LayoutParams(size, size)
                })
            }
        }
    }
}
