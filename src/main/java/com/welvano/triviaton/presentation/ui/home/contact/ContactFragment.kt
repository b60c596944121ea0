/*
 * Shows the contact page by inflating its layout with attachToRoot false, because the fragment
 * manager adds the returned view to the container itself.
 */
package com.welvano.triviaton.presentation.ui.home.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.welvano.triviaton.R

/**
 * Page 2 of the home pager: the contact page.
 */
class ContactFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }
}
