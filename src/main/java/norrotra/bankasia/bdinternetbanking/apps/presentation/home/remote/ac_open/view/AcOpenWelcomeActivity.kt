/*
 * Shows the account-opening welcome screen with two origin choices, and the button labels switch
 * between Bangla and default text based on the app language. setupViews must run after
 * setContentView, because findViewById needs the inflated layout. It must also run before the
 * click listeners, because the buttons are lateinit. The Bangladesh choice moves on to the rules
 * screen, the overseas choice only shows a dialog, and back always leads to login.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

class AcOpenWelcomeActivity : AppCompatActivity() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var overseasButton: Button
    private lateinit var bangladeshButton: Button

    /**
     * Starts LoginActivity through NavigationHelper rather than popping this screen off the back
     * stack.
     */
    private fun goBack() {
        val intent = Intent(this, LoginActivity::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun setupViews() {
        // The cast throws ClassCastException if the application object is not a GlobalVariable.
        globalVariable = applicationContext as GlobalVariable
        overseasButton = findViewById<Button>(R.id.btn_from_overseas)
        bangladeshButton = findViewById<Button>(R.id.btn_from_bangladesh)

        // Button labels follow the selected app language
        if ("BAN" == globalVariable.getLanguage()) {
            this.overseasButton.setText(R.string.from_overseas_bangla)
            this.bangladeshButton.setText(R.string.from_bangladesh_bangla)
        } else {
            // Any language value other than exactly "BAN", including null, falls through to the
            // default labels.
            this.overseasButton.setText(R.string.from_overseas)
            this.bangladeshButton.setText(R.string.from_bangladesh)
        }
    }

    /**
     * Does not call super, so the default finish-on-back never happens here and back always goes
     * to login.
     */
    override fun onBackPressed() {
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_welcome)

        setupViews()

        overseasButton.setOnClickListener {
            // Only shows a message dialog and starts no screen, so the overseas path ends here.
            DialogHelper.showMessage(this, "Account opening from overseas", "")
        }
        bangladeshButton.setOnClickListener {
            val intent = Intent(this, AcOpenRulesAndRegulationsActivity::class.java)
            // Marks the origin as "BD" under the key "ac_from" for the next screen.
            intent.putExtra("ac_from", "BD")
            startActivity(intent)
        }
    }
}
