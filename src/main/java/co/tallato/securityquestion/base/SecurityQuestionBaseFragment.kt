/*
 * Builds the shared layout for the security-question screens and leaves the button's action to
 * each subclass through onButtonClicked. showQuestions inflates one row per question and records
 * each row's answer field under its question uuid in answerFields, and answers and hasAnswers read
 * those fields back. onResult drives the progress view from a Result and passes on either its data
 * or its first error. showDone swaps the content for the check mark before calling back. Every
 * view lookup goes through requireView, so these helpers may only run while the fragment's view
 * exists.
 */
package co.tallato.securityquestion.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.sdk.model.securityquestions.SecurityQuestionAnswer
import co.tallato.widgets.CheckMarkView
import co.tallato.widgets.ProgressViewLayout
import co.tallato.widgets.util.Util
import com.google.android.material.textfield.TextInputLayout

/**
 * The security-question screens: a message, the organization's questions each with an answer
 * field, and one button. Subclasses fill them and act on the button.
 */
abstract class SecurityQuestionBaseFragment : BaseMvvmFragment() {

    /**
     * Refilled by each showQuestions. A question with a null uuid still gets a row but no entry
     * here, so its answer is never read. Two questions with the same uuid keep only the later
     * field. mutableMapOf keeps insertion order, so the first entry belongs to the first question
     * shown.
     */
    private val answerFields = mutableMapOf<String, TextInputLayout>()

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_security_questions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Converts 2 dp to pixels, so the check mark's width scales with screen density.
        view.findViewById<CheckMarkView>(R.id.checkmark).setMaterialWidth(Util.dpToPx(2.0))
        // The listener defers to the abstract onButtonClicked, so each subclass decides what the
        // single button does.
        button.setOnClickListener { onButtonClicked() }
    }

    protected abstract fun onButtonClicked()

    /**
     * Looked up on every access instead of cached, so it follows the current view; requireView
     * throws when there is none.
     */
    protected val button: Button get() = requireView().findViewById(R.id.securityQuestionsButton)

    protected fun setMessage(text: String) {
        requireView().findViewById<TextView>(R.id.securityQuestionsMessage).text = text
    }

    /** One row per question; the answered ones say so in their field. */
    protected fun showQuestions(questions: List<SecurityQuestionsResponse.SecurityQuestion>, answered: Set<String?> = emptySet()) {
        // Clearing the rows and the map first lets this run again, for example when LiveData
        // redelivers, without duplicate rows or fields left over from removed rows.
        val list = requireView().findViewById<LinearLayout>(R.id.securityQuestionsList)
        list.removeAllViews()
        answerFields.clear()
        questions.forEach { question ->
            val row = layoutInflater.inflate(R.layout.security_question_item, list, false)
            row.findViewById<TextView>(R.id.securityQuestionText).text = question.question
            val field = row.findViewById<TextInputLayout>(R.id.securityQuestionAnswerLayout)
            // For example, with answered = {"a"}, the row for uuid "a" shows the answered hint and
            // every other row shows the plain answer hint.
            field.hint = getString(if (question.uuid in answered) R.string.security_question_answered else R.string.security_question_answer)
            question.uuid?.let { answerFields[it] = field }
            list.addView(row)
        }
    }

    /** The questions given an answer, with their trimmed answers. */
    protected fun answers(): List<SecurityQuestionAnswer> = answerFields.mapNotNull { (uuid, field) ->
        field.editText?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { SecurityQuestionAnswer(uuid, it) }
    }

    /** The rule before anything is sent: at least one question answered. */
    protected fun hasAnswers(): Boolean {
        // Answers are trimmed, so fields that are blank or hold only spaces count as unanswered.
        val given = answers().isNotEmpty()
        // The error goes on the field of the first question shown. With no questions at all, no
        // error appears and false is still returned.
        if (!given) answerFields.values.firstOrNull()?.error = getString(R.string.security_question_answer_one)
        return given
    }

    protected fun showLoading(loading: Boolean) {
        requireView().findViewById<ProgressViewLayout>(R.id.securityQuestionsProgress).visibility = if (loading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the button's space in the layout while the progress
        // view shows.
        button.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    /** Loading, then the result's data to onData or its error to the error dialogs. */
    protected fun <T> onResult(result: Result<T>?, onData: (T?) -> Unit) {
        // A null result counts as not loading, so the progress view hides and nothing else
        // happens.
        showLoading(result is Result.Loading)
        // first() needs the failure to carry at least one error; an empty list throws.
        when (result) {
            is Result.Success -> onData(result.data)
            is Result.Failure -> handleError(result.bmError.first())
            else -> Unit
        }
    }

    /** The check mark, then done runs. */
    protected fun showDone(done: () -> Unit) {
        val view = requireView()
        view.findViewById<View>(R.id.securityQuestionsContent).visibility = View.GONE
        view.findViewById<CheckMarkView>(R.id.checkmark).apply {
            setCheckMarkColor(confHelper.getBackgroundThemeAccentColor())
            visibility = View.VISIBLE
            isSelected = true
            // The delay runs on the check mark view. The isAdded check skips done if the fragment
            // has been removed during those 400 ms.
            postDelayed({ if (isAdded) done() }, 400)
        }
    }
}
