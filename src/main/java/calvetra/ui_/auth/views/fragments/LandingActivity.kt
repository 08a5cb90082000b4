package calvetra.ui_.auth.views.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import calvetra.app_core.CoreActivity
import com.base.mvp.BasePresenter
import com.belnonor.setup.R

class LandingActivity : CoreActivity() {

    companion object {
        // Set in onCreate so other screens can reach the running landing activity
        lateinit var instance : LandingActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new instance overwrites the shared reference, so it holds the most recently created
        // landing activity; reading it before any onCreate throws
        // UninitializedPropertyAccessException.
        instance = this
    }


    override fun setPresenter(presenter: BasePresenter<*>) {
    }

    override fun onError(it: Throwable) {
    }

    override fun getScreenUi(): Int {
        return R.layout.landing_layout
    }

    override fun onActivityInject() {
    }

    /**
     * Swaps whatever fragment occupies landingContainer for the given one; no back stack entry is
     * added, so Back does not return to the previous fragment.
     */
    fun replaceContainer(fragment: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.landingContainer, fragment)
        // Committing after state is saved does not throw, but this change can be lost if the
        // activity is later restored.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
