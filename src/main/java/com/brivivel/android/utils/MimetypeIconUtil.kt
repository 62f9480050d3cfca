/*
 * Resolves a drawable id in three steps: an exact MIME type match, then the part of the type
 * before the slash, then the lowercased extension of the file name. A generic icon is returned
 * when all three miss.
 */
package com.brivivel.android.utils

import androidx.annotation.DrawableRes
import com.brivivel.android.R
import java.util.Locale

/**
 * Picks the placeholder icon for a file: by its MIME type, or by its name's extension where the
 * type is missing or names no known kind.
 */
object MimetypeIconUtil {

    /** Types whose kind cannot be read from their top-level type. */
    private val TYPES = mapOf(
        "application/pdf" to R.drawable.ic_file_pdf,
        "application/msword" to R.drawable.ic_file_document,
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to R.drawable.ic_file_document,
        "application/vnd.oasis.opendocument.text" to R.drawable.ic_file_document,
        "application/rtf" to R.drawable.ic_file_document,
        "application/vnd.ms-excel" to R.drawable.ic_file_spreadsheet,
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to R.drawable.ic_file_spreadsheet,
        "application/vnd.oasis.opendocument.spreadsheet" to R.drawable.ic_file_spreadsheet,
        "text/csv" to R.drawable.ic_file_spreadsheet,
        "application/vnd.ms-powerpoint" to R.drawable.ic_file_presentation,
        "application/vnd.openxmlformats-officedocument.presentationml.presentation" to R.drawable.ic_file_presentation,
        "application/vnd.oasis.opendocument.presentation" to R.drawable.ic_file_presentation,
        "application/zip" to R.drawable.ic_file_archive,
        "application/x-tar" to R.drawable.ic_file_archive,
        "application/gzip" to R.drawable.ic_file_archive,
        "application/x-7z-compressed" to R.drawable.ic_file_archive,
        "application/vnd.rar" to R.drawable.ic_file_archive,
        "application/x-rar-compressed" to R.drawable.ic_file_archive,
    )

    /** Top-level types that are a kind by themselves, e.g. every "image/..." is an image. */
    private val TOP_LEVEL = mapOf(
        "image" to R.drawable.ic_file_image,
        "video" to R.drawable.ic_file_video,
        "audio" to R.drawable.ic_file_audio,
        "text" to R.drawable.ic_file_document,
    )

    /**
     * Inverted into extension-to-icon pairs for a single lookup. An extension listed under two
     * icons would keep the later one, since toMap keeps the last duplicate key.
     */
    private val EXTENSIONS = mapOf(
        R.drawable.ic_file_image to listOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif", "svg"),
        R.drawable.ic_file_video to listOf("mp4", "m4v", "mkv", "webm", "avi", "mov", "3gp"),
        R.drawable.ic_file_audio to listOf("mp3", "m4a", "aac", "wav", "ogg", "oga", "opus", "flac"),
        R.drawable.ic_file_pdf to listOf("pdf"),
        R.drawable.ic_file_document to listOf("txt", "md", "doc", "docx", "odt", "rtf"),
        R.drawable.ic_file_spreadsheet to listOf("xls", "xlsx", "ods", "csv"),
        R.drawable.ic_file_presentation to listOf("ppt", "pptx", "odp"),
        R.drawable.ic_file_archive to listOf("zip", "tar", "gz", "tgz", "7z", "rar"),
    ).flatMap { (icon, extensions) -> extensions.map { it to icon } }.toMap()

    /**
     * A null type skips straight to the extension lookup.
     */
    @DrawableRes
    fun getFileTypeIconId(mimeType: String?, fileName: String): Int {
        // The exact type wins over the top-level one, so text/csv gives the spreadsheet icon
        // rather than the document one. Matching is case sensitive, and a type without a slash is
        // tried whole as a top-level type.
        if (mimeType != null) {
            (TYPES[mimeType] ?: TOP_LEVEL[mimeType.substringBefore('/')])?.let { return it }
        }
        // A name without a dot has no extension.
        val extension = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        // Type application/octet-stream with name Photo.JPG misses both maps and gives extension
        // jpg, so the image icon. A name like README gives an empty extension, so the generic
        // icon.
        return EXTENSIONS[extension] ?: R.drawable.ic_file_generic
    }
}
