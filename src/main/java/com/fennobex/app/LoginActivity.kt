/*
 * Turns the typed token into a sign-in: each button click hands the text to TokenManager, and only
 * if hasToken() then reports a usable token does it open MainActivity and finish this screen.
 */
package com.fennobex.app

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.fennobex.app.auth.TokenManager

/**
 * Stores the typed personal access token and goes on to MainActivity. A blank token is stored
 * too, but hasToken() counts it as none, so the sign-in stays.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val tokenManager = TokenManager(this)
        val editToken = findViewById<EditText>(R.id.editToken)

        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            tokenManager.saveToken(editToken.text.toString())
            if (tokenManager.hasToken()) {
                startActivity(Intent(this, MainActivity::class.java))
                // finish() removes the sign-in from the back stack, so Back from MainActivity does
                // not return to the token form.
                finish()
            }
        }
    }
}
