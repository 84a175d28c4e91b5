package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import app.core.util.NavigationHelper
import entity.OptionsEntity
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.OptionsViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The pre-login hub the splash screen opens: the login button and the language button.
 */
class QuickReach : Hilt_QuickReach() {
    private lateinit var toolbarTitle: TextView
    private lateinit var btnLanguage: Button
    private lateinit var btnLogin: Button
    private lateinit var globalVariable: GlobalVariable

    // The stored language row; the language button updates it in place.
    private var languageOption: OptionsEntity? = null

    val optionsViewModel: OptionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_reach)

        globalVariable = applicationContext as GlobalVariable
        // The splash screen leaves the stored language in defaultOption; the screens read it as
        // language. Nothing stored yet means English.
        if (globalVariable.language.isEmpty()) {
            globalVariable.language = if (globalVariable.defaultOption.isEmpty()) "ENG" else globalVariable.defaultOption
        }

        toolbarTitle = findViewById(R.id.toolbar_title)
        btnLanguage = findViewById(R.id.btn_language)
        btnLogin = findViewById(R.id.btn_login)

        btnLogin.setOnClickListener {
            NavigationHelper.navigate(Intent(this, LoginActivity::class.java), this)
        }
        btnLanguage.setOnClickListener { handleEnglishClick(it) }

        observeViewModel()
        optionsViewModel.getLanguage()
        fontSet()
    }

    private fun observeViewModel() {
        optionsViewModel.optionsList.observe(this) { options ->
            // The language row ("LAN") the splash screen stored.
            for (option in options) {
                if ("LAN" == option.optionType) {
                    languageOption = option
                }
            }
        }
        optionsViewModel.errorResponse.observe(this) { ex -> Log.e("QUICK", ex.message) }
    }

    /**
     * The language button switches between English and Bangla: stores the choice in the options
     * table and opens this screen again in the new language.
     */
    private fun handleEnglishClick(v: View) {
        val code = if ("BAN" == globalVariable.language) "ENG" else "BAN"
        val name = if ("BAN" == code) "Bangla" else "English"
        val date = SimpleDateFormat("dd/MM/yyyy").format(Date())
        val option = languageOption
        if (option != null) {
            optionsViewModel.updateLanguage(OptionsEntity(option.id, code, name, "LAN", "Y", date))
        } else {
            optionsViewModel.insertLanguage(OptionsEntity(0, code, name, "LAN", "Y", date))
        }
        globalVariable.language = code
        globalVariable.defaultOption = code
        NavigationHelper.navigate(Intent(this, QuickReach::class.java), this)
    }

    private fun fontSet() {
        if ("BAN" == globalVariable.language) {
            toolbarTitle.setText(R.string.quick_reach_title_bangla)
            btnLanguage.text = "English"
            btnLogin.setText(R.string.login_title_bangla)
        } else {
            toolbarTitle.setText(R.string.quick_reach_title)
            btnLanguage.text = "বাংলা"
            btnLogin.setText(R.string.login_title)
        }
    }
}
