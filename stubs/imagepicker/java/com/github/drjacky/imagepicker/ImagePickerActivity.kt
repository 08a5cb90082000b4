// Stand-in for the ImagePicker library's own activity: it starts the system's pick or capture
// intent and answers its caller with the picked file, as the library does.
package com.github.drjacky.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) startActivityForResult(intent.getParcelableExtra(EXTRA_SYSTEM_INTENT), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = if (resultCode == RESULT_OK) ImagePicker.getFile(data) else null
        when {
            file != null -> setResult(RESULT_OK, Intent().setData(Uri.fromFile(file))
                .putExtra(ImagePicker.EXTRA_FILE_PATH, file.absolutePath))
            resultCode == RESULT_OK -> setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, ImagePicker.getError(null)))
            else -> setResult(RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        const val EXTRA_SYSTEM_INTENT = "extra.system_intent"
    }
}
