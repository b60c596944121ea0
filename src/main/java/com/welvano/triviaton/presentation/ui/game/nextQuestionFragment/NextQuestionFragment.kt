/*
 * Shows the screen between questions, with the current level and two buttons. The view is inflated
 * and kept in rootView in onCreateView, then wired up in onActivityCreated. Continue asks the
 * GameViewModel shared with the host activity for the next question, and back finishes the host.
 * The host must be a GameActivity, because the casts throw ClassCastException otherwise.
 */
package com.welvano.triviaton.presentation.ui.game.nextQuestionFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.welvano.triviaton.R
import com.welvano.triviaton.presentation.ui.game.GameActivity
import com.welvano.triviaton.presentation.ui.game.GameViewModel

@Suppress("DEPRECATION")
class NextQuestionFragment : Fragment() {

    lateinit var viewModel: GameViewModel
    lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is only set here, so reading it before onCreateView throws
        // UninitializedPropertyAccessException.
        rootView = inflater.inflate(R.layout.fragment_next_question, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment has no view model of its own, so it uses the activity's instance and shares
        // its game state.
        viewModel = (activity as GameActivity).viewModel

        rootView.findViewById<Button>(R.id.btnContinue).setOnClickListener {
            viewModel.getQuestion()
        }

        // The level is read once and not observed, so the text stays as it was when this fragment
        // was set up.
        rootView.findViewById<TextView>(R.id.levelTextView).text = viewModel.game.level.toString()

        rootView.findViewById<Button>(R.id.btnBack).setOnClickListener {
            (activity as GameActivity).finish()
        }
    }


}
