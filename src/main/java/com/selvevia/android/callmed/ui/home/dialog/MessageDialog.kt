/*
 * Shows a message string in a styled dialog whose layout supplies a content text view and a cancel
 * control. The message is bound in onCreate, and tapping cancel only dismisses the dialog.
 */
package com.selvevia.android.callmed.ui.home.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.selvevia.android.callmed.R

class MessageDialog(context: Context, private var message: String) : Dialog(context, R.style.Dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_dialog_message)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent.text = message
    }
}
