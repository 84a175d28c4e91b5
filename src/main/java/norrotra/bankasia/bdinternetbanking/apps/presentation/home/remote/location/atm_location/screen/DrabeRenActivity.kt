/*
 * onCreate looks up the views, asks the view model for the ATM list and observes resultLiveData,
 * which also carries the outcome of a sync. Each SUCCESS replaces the contents of atms and builds
 * a new adapter with its click listener and search watcher. LOADING shows a shared dialog, and
 * ERROR shows the server message. Both back paths lead to the welcome dashboard or to QuickReach,
 * depending on an intent extra.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.screen

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.Resource
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.AtmListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.view_model.DrabeRenViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.map.screen.MapsActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.response.ApiHeaderProvider

/**
 * The bank's ATMs: a searchable list from the local store, refreshed from the server by
 * the sync icon; a tap opens the ATM on the map.
 */
class DrabeRenActivity : Hilt_DrabeRenActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    lateinit var edtAtmSearch: EditText
    private lateinit var rcvAtm: RecyclerView
    private lateinit var ivHeaderLocationSync: ImageView
    /**
     * The adapter's backing list, which is cleared and refilled on each success rather than
     * replaced.
     */
    private lateinit var atms: ArrayList<DrabeRenDto>
    private lateinit var adapter: AtmListAdapter
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private val viewModel: DrabeRenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_atm_location)
        // This must run first: it sets globalVariable, which the next line reads, and reading a
        // lateinit field before it is set would throw.
        init()
        // The data is requested before observing begins. LiveData hands its latest value to an
        // observer once that observer becomes active, so an early answer is not lost.
        viewModel.getAtmLocation(ApiHeaderProvider.create(globalVariable))
        observeAtms()

        ivHeaderBack.setOnClickListener { goBack() }

        // A sync answer arrives through the same observer and rebuilds the list.
        ivHeaderLocationSync.setOnClickListener { viewModel.syncAtmLocation(ApiHeaderProvider.create(globalVariable)) }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    private fun init() {
        globalVariable = applicationContext as GlobalVariable
        // One dialog serves every LOADING and is dismissed on SUCCESS or ERROR.
        pDialog = DialogHelper.createSweetAlert(this, globalVariable.language)
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)

        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        // The shared toolbar's sync icon is made visible for this screen.
        ivHeaderLocationSync =
            toolbar.findViewById<ImageView>(R.id.iv_header_location_sync).apply {
                visibility = View.VISIBLE
            }
        edtAtmSearch = findViewById(R.id.edt_atm_search)
        rcvAtm = findViewById(R.id.rcv_atm)

        atms = arrayListOf()
        // Any language other than "BAN" gets the English title and hint.
        if ("BAN" == globalVariable.language) {
            toolbarTitle.setText(R.string.atm_location_bangla)
            edtAtmSearch.setHint(R.string.enter_atm_title_bangla)
        } else {
            toolbarTitle.setText(R.string.title_atm_location)
            edtAtmSearch.setHint(R.string.enter_atm_title)
        }
    }

    private fun goBack() {
        // Only a "W" extra equal to "W" returns to the welcome dashboard; otherwise QuickReach.
        if (intent.getStringExtra("W") == "W") {
            val welcomeDashboard = Intent(this, WelcomeDashboardActivity::class.java)
            // The "LAN" extra is passed to the dashboard as it stands.
            welcomeDashboard.putExtra("LAN", "LAN")
            NavigationHelper.openScreen(welcomeDashboard, this)
        } else {
            NavigationHelper.openScreen(Intent(this, QuickReach::class.java), this)
        }
    }

    private fun setupAtmList() {
        adapter = AtmListAdapter(atms, this, object : AtmListAdapter.OnItemClickListener {
            override fun onItemClick(position: DrabeRenDto) {
                // The map opens when either coordinate is non-empty: a latitude of "23.7" with an
                // empty logitude still starts MapsActivity.
                if (position.latitude.isNotEmpty() || position.logitude.isNotEmpty()) {
                    val mapAct = Intent(this@DrabeRenActivity, MapsActivity::class.java)
                    // The coordinates are passed as the same strings, without parsing.
                    mapAct.putExtra("lat", position.latitude)
                    mapAct.putExtra("log", position.logitude)
                    mapAct.putExtra("loc", position.atmName)
                    startActivity(mapAct)
                }
            }
        })
        rcvAtm.adapter = adapter
        rcvAtm.layoutManager = LinearLayoutManager(applicationContext)
        // setHasFixedSize tells the RecyclerView that changes to its content do not change its own
        // size.
        rcvAtm.setHasFixedSize(true)

        edtAtmSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The adapter field is read on every change, so text typed after a sync filters
                // the newest adapter. Filter does the filtering off the main thread and publishes
                // the results back on it.
                adapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun observeAtms() {
        viewModel.resultLiveData.observe(this) { result ->
            when (result.status) {
                Resource.Status.LOADING -> pDialog.show()

                Resource.Status.SUCCESS -> {
                    pDialog.dismiss()
                    // A SUCCESS without data is skipped, leaving the previous list on screen.
                    result.data?.let {
                        atms.clear()
                        atms.addAll(it)
                        setupAtmList()
                    }
                }

                Resource.Status.ERROR -> {
                    pDialog.dismiss()
                    // The list is left as it was, and the user can sync again.
                    DialogHelper.showDialog(this, result.message, globalVariable.language)
                }

                else -> {}
            }
        }
    }
}
