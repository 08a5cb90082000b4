// Stand-in for the ImagePicker library (com.github.drjacky.imagepicker), which is not available
// here. It builds the system's own pick/capture intents and turns their results into files.
// Kotlin rather than Java: the caller passes `mimeTypes =` as a named argument, which Kotlin
// accepts only for Kotlin functions. Cropping is not done (no cropper is available).
package com.github.drjacky.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

class ImagePicker {

    class Builder(private val activity: Activity) {
        private var cameraOnly = false
        private var galleryOnly = false
        private var multiple = false
        private var mimeTypes: Array<String> = emptyArray()
        private var maxWidth = 0
        private var maxHeight = 0

        fun crop(): Builder = this

        fun galleryOnly(): Builder {
            galleryOnly = true
            cameraOnly = false
            return this
        }

        fun cameraOnly(): Builder {
            cameraOnly = true
            galleryOnly = false
            return this
        }

        fun setMultipleAllowed(allowed: Boolean): Builder {
            multiple = allowed
            return this
        }

        fun galleryMimeTypes(mimeTypes: Array<String>): Builder {
            this.mimeTypes = mimeTypes
            return this
        }

        /** Larger results are scaled down to fit (the aspect ratio is always kept). */
        fun maxResultSize(width: Int, height: Int, keepRatio: Boolean): Builder {
            maxWidth = width
            maxHeight = height
            return this
        }

        fun createIntent(): Intent {
            appContext = activity.applicationContext
            resultMaxWidth = maxWidth
            resultMaxHeight = maxHeight
            val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (cameraOnly) return host(capture)
            val pick = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(if (mimeTypes.size == 1) mimeTypes[0] else "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
            if (mimeTypes.isNotEmpty()) pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            if (galleryOnly) return host(pick)
            return host(Intent.createChooser(pick, null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(capture)))
        }

        private fun host(system: Intent): Intent =
            Intent(activity, ImagePickerActivity::class.java).putExtra(ImagePickerActivity.EXTRA_SYSTEM_INTENT, system)
    }

    companion object {
        const val EXTRA_FILE_PATH = "extra.file_path"
        const val EXTRA_ERROR = "extra.error"
        const val RESULT_ERROR = 64

        private var appContext: Context? = null
        private var resultMaxWidth = 0
        private var resultMaxHeight = 0

        fun with(activity: Activity): Builder = Builder(activity)

        /**
         * The file a result names: its EXTRA_FILE_PATH, a file:// data Uri, a content:// Uri copied
         * into the cache folder, or the camera's thumbnail saved there. Null when there is none.
         */
        fun getFile(data: Intent?): File? {
            if (data == null) return null
            data.getStringExtra(EXTRA_FILE_PATH)?.let { return File(it) }
            val uri: Uri? = data.data
            if (uri != null) {
                if (uri.scheme == null || uri.scheme == "file") return uri.path?.let { File(it) }
                val context = appContext ?: return null
                val file = File(context.cacheDir, "picked_" + System.currentTimeMillis() + ".jpg")
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(file).use { input.copyTo(it) }
                } ?: return null
                return scaleDown(file)
            }
            val thumbnail = data.extras?.get("data") as? Bitmap ?: return null
            val file = File(appContext?.cacheDir, "captured_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return file
        }

        fun getError(data: Intent?): String =
            data?.getStringExtra(EXTRA_ERROR) ?: "Image could not be picked"

        /** Re-encodes [file] at a smaller size when it exceeds the requested maximum. */
        private fun scaleDown(file: File): File {
            if (resultMaxWidth <= 0 || resultMaxHeight <= 0) return file
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            var sample = 1
            while (bounds.outWidth / sample > resultMaxWidth || bounds.outHeight / sample > resultMaxHeight) sample *= 2
            if (sample == 1) return file
            val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return file
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return file
        }
    }
}
