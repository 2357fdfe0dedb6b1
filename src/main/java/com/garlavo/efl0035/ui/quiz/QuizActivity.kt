package com.garlavo.efl0035.ui.quiz

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.garlavo.efl0035.R
import app.quiz.QuizItemFragment

class QuizActivity : AppCompatActivity() {

    /**
     * We inflate our blank fragment container (of type QuizItemFragment) into our blank activity
     * container. After we've done so, we set up our toolbar and change its title based on
     * the name passed in by the launching Activity.
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)

        /**
         * Set up the toolbar.
         */
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)

        /**
        Set toolbar title and remember which Quiz to display.
        */
        val quizInitName = intent.getStringExtra("arg_source_activity") ?: "Latest"
        // The title falls back to "Latest" when no "arg_source_activity" extra is given.
        supportActionBar!!.setTitle(quizInitName)
        val quizInitId: String? = intent.getStringExtra("arg_quiz_id")


        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so replacing it again would discard its restored state.
        if (savedInstanceState == null)
        {
            val initialIndex: Int = QuizItemFragment.Companion.initialIndex

            /*
            Insert the QuizItemFragment into the activity quiz container.
            */
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container,
                    QuizItemFragment(
                    ).apply {
                        arguments = Bundle().apply {
                            // The launching Activity must supply "arg_quiz_id"; without it this
                            // throws a NullPointerException.
                            putString("arg_quiz_id", quizInitId!!)
                        }}).commitNow()
        }
    }





    /**
    Handle presses made on the back arrow in the toolbar.
    */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean
    {
        when (menuItem.itemId) {
            android.R.id.home -> finish()
        }
        // The home press finishes the activity and still returns the superclass result.
        return super.onOptionsItemSelected(menuItem)
    }
}
