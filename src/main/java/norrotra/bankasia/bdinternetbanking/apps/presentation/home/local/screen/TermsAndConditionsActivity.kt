/*
 * Shows the terms and conditions title and text, chosen once in onCreate from the language
 * setting. After that the screen has only one behaviour: back navigation, which the toolbar arrow
 * and system back both route through goBack.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.core.util.BaseActivity2 as BaseActivity
import app.core.util.NavigationHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * The terms and conditions of internet banking, in the chosen language. Back returns to
 * the screen that opened it.
 */
class TermsAndConditionsActivity : BaseActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var tvTerms: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_conditions)

        globalVariable = applicationContext as GlobalVariable
        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        tvTerms = findViewById(R.id.tv_terms_and_conditions)

        // The logout icon is hidden but keeps its space in the toolbar.
        ivHeaderLogout.visibility = View.INVISIBLE
        // Only the exact value "BAN" selects the Bangla strings. Any other language, null
        // included, falls through to English.
        if ("BAN" == globalVariable.language) {
            toolbarTitle.setText(R.string.terms_and_conditions_bangla)
            tvTerms.setText(R.string.terms_and_conditions_text_bangla)
        } else {
            toolbarTitle.setText(R.string.terms_and_conditions)
            tvTerms.setText(R.string.terms_and_conditions_text)
        }

        ivHeaderBack.setOnClickListener { goBack() }
        // Without this callback, system back would only finish the screen and skip the "R" check
        // in goBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    // Quick reach (extra "R") finished when it opened this screen: back opens it again.
    private fun goBack() {
        if (intent.getStringExtra("R") == "R") {
            NavigationHelper.navigate(Intent(this, QuickReach::class.java), this)
        } else {
            // Any other opener is still below this screen, so finishing reveals it.
            finish()
        }
    }
}
