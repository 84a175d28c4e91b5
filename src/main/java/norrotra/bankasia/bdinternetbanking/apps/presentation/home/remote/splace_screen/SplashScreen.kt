package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.splace_screen

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import app.injection.InjectableActivity
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.OptionsViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import entity.OptionsEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * This activity is used to just indicate the quick reach.
 */
class SplashScreen : InjectableActivity() {
    // the variables to show the version name and logo image.
    private lateinit var logoImage: ImageView
    private lateinit var versionText: TextView

    // the objects timer and time task for auto loading of screen.
    private lateinit var optionsEntities: ArrayList<OptionsEntity>
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    /**
     * The runnable reads timer before it is assigned below, but it only runs from the timer's own
     * task, so timer is always set by then.
     */
    private lateinit var timer: Timer

    // the class global variable for global helper class.
    val viewModelDelegate: OptionsViewModel by viewModels()
    private lateinit var globalVariable: GlobalVariable
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        //Here finds the view id
        logoImage = findViewById(R.id.iv_logo)
        versionText = findViewById(R.id.tv_version_name)
        //Here sets version name to the textview
        versionText.text = "Version:- 2.0.4"
        //global variable instantiating
        globalVariable = applicationContext as GlobalVariable

        //Here sets zoom animation on logo
        val animation = AnimationUtils.loadAnimation(baseContext, R.anim.zoom)
        logoImage.startAnimation(animation)

        //here requests the stored options.
        viewModelDelegate.getLanguage()
        observeViewModel()

        // The handler that runs the switch on the main thread.
        handler = Handler(Looper.getMainLooper())
        // the runnable cancels the timer and opens the quick reach.
        runnable = Runnable {
            //here cancels timer with its task
            timer.cancel()
            //open intent to the activity QuickReach.
            startActivity(Intent(this, QuickReach::class.java))
            // finish current activity.
            finish()
        }

        //Here sets timer for switching to QuickReach
        timer = Timer()
        // The first tick comes 2000 ms after scheduling, then every 2000 ms; the runnable cancels
        // the timer on its first run.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's background thread, so the screen switch is
                // posted to the main-thread handler.
                handler.post(runnable)
            }
        }, 2000, 2000)
    }

    override fun onDestroy() {
        // stops the pending switch to QuickReach once this screen is gone.
        timer.cancel()
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    private fun observeViewModel() {
        viewModelDelegate.optionsList.observe(this) { options ->
            //here assigns list of data
            optionsEntities = options as ArrayList<OptionsEntity>
            if (optionsEntities.size == 0) {
                //if there is nothing in local cache
                saveDefaultOption()
            } else {
                //here updates value of default option for the application.
                for (optionsEntity in optionsEntities) {
                    // After the loop, defaultOption holds the optionCode of the last entity in the
                    // list, because earlier entries are overwritten.
                    globalVariable.defaultOption = optionsEntity.optionCode.toString()
                }
            }
        }
        // Load errors are only logged, and the timer still opens QuickReach.
        viewModelDelegate.errorResponse.observe(this) { ex -> Log.e("QUICK", ex.message) }
    }

    /**
     * The date is stored as dd/MM/yyyy text in the default locale, so day 5 of month 3 gives
     * "05/03/" followed by the four-digit year.
     */
    private fun saveDefaultOption() {
        //here gets the current date.
        val currentTime = Date()
        //instantiate date format
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        //get current date in date format.
        val date = dateFormat.format(currentTime)

        //instantiate entity of language option.
        val language = OptionsEntity(0, "ENG", "English", "LAN", "Y", date)
        //inserts the default language option.
        viewModelDelegate.insertLanguage(language)
        if (optionsEntities.size != 0) {
            //here updates value of default option for the application.
            globalVariable.defaultOption = language.optionCode.toString()
        }
    }
}
