/*
 * Shows one trivia question from the GameViewModel it shares with its activity, using four answer
 * buttons for multiple-choice questions and True/False buttons for any other type, and starts the
 * timer a second after the question appears. A tap stops the timer and locks the controls. Then
 * the tap, or the timer's onFinish, passes the answer text and remaining time to
 * viewModel.verificateAnswer. The result comes back through verificateAnswerObserver, and
 * updateViewResult runs a selection animation. Its onAnimationFinished callback marks the correct
 * and wrong choices and plays a sound. verificateFinish then refreshes the lives count and hands
 * control back to the view model after 1.5 seconds. selectedAnswer, correctAnswer and isMultiple
 * carry state between these steps.
 */
package com.welvano.triviaton.presentation.ui.game.gamefragment

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.welvano.triviaton.R
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.entity.Verificate
import com.welvano.triviaton.presentation.ui.game.GameActivity
import com.welvano.triviaton.presentation.ui.game.GameViewModel
import com.welvano.triviaton.utils.AnswerButton
import com.welvano.triviaton.utils.BoolResultImageView
import com.welvano.triviaton.utils.MediaPlayerManager
import com.welvano.triviaton.utils.TimerTextView

class GameFragment() : Fragment(), TimerTextView.TimerListener, AnswerButton.AnimationListener,
    BoolResultImageView.AnimationListener {
    /**
     * Holds the four answer buttons in layout order. setAnswers fills them by index and every
     * answer loop walks this list, so initButtonList must fill it before resetUi or setQuestion
     * run.
     */
    private val answerButtonList: MutableList<AnswerButton> = mutableListOf<AnswerButton>()
    /**
     * Answer reported back by the verification observer; an empty value marks the timed-out case
     * that updateViewResult handles separately.
     */
    var selectedAnswer: String = ""
    /**
     * Decoded correct answer, compared with button text and selectedAnswer.
     */
    var correctAnswer: String = ""
    var isMultiple = false

    lateinit var viewModel: GameViewModel

    lateinit var rootView: View


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_game, container, false)
        // Requires the host to be GameActivity, since the cast throws otherwise; the fragment
        // shares that activity's view model.
        viewModel = (activity as GameActivity).viewModel
        setTime(15)

        initButtonList()
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The buttons were collected in onCreateView, so resetUi can clear their state and
        // re-enable every control before the question is shown.
        resetUi()
        setQuestion(viewModel.game)
        initVerificateAnswerObserver()

    }

    fun initVerificateAnswerObserver() {
        viewModel.verificateAnswerObserver.observe(this, object : Observer<Verificate> {
            override fun onChanged(verificate: Verificate) {
                selectedAnswer = verificate.answer
                updateViewResult()

            }
        })
    }


    private fun setQuestion(game: Game) {
        rootView.findViewById<TextView>(R.id.tvLives).text = game.lives.toString()
        isMultiple = game.actualQuestion.type == "multiple"


        // Answers are judged as the buttons show them, with HTML entities decoded, here and,
        // through the game's question, in the verification.
        correctAnswer = Html.fromHtml(game.actualQuestion.correct_answer).toString()
        val question = game.actualQuestion.question
        setQuestion(question)
        // Works on a copy, so adding the correct answer and shuffling leave the question's
        // incorrect_answers untouched.
        val selectableAnswers = game.actualQuestion.incorrect_answers.toMutableList()
        selectableAnswers.add(game.actualQuestion.correct_answer)
        game.actualQuestion.correct_answer = correctAnswer
        selectableAnswers.shuffle()
        setAnswers(selectableAnswers)
        answerContainerVisibility(isMultiple)
        // Handler() posts to the calling thread's looper; the timer starts one second after the
        // question is laid out.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                startTimer()
            }
        }, 1000)

    }

    fun setTime(timer: Long) {

        // Passes this fragment as the TimerListener whose onFinish handles expiry.
        rootView.findViewById<TimerTextView>(R.id.timeTextView).configureTimer(timer, this)

    }

    private fun initButtonList() {
        answerButtonList.clear()
        rootView.findViewById<AnswerButton>(R.id.answerBtn1).let {
            answerButtonList.add(it)
        }
        rootView.findViewById<AnswerButton>(R.id.answerBtn2).let {
            answerButtonList.add(it)
        }
        rootView.findViewById<AnswerButton>(R.id.answerBtn3).let {
            answerButtonList.add(it)
        }
        rootView.findViewById<AnswerButton>(R.id.answerBtn4).let {
            answerButtonList.add(it)
        }
        initListener()
    }

    private fun initListener() {
        for (answerButton in answerButtonList) {
            // Sends the button's rendered, decoded text, which updateViewResult later matches
            // against. Stopping the timer and disabling the controls first keeps a second tap from
            // sending another answer.
            answerButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    stopTimer()
                    enableControls(false)
                    viewModel.verificateAnswer(
                        answerButton.text.toString(),
                        rootView.findViewById<TimerTextView>(R.id.timeTextView).remainingTime
                    )
                }

            })
        }
        rootView.findViewById<Button>(R.id.falseBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                booleanSelectedAnswer("False")
            }

        });
        rootView.findViewById<Button>(R.id.trueBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                booleanSelectedAnswer("True")
            }
        })
    }

    /**
     * Same sequence as the answer buttons' listener, for the True/False buttons.
     */
    private fun booleanSelectedAnswer(answer: String) {
        stopTimer()
        enableControls(false)
        viewModel.verificateAnswer(
            answer,
            rootView.findViewById<TimerTextView>(R.id.timeTextView).remainingTime
        )
    }

    private fun setQuestion(question: String) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rootView.findViewById<TextView>(R.id.tvCountry).text =
                Html.fromHtml(question, Html.FROM_HTML_MODE_LEGACY)
        } else {
            rootView.findViewById<TextView>(R.id.tvCountry).text = Html.fromHtml(question)
        }

    }

    override fun onDestroyView() {
        // Stops the timer while the view that holds it still exists.
        stopTimer()
        super.onDestroyView()
    }


    /**
     * Fills buttons by index, so a boolean question's two answers land on the first two buttons,
     * which stay hidden. More than four answers would run past answerButtonList.
     */
    private fun setAnswers(answersList: MutableList<String>) {
        for (i in 0..<answersList.size) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                answerButtonList[i].text =
                    Html.fromHtml(answersList[i], Html.FROM_HTML_MODE_LEGACY)
            } else {
                answerButtonList[i].text = Html.fromHtml(answersList[i])
            }
        }
    }

    private fun startTimer() {
        rootView.findViewById<TimerTextView>(R.id.timeTextView).startTimer()
    }

    fun stopTimer() {
        rootView.findViewById<TimerTextView>(R.id.timeTextView).stopTimer()
    }


    private fun resetUi() {
        rootView.findViewById<BoolResultImageView>(R.id.booleanResultIv).resetResult()
        for (answerButton in answerButtonList) {
            answerButton.resetAnswer()
        }
        enableControls(true)
    }

    /**
     * Only isClickable changes; the enabled state is left as is.
     */
    private fun enableControls(enable: Boolean) {
        rootView.findViewById<Button>(R.id.trueBtn).isClickable = enable

        rootView.findViewById<Button>(R.id.falseBtn).isClickable = enable
        for (answerButton in answerButtonList) {
            answerButton.isClickable = enable
        }
    }

    private fun answerContainerVisibility(multiple: Boolean) {
        rootView.findViewById<ConstraintLayout>(R.id.constrain_multiple).visibility = if (multiple) {
            View.VISIBLE
        } else View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.constrain_boolean).visibility = if (multiple) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }


    /**
     * Timer expiry sends an empty answer with the remaining time.
     */
    override fun onFinish() {
        viewModel.verificateAnswer(
            "",
            rootView.findViewById<TimerTextView>(R.id.timeTextView).remainingTime
        )
        enableControls(false)
    }

    fun updateViewResult() {
        // An empty answer skips the selection animations, so onAnimationFinished never runs and
        // verificateFinish is called directly.
        if (selectedAnswer == "") {
            MediaPlayerManager.playWrongAnswerSound()
            verificateFinish()
        } else {
            if (isMultiple) {

                for (answerButton in answerButtonList) {


                    // Matches on the button's rendered text, so the answer sent to
                    // verificateAnswer must be that same text.
                    if (answerButton.text.toString() == selectedAnswer) {

                        // Passes this fragment as the animation listener; the result is revealed
                        // in onAnimationFinished.
                        answerButton.selectedAnswer(this)
                        break
                    }
                }


            } else {
                rootView.findViewById<BoolResultImageView>(R.id.booleanResultIv).selectedAnswer(this)
            }
        }
    }

    /**
     * Example: a pick of B with C correct gives button C correctAnswer with the wrong sound and
     * button B wrongAnswer. A pick of C stops at button C with the correct sound, and no earlier
     * button can match selectedAnswer.
     */
    override fun onAnimationFinished() {
        if (isMultiple) {
            for (answerButton in answerButtonList) {

                if (correctAnswer == selectedAnswer && answerButton.text.toString() == correctAnswer) {
                    answerButton.correctAnswer()
                    MediaPlayerManager.playCorrectAnswerSound()
                    break
                } else if (answerButton.text.toString() == correctAnswer) {
                    MediaPlayerManager.playWrongAnswerSound()
                    answerButton.correctAnswer()
                }
                if (answerButton.text.toString() == selectedAnswer) {
                    answerButton.wrongAnswer()

                }
            }
        } else {
            // For True/False, only the shared result image shows the outcome.
            if (correctAnswer == selectedAnswer) {
                requireView().findViewById<BoolResultImageView>(R.id.booleanResultIv).correctResult()
                MediaPlayerManager.playCorrectAnswerSound()
            } else {
                requireView().findViewById<BoolResultImageView>(R.id.booleanResultIv).wrongResult()
                MediaPlayerManager.playWrongAnswerSound()
            }
        }
        verificateFinish()
    }



    fun verificateFinish() {
        // Re-reads lives from viewModel.game after the answer was checked, then waits 1.5 seconds
        // before calling viewModel.verificateFinish so the result stays visible.
        requireView().findViewById<TextView>(R.id.tvLives).text = viewModel.game.lives.toString()
        Handler().postDelayed(
            object : Runnable {
                override fun run() {
                    viewModel.verificateFinish()
                }

            }, 1500
        )

    }

}
