/*
 * Wraps a Fragment in the mutable viewFragment property; the constructor also takes an isSelected
 * flag.
 */
package calvetra.ui_.home.model

import androidx.fragment.app.Fragment

class FragmentsData(
    var viewFragment: Fragment,
    isSelected: Boolean
) {
}
