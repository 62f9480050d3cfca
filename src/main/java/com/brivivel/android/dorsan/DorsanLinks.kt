/*
 * Gets or creates a public share link for a file and turns it into text to send through chat apps,
 * the clipboard or a QR code. getOrCreateLink first refreshes the file's shares from the server
 * and reuses a matching link without a password. Otherwise it reads the stored capabilities and
 * the two preferences to choose an expiry and a password, inserts a link, refreshes again and
 * picks the newest match. message or teamMessage turn the returned Link into text for
 * showSendSheet. Each sheet row dismisses the sheet and then calls sendTo, chooser or copy, and
 * chooser falls back to copy.
 */
package com.brivivel.android.dorsan

import android.accounts.Account
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asFlow
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivivel.android.R
import com.brivivel.android.domain.capabilities.CapabilityRepository
import com.brivivel.android.domain.capabilities.model.OCCapability
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.domain.sharing.shares.ShareRepository
import com.brivivel.android.domain.sharing.shares.model.OCShare
import com.brivivel.android.domain.sharing.shares.model.ShareType
import com.brivivel.android.presentation.sharing.generatePassword
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import timber.log.Timber

object DorsanLinks {

    /**
     * Read from the default shared preferences; an unset value counts as on.
     */
    const val PREF_DEFAULT_EXPIRY = "dorsan_share_default_expiry"

    // Off by default.
    const val PREF_AUTO_PASSWORD = "dorsan_share_auto_password"

    /**
     * Compared directly with OCShare.permissions and also used to pick which server password rule
     * applies in getOrCreateLink.
     */
    const val PERMISSION_READ = 1
    const val PERMISSION_CREATE = 4

