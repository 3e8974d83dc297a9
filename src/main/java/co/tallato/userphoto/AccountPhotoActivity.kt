package co.tallato.userphoto

import android.os.Bundle
import androidx.fragment.app.Fragment
import co.tallato.R
import co.tallato.base.MasterActivity

/**
 * The account photo: its status, then the photo standards, then taking or picking, cropping and
 * uploading a new one. Each step is on the back stack under its class name.
 */
class AccountPhotoActivity : MasterActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_account_photo

    /** A screen opened from another one: a back arrow, not the drawer. */
    override fun useHamburgerMenu(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent.getStringExtra("title") ?: getString(R.string.account_photo_title), true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.accountPhotoContainer, AccountPhotoFragment())
                    .commit()
        }
    }

    fun showStep(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.accountPhotoContainer, fragment)
                .addToBackStack(fragment.javaClass.simpleName)
                .commit()
    }
}
