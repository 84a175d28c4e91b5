/*
 * Shows a searchable list of bank branches loaded through BranchLocationViewModel, and opens a map
 * for a tapped branch. onCreate binds the views, requests the branches, then observes
 * resultLiveData. Each SUCCESS result replaces the contents of the shared branches list and
 * rebuilds the adapter and the search watcher. The toolbar sync icon starts a second view-model
 * request. Toolbar back and system back both go to the welcome dashboard or to QuickReach,
 * depending on an intent extra.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.screen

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
import app.core.util.BaseActivity2 as BaseActivity
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.BranchLocationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.Resource
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BranchListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.view_model.BranchLocationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.map.screen.MapsActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.response.ApiHeaderProvider

class BranchLocationActivity : Hilt_BranchLocationActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    lateinit var edtBranchSearch: EditText
    private lateinit var rcvBranch: RecyclerView
    private lateinit var ivHeaderLocationSync: ImageView
    /**
     * Shared with the adapter, so it is cleared and refilled in place on each success instead of
     * being reassigned.
     */
    private lateinit var branches: ArrayList<BranchLocationDto>
    private lateinit var adapter: BranchListAdapter
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private val viewModel: BranchLocationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_branch_location)
        init()
        // Observing after the request still sees the result, because LiveData gives its latest
        // value to an observer once the activity is started.
        requestBranches()
        observeBranches()

        ivHeaderBack.setOnClickListener { goBack() }

        ivHeaderLocationSync.setOnClickListener { requestBranchesSync() }

        // The callback is enabled from the start, so system back never just finishes this
        // activity. It always navigates through goBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    private fun requestBranches() {
        viewModel.getBranchLocation(ApiHeaderProvider.create(globalVariable))
    }

    private fun requestBranchesSync() {
        viewModel.syncBranchLocation(ApiHeaderProvider.create(globalVariable))
    }

    private fun init() {
        // Assumes the Application object is a GlobalVariable. Any other application class throws
        // ClassCastException here.
        globalVariable = applicationContext as GlobalVariable
        // This dialog is shown on LOADING and dismissed on SUCCESS or ERROR.
        pDialog = DialogHelper.createSweetAlert(this, globalVariable.language)
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)

        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        // The sync icon is made visible on this screen and calls requestBranchesSync when tapped.
        ivHeaderLocationSync =
            toolbar.findViewById<ImageView>(R.id.iv_header_location_sync).apply {
                visibility = View.VISIBLE
            }
        edtBranchSearch = findViewById(R.id.edt_branch_search)
        rcvBranch = findViewById(R.id.rcv_branch)


        // Starts empty. The adapter is only created once the first SUCCESS fills this list.
        branches = arrayListOf()
        fontSet()
    }

    private fun fontSet() {
        // Only an exact "BAN" picks the Bangla strings. Any other language value, null included,
        // falls back to English.
        if ("BAN" == globalVariable.language) {
            toolbarTitle.setText(R.string.branch_loaction_bangla)
            edtBranchSearch.setHint(R.string.enter_branch_title_bangla)
        } else {
            toolbarTitle.setText(R.string.title_branch_location)
            edtBranchSearch.setHint(R.string.enter_branch_title)
        }
    }


    private fun goBack() {
        // Only the value "W" returns to the dashboard with the "LAN" extra. A missing extra or any
        // other value opens QuickReach.
        val value = intent.getStringExtra("W")
        intent.getStringExtra("R")
        if (value == "W") {
            val welcomeDashboard = Intent(this, WelcomeDashboardActivity::class.java)
            welcomeDashboard.putExtra("LAN", "LAN")
            NavigationHelper.openScreen(welcomeDashboard, this)
        } else {
            val quickReach = Intent(this, QuickReach::class.java)
            NavigationHelper.openScreen(quickReach, this)
        }
    }


    /**
     * Runs on every SUCCESS result. Each run builds a new adapter over the same list and adds
     * another TextWatcher to the search field.
     */
    fun setupBranchList() {
        val listener: BranchListAdapter.OnItemClickListener = object : BranchListAdapter.OnItemClickListener {
            override fun onItemClick(position: BranchLocationDto) {
                // The parameter is the tapped branch, not an index. The map opens if either
                // coordinate is non-empty. A branch with both empty ignores the tap.
                if (position.latitude.isNotEmpty() || position.logitude.isNotEmpty()) {
                    val mapAct = Intent(
                        this@BranchLocationActivity,
                        MapsActivity::class.java
                    )
                    // Coordinates are passed as strings together with the branch name, under the
                    // keys "lat", "log" and "loc".
                    mapAct.putExtra("lat", position.latitude)
                    mapAct.putExtra("log", position.logitude)
                    mapAct.putExtra("loc", position.branchName)
                    startActivity(mapAct)
                }
            }
        }
        adapter = BranchListAdapter(branches, this, listener)
        rcvBranch.adapter = adapter
        val mLayoutManager: LinearLayoutManager =
            LinearLayoutManager(this@BranchLocationActivity.applicationContext)
        rcvBranch.setLayoutManager(mLayoutManager)
        // Declares that adapter changes do not resize the RecyclerView itself.
        rcvBranch.setHasFixedSize(true)

        edtBranchSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit sends the whole current text to the adapter's Filter, which narrows
                // the shown rows.
                adapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun observeBranches() {
        // The observer is tied to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        viewModel.resultLiveData.observe(this) { result ->
            when (result.status) {
                Resource.Status.LOADING -> {
                    pDialog.show()
                }

                Resource.Status.SUCCESS -> {
                    pDialog.dismiss()
                    // A SUCCESS with null data still dismisses the dialog but leaves the list and
                    // adapter as they were.
                    result.data?.let {
                        branches.clear()
                        branches.addAll(it)
                        setupBranchList()
                    }
                }

                Resource.Status.ERROR -> {
                    pDialog.dismiss()
                    // Shows the error message in a dialog localized by the same language setting.
                    DialogHelper.showDialog(this, result.message, globalVariable.language)
                }

                else -> {}
            }
        }

    }
}
