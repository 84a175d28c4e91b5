/*
 * Scores the customer's risk from the fixed questions in QUESTIONS. addQuestions gives each
 * question a drop-down. Picking an answer stores its position in answers and recomputes the shown
 * score through score() and grade(). Next refuses until every slot is set, then writes score and
 * grade to GlobalVariable, where the preview reads them.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.core.util.DialogHelper
import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Risk-grading step of account opening (the KYC risk grading of the customer): seven questions,
 * each answer scored. The total decides the grade, "High" from 15 points up, otherwise "Low". Next
 * keeps score and grade for the submission and opens the preview.
 */
class AcOpenRiskGradingActivity : AppCompatActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var lytRiskQuestions: LinearLayout
    private lateinit var tvRiskScore: TextView
    private lateinit var btnNext: AppCompatButton

    /** The chosen answer of each question, by position; -1 = not answered yet. */
    private val answers = IntArray(QUESTIONS.size) { -1 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_risk_grading)
        // initViews must come first, because addQuestions and showScore use the views it looks up.
        initViews()
        ivHeaderLogout.visibility = View.INVISIBLE
        ivHeaderBack.setOnClickListener { onBackClick() }
        addQuestions()
        // Before any answer this shows "Risk score: 0 (Low)", since unanswered questions add
        // nothing.
        showScore()
        btnNext.setOnClickListener { onNextClick() }
    }

    private fun initViews() {
        globalVariable = applicationContext as GlobalVariable
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        lytRiskQuestions = findViewById(R.id.lyt_risk_questions)
        tvRiskScore = findViewById(R.id.tv_risk_score)
        btnNext = findViewById(R.id.btn_next)
        setSupportActionBar(toolbar)

        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.risk_grading_bangla)
            btnNext.setText(R.string.next_bangla)
        } else {
            toolbarTitle.setText(R.string.risk_grading)
            btnNext.setText(R.string.next)
        }
    }

    /**
     * One row per question: its text and a drop-down of its answers.
     */
    private fun addQuestions() {
        for (question in QUESTIONS.indices) {
            val row = LayoutInflater.from(this).inflate(R.layout.item_ac_open_risk_question, lytRiskQuestions, false)
            row.findViewById<TextView>(R.id.tv_risk_question).text = QUESTIONS[question].text
            val dropdown = row.findViewById<MaterialAutoCompleteTextView>(R.id.edt_risk_answer_dropdown)
            dropdown.setAdapter(
                ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, QUESTIONS[question].answers.map { it.first })
            )
            // A click also opens the list, so the customer can choose without typing.
            dropdown.setOnClickListener { dropdown.showDropDown() }
            // question is this row's loop index captured by the listener, so each drop-down writes
            // only its own slot. position indexes that question's answers list.
            dropdown.setOnItemClickListener { _, _, position, _ -> onRiskItemSelected(question, position) }
            lytRiskQuestions.addView(row)
        }
    }

    private fun onRiskItemSelected(question: Int, position: Int) {
        answers[question] = position
        showScore()
    }

    /** The points of the answers given so far. */
    private fun score(): Int = QUESTIONS.indices.filter { answers[it] >= 0 }.sumOf { QUESTIONS[it].answers[answers[it]].second }

    private fun showScore() {
        // Example: choosing "Non-resident Bangladeshi" (3) and PEP "Yes" (5), with the rest
        // unanswered, gives 8 and shows "Risk score: 8 (Low)".
        val score = score()
        tvRiskScore.text = "Risk score: $score (" + grade(score) + ")"
    }

    private fun onNextClick() {
        // indexOfFirst returns -1 when every question is answered. Otherwise only the first
        // unanswered question is named in the alert.
        val unanswered = answers.indexOfFirst { it < 0 }
        if (unanswered >= 0) {
            DialogHelper.showAlert(this, "Please answer: " + QUESTIONS[unanswered].text, "")
            return
        }
        val score = score()
        // Stored as text, which the preview shows and submits as it is.
        globalVariable.setRiskScore(score.toString())
        globalVariable.setRiskGrade(grade(score))
        // Cleared so that a later Next on the signature step leads to risk grading again rather
        // than straight to the preview.
        globalVariable.setFromPreview(false)
        startActivity(Intent(this, AcOpenPreviewActivity::class.java))
    }

    private fun onBackClick() {
        BackConfirmDialog.show(this, object : ConfirmCallback {
            override fun confirm(isConfirm: Boolean) {
                // Confirming reopens the signature step as a new activity. This screen and its
                // answers are not finished here.
                startActivity(Intent(this@AcOpenRiskGradingActivity, AcOpenSignatureActivity::class.java))
            }

            override fun cancel(isCancel: Boolean) {}
        })
    }

    override fun onBackPressed() {
        onBackClick()
    }

    /** A question with its answers and their points. */
    private class Question(val text: String, val answers: List<Pair<String, Int>>)

    /**
     * The order of QUESTIONS is both the row order on screen and the index into answers, so
     * reordering changes which slot each drop-down fills.
     */
    companion object {
        /** From this score up the customer is graded high risk. */
        private const val HIGH_RISK_SCORE = 15

        /**
         * With all seven answered, the score runs from 1 (every lowest answer, since "Resident
         * Bangladeshi" already scores 1) to 31. For example, "Foreign citizen" (5) plus "Yes" to
         * the first two yes/no questions (5 each), with every other answer at its lowest, makes 15
         * and so "High".
         */
        private val QUESTIONS = listOf(
            Question("Residential status", listOf("Resident Bangladeshi" to 1, "Non-resident Bangladeshi" to 3, "Foreign citizen" to 5)),
            Question("Are you a politically exposed person (PEP) or a chief or senior official of an international organisation?", listOf("No" to 0, "Yes" to 5)),
            Question("Are you a family member or close associate of such a person?", listOf("No" to 0, "Yes" to 5)),
            Question("Are you or a member of your family an influential person?", listOf("No" to 0, "Yes" to 5)),
            Question("Expected monthly transaction amount", listOf("Up to Tk 10 lakh" to 0, "Tk 10 lakh to 50 lakh" to 1, "Above Tk 50 lakh" to 3)),
            Question("Expected number of transactions per month", listOf("Up to 20" to 0, "21 to 50" to 1, "Above 50" to 3)),
            Question("Source of funds", listOf("Salary or business income, documented" to 0, "Other income, documented" to 1, "Not documented" to 5))
        )

        /** "High" from HIGH_RISK_SCORE up, otherwise "Low". */
        fun grade(score: Int): String = if (score >= HIGH_RISK_SCORE) "High" else "Low"
    }
}