    fun defaultExpiryOn(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(PREF_DEFAULT_EXPIRY, true)

    fun autoPasswordOn(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(PREF_AUTO_PASSWORD, false)

    // Also the upper bound of an expiry enforced by the server.
    const val DEFAULT_EXPIRY_DAYS = 7

    /**
     * For example, 7 days adds 7 × 86,400,000 = 604,800,000 ms to the current time; the 24L factor
     * keeps the product in Long arithmetic.
     */
    fun defaultExpiryMillis(): Long =
        System.currentTimeMillis() + DEFAULT_EXPIRY_DAYS * 24L * 60L * 60L * 1000L

    /**
     * Example: a policy with minCharacters 8 and maxCharacters 10 gives min 12, and since 10 < 12
     * the max also becomes 12; a null policy gives 12 and 12 with null character-class minimums.
     */
    fun newPassword(policy: OCCapability.PasswordPolicy?): String {
        // At least 12 characters, more if the policy asks for it.
        val minCharacters = maxOf(12, policy?.minCharacters ?: 0)
        // The policy maximum is only kept when it is at least the minimum above.
        val maxCharacters = policy?.maxCharacters
            ?.takeIf { it >= minCharacters }
            ?: minCharacters
        return generatePassword(
            minCharacters,
            maxCharacters,
            policy?.minDigits,
            policy?.minLowercaseCharacters,
            policy?.minUppercaseCharacters,
            policy?.minSpecialCharacters
        )
    }

    /**
     * created is false and password null for a reused link; for a new link, password holds
     * whatever was generated, possibly null.
     */
    class Link(val url: String, val password: String?, val created: Boolean)

    suspend fun getOrCreateLink(
        context: Context,
        account: Account,
        file: OCFile,
        permissions: Int,
        name: String,
    ): Link {
        /**
         * Looked up from Koin on each call rather than injected.
         */
        val shareRepository: ShareRepository = KoinJavaComponent.get(ShareRepository::class.java)

        withContext(Dispatchers.IO) {
            shareRepository.refreshSharesFromNetwork(file.remotePath, account.name)
        }

        /**
         * Takes only the first value the LiveData emits, read on the main thread after the refresh
         * above has finished.
         */
        val existing = withContext(Dispatchers.Main) {
            shareRepository.getSharesAsLiveData(file.remotePath, account.name)
                .asFlow().first()
        }

        existing.usableShare(permissions)?.let {
            // shareLink is non-null here because usableShare rejects null or empty links.
            return Link(it.shareLink!!, null, false)
        }

        val capability = withContext(Dispatchers.IO) {
            // Any failure yields a null capability, so every server rule below is skipped and only
            // the local preferences decide.
            try {
                KoinJavaComponent.get<CapabilityRepository>(CapabilityRepository::class.java).getStoredCapabilities(account.name)
            } catch (e: Exception) {
                null
            }
        }
        // An expiry enforced by the server wins, capped at the default days.
        val defaultExpiryDays = capability?.filesSharingPublicExpireDateDays ?: 0
        val expirationDate = when {
            // Example: an enforced 30 days gives min(30, 7) = 7 days, and an enforced 3 days gives
            // 3; an enforced value of 0 falls through to the preference.
            capability?.filesSharingPublicExpireDateEnforced?.isTrue == true && defaultExpiryDays > 0 -> {
                System.currentTimeMillis() +
                    minOf(defaultExpiryDays, DEFAULT_EXPIRY_DAYS) * 24L * 60L * 60L * 1000L
            }
            // When neither the server nor the preference asks for an expiry, -1L is passed to
            // insertPublicShare.
            defaultExpiryOn(context) -> defaultExpiryMillis()
            else -> -1L
        }

        // A password when the server enforces one for this kind of link, or when the toggle is on.
        val policy = capability?.passwordPolicy
        /**
         * Checked in order: the general server rule first, then the rule for the read-only or
         * upload-only permission value, then the local toggle; any match generates a password from
         * the same policy.
         */
        val password = when {
            capability?.filesSharingPublicPasswordEnforced?.isTrue == true -> newPassword(policy)
            permissions == PERMISSION_READ &&
                capability?.filesSharingPublicPasswordEnforcedReadOnly?.isTrue == true -> newPassword(policy)
            permissions == PERMISSION_CREATE &&
                capability?.filesSharingPublicPasswordEnforcedUploadOnly?.isTrue == true -> newPassword(policy)
            autoPasswordOn(context) -> newPassword(policy)
            else -> null
        }

        withContext(Dispatchers.IO) {
            // A missing password is sent as an empty string.
            shareRepository.insertPublicShare(
                file.remotePath,
                permissions,
                name,
                password ?: "",
                expirationDate,
                account.name
            )
        }
        // Refresh again to pick up the URL of the new link: the newest matching one.
        withContext(Dispatchers.IO) {
            shareRepository.refreshSharesFromNetwork(file.remotePath, account.name)
        }
        /**
         * Picks the public link with these permissions and the latest sharedDate; if none is
         * found, error throws IllegalStateException and no Link is returned.
         */
        val created = withContext(Dispatchers.Main) {
            shareRepository.getSharesAsLiveData(file.remotePath, account.name)
                .asFlow().first()
        }.filter { it.shareType == ShareType.PUBLIC_LINK && it.permissions == permissions && !it.shareLink.isNullOrEmpty() }
            .maxByOrNull { it.sharedDate }
            ?: error("The new link is not in the list")

        /**
         * The generated password is returned here because usableShare ignores protected links, so
         * a later call cannot recover it.
         */
        return Link(created.shareLink!!, password, true)
    }

    // An existing public link with these permissions, a URL, no password and not expired.
    // A protected link is not usable: its password is unknown here.
    private fun List<OCShare>.usableShare(permissions: Int) =
        firstOrNull {
            // An expirationDate of 0 counts as no expiry; any other value must still be in the
            // future.
            it.shareType == ShareType.PUBLIC_LINK &&
                it.permissions == permissions &&
                !it.isPasswordProtected &&
                !it.shareLink.isNullOrEmpty() &&
                (it.expirationDate == 0L || it.expirationDate > System.currentTimeMillis())
        }

    /**
     * Plain text: the name (or the drop-message string built with it) on the first line, the URL
     * on the next, then an optional password line.
     */
    fun message(context: Context, fileName: String, link: Link, fileDrop: Boolean = false): String =
        buildString {
            val name = DorsanFormat.isolate(fileName)
            if (fileDrop) {
                append(context.getString(R.string.dorsan_link_drop_message, name)).append('\n').append(link.url)
            } else {
                append(name).append('\n').append(link.url)
            }
            link.password?.let { append('\n').append(context.getString(R.string.dorsan_link_password_line, it)) }
        }

    // Markdown: the file name in bold, the password as code.
    fun teamMessage(context: Context, fileName: String, link: Link): String =
        buildString {
            // The raw file name is escaped before bolding, so Markdown characters in it stay
            // literal.
            append("**").append(markdownEscape(fileName)).append("**")
            append('\n').append(link.url)
            link.password?.let {
                // The password is wrapped in backticks without escaping.
                append("\n").append(context.getString(R.string.dorsan_link_password_line, "`$it`"))
            }
        }

    // Turns a leading title line, isolated or not, into bold Markdown.
    internal fun teamText(title: String, text: String): String {
        // The title is accepted either as passed through DorsanFormat.isolate or unchanged; any
        // other text is returned as it is.
        if (!text.startsWith(DorsanFormat.isolate(title)) && !text.startsWith(title)) return text
        val bold = "**${markdownEscape(title)}**"
        return bold + text.substringAfter('\n', "").let { if (it.isEmpty()) "" else "\n$it" }
    }

    /**
     * Each of * _ ` ~ [ ] # | > gets a single backslash in front; the four backslashes in the
     * source become one literal backslash in the replacement.
     */
    private fun markdownEscape(text: String) = text.replace(Regex("([*_`~\\[\\]#|>])"), "\\\\$1")

    // Bottom sheet with the ways to send a link.
    fun showSendSheet(activity: AppCompatActivity, title: String, text: String, url: String) {
        // The whole sheet is built in code; only each action row comes from a layout.
        val sheet = BottomSheetDialog(activity)

        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(activity, 8), 0, dp(activity, 16))
            TextView(activity).apply {
                setText(R.string.dorsan_link_send_title)
                textSize = 18f
                // Colors are fixed ARGB values, so they do not follow the theme.
                setTextColor(0xFF333132.toInt())
                setTypeface(typeface, Typeface.BOLD)
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                setPadding(dp(activity, 20), dp(activity, 12), dp(activity, 20), 0)
            }.also { addView(it) }
            // The file name on one line, ellipsised in the middle.
            TextView(activity).apply {
                setText(DorsanFormat.isolate(title))
                textSize = 13f
                setTextColor(0xFF6B6E72.toInt())
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.MIDDLE
                setPadding(dp(activity, 20), dp(activity, 2), dp(activity, 20), dp(activity, 8))
            }.also { addView(it) }
        }

        // Rows are appended in call order below the two header texts.
        fun addRow(iconRes: Int, labelRes: Int, action: () -> Unit) {
            val row = activity.layoutInflater.inflate(R.layout.dorsan_switch_row, root, false)
            row.findViewById<ImageView>(R.id.dorsan_row_icon).setImageResource(iconRes)
            row.findViewById<TextView>(R.id.dorsan_row_title).setText(labelRes)
            row.setOnClickListener {
                // The sheet closes before the action runs, so a dialog or activity opened by the
                // action is not covered by it.
                sheet.dismiss()
                action()
            }
            root.addView(row)
        }

        addRow(R.drawable.ic_dorsan_send, R.string.dorsan_link_telegram) { sendTo(activity, TELEGRAM, text) }
        addRow(R.drawable.ic_dorsan_chat, R.string.dorsan_link_whatsapp) { sendTo(activity, WHATSAPP, text) }
        // The team row appears only when DorsanTeam reports a signed-in user.
        if (DorsanTeam.isSignedIn(activity)) {
            addRow(R.drawable.ic_dorsan_team, R.string.dorsan_team_send) {
                // The team picker receives the Markdown form of the text from teamText, not the
                // plain text.
                activity.startActivity(DorsanTeamPickerActivity.intent(activity, title, teamText(title, text)))
            }
        }
        addRow(R.drawable.ic_dorsan_copy, R.string.dorsan_link_copy) { copy(activity, text) }
        // The QR code holds only the URL, not the message with its password line.
        addRow(R.drawable.ic_dorsan_qr, R.string.dorsan_qr_show) { QrCodeDialog.show(activity, url, title) }
        addRow(R.drawable.ic_dorsan_share, R.string.dorsan_link_other_apps) { chooser(activity, text) }

        sheet.setContentView(root)
        sheet.show()
    }

