/*
 * Keeps the running Application in a static field from onCreate on, so code that has no Context of
 * its own can still reach the application context.
 */
package com.dalvarix.callshow.ringtones.app

import android.app.Application
import android.content.Context

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: MyApplication

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has stored the
         * instance.
         */
        @JvmStatic
        fun appContext(): Context = instance.applicationContext
    }
}
