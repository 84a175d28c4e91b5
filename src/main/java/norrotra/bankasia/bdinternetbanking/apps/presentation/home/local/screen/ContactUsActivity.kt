/*
 * Shows a contact screen whose five rows each build an implicit Intent from a string resource and
 * hand it to open, which starts whatever app handles it. The header back icon and the system back
 * button both go through goBack. goBack picks the return screen from the "W" extra that the caller
 * put on the launching intent. The header title follows globalVariable.language, which is read
 * once in onCreate.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.core.util.BaseActivity2 as BaseActivity
import app.core.util.NavigationHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Contact us: the bank's phone, e-mail, website, social page and head-office address;
 * each row hands its contact to the app that opens it (dialer, mail, browser, map).
 */
class ContactUsActivity : BaseActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var lytCall: LinearLayout
    private lateinit var lytEmail: LinearLayout
    private lateinit var lytWebsite: LinearLayout
    private lateinit var lytSocial: LinearLayout
    private lateinit var lytMap: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        // The application object must be a GlobalVariable, or this cast throws.
        globalVariable = applicationContext as GlobalVariable
        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        lytCall = findViewById(R.id.lyt_contact_call)
        lytEmail = findViewById(R.id.lyt_contact_email)
        lytWebsite = findViewById(R.id.lyt_contact_website)
        lytSocial = findViewById(R.id.lyt_contact_social)
        lytMap = findViewById(R.id.lyt_contact_map)

        // INVISIBLE hides the logout icon but keeps the space it takes in the toolbar layout.
        ivHeaderLogout.visibility = View.INVISIBLE
        toolbarTitle.setText(if ("BAN" == globalVariable.language) R.string.contact_us_bangla else R.string.contact_us)

        // The back icon and the system back callback below share goBack, so both leave the screen
        // the same way.
        ivHeaderBack.setOnClickListener { goBack() }
        lytCall.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so
            // no call permission is needed.
            open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.contact_phone))))
        }
        lytEmail.setOnClickListener {
            // ACTION_SENDTO with a mailto: URI limits the choice to apps that send e-mail.
            open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email))))
        }
        lytWebsite.setOnClickListener {
            // The website and social rows pass their resource text straight to Uri.parse, so it
            // must already be a full URL.
            open(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_website))))
        }
        lytSocial.setOnClickListener {
            open(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_social))))
        }
        lytMap.setOnClickListener {
            // A geo:0,0 URI with q= asks a map app to search for the address. Uri.encode escapes
            // spaces and commas so the address stays one query value.
            open(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(getString(R.string.contact_address)))))
        }

        // Enabled from the start, this callback replaces the default finish-on-back with goBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    /** A contact no app on the device can open does nothing. */
    private fun open(intent: Intent) {
        // startActivity throws ActivityNotFoundException when nothing handles the intent. The
        // catch takes that and any other exception, so a failed tap leaves the screen as it was.
        try {
            startActivity(intent)
        } catch (_: Exception) {
        }
    }

    private fun goBack() {
        // An extra "W" equal to "W" returns to the welcome dashboard; anything else to QuickReach.
        if (intent.getStringExtra("W") == "W") {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            // Only the dashboard route adds the "LAN" extra. The QuickReach route passes no
            // extras.
            intent.putExtra("LAN", "LAN")
            NavigationHelper.navigate(intent, this)
        } else {
            NavigationHelper.navigate(Intent(this, QuickReach::class.java), this)
        }
    }
}
