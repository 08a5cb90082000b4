package calvetra.app_util.views_

import android.text.Editable
import android.text.TextWatcher

/**
 * Formats the text to [mask] while typing: each '#' takes the next digit, any other mask character
 * is inserted between digits. Digits beyond the mask are dropped.
 */
class MaskWatcher(private val mask: String) : TextWatcher {

    private var selfChange = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (selfChange) return
        val digits = s.filter { it.isDigit() }
        val out = StringBuilder()
        var next = 0
        for (m in mask) {
            if (next >= digits.length) break
            if (m == '#') out.append(digits[next++]) else out.append(m)
        }
        if (out.toString() != s.toString()) {
            selfChange = true
            s.replace(0, s.length, out)
            selfChange = false
        }
    }
}