    /**
     * Packages are tried in list order by sendTo.
     */
    internal val TELEGRAM = listOf("org.telegram.messenger", "org.telegram.messenger.web", "org.thunderdog.challegram", "org.telegram.plus")
    internal val WHATSAPP = listOf("com.whatsapp", "com.whatsapp.w4b")

    private fun sendIntent(text: String): Intent =
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    /**
     * The first package whose send activity starts ends the loop; a package that is not installed
     * throws ActivityNotFoundException, which is logged before the next one is tried.
     */
    fun sendTo(context: Context, packages: List<String>, text: String) {
        for (pkg in packages) {
            try {
                context.startActivity(sendIntent(text).setPackage(pkg))
                return
            } catch (e: ActivityNotFoundException) {
                Timber.d("%s is not installed", pkg)
            }
        }
        // None of them installed: fall back to the chooser.
        chooser(context, text)
    }

    // The system chooser; the clipboard when nothing can receive the text.
    fun chooser(context: Context, text: String) {
        // If nothing can handle the chooser intent, the text is copied to the clipboard instead,
        // so every send path ends in some result for the user.
        try {
            context.startActivity(
                Intent.createChooser(sendIntent(text), context.getString(R.string.dorsan_link_send_title))
            )
        } catch (e: ActivityNotFoundException) {
            copy(context, text)
        }
    }

    fun copy(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is the app name.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text))
        Toast.makeText(context, R.string.clipboard_text_copied, Toast.LENGTH_SHORT).show()
    }

    /**
     * Example: 16 dp at density 2.0 gives 32 px; toInt truncates fractions, so 8 dp at density 1.5
     * gives 12 px.
     */
    private fun dp(context: Context, value: Int) =
        (value * context.resources.displayMetrics.density).toInt()
}
