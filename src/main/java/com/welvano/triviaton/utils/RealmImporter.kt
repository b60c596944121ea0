/*
 * Copies the questions in the raw JSON resource into the default Realm in one transaction, then
 * logs how many Question objects the Realm holds and closes it.
 */
package com.welvano.triviaton.utils

import android.content.res.Resources
import android.util.Log

import com.welvano.triviaton.R
import com.welvano.triviaton.domain.entity.Question

import io.realm.Realm

class RealmImporter {

    internal fun importFromJson(resources: Resources) {
        val realm = Realm.getDefaultInstance()

        realm.executeTransaction { transactionRealm ->
            // Add questions from json resource file
            val inputStream = resources.openRawResource(R.raw.questions)
            // The catch inside the transaction only prints the error, so executeTransaction does
            // not see it and still commits.
            try {
                transactionRealm.createAllFromJson(Question::class.java, inputStream)
            } catch (e: Throwable) {
                e.printStackTrace()

            }
        }
        val questions = realm.where(Question::class.java).findAll()
        if (questions != null) {
            Log.d("Realm", " numero de preguntas " + questions.size)
        } else {
            Log.d("Realm", "222 error error")
        }
        realm.close()
    }

}
