package com.welvano.triviaton.utils

import android.content.res.Resources
import android.util.Log

import com.welvano.triviaton.R
import com.welvano.triviaton.domain.entity.Question

import io.realm.Realm

class RealmImporter {

    internal fun importFromJson(resources: Resources) {
        val realm = Realm.getDefaultInstance()

        // The JSON import runs inside one transaction, so the question objects are committed
        // together.
        realm.executeTransaction { realm1 ->
            // Add questions from json resource file
            val inputStream = resources.openRawResource(R.raw.questions)
            try {
                realm1.createAllFromJson(Question::class.java, inputStream)
            } catch (e: Throwable) {
                e.printStackTrace()

            }
        }
        // Counts every stored Question, not just the ones imported by this call.
        val buildingBlocks = realm.where(Question::class.java).findAll()
        if (buildingBlocks != null) {
            Log.d("Realm", " numero de preguntas " + buildingBlocks.size)
        } else {
            Log.d("Realm", "222 error error")
        }
        realm.close()
    }

}
