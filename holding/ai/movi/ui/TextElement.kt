/*
 * Wraps a single-line EditText in a UIView and reports the user's typing to native code through
 * the header handle. Every text change pushes the full text with setText, then raises an Edit
 * event. A Done, Next or Previous keyboard action raises Done and hides the keyboard, while Back
 * only hides it. focusRequestedImpl moves focus into the inner field and shows the soft keyboard.
 */
package ai.movi.ui

import ai.movi.internal.utils.DensityConverter
import ai.movi.internal.utils.ViewUtils
import ai.movi.internal.viewAnimator.AbsoluteLayout
import ai.movi.ui.componentBase.UIView
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class TextElement(context: Context, headerHandle: Long): UIView(context, headerHandle),
    TextWatcher {
    enum class EventType {
        Edit,
        Done,
        Cancel;

        companion object {
            /**
             * These integers are what callInputEvent receives: Edit is 0, Done is 1 and Cancel is
             * 2.
             */
            fun toInt(type: EventType): Int {
                return when (type) {
                    Edit -> 0
                    Done -> 1
                    Cancel -> 2
                }
            }
        }
    }

    private val editText = EditText(context)

    init {
        editText.setHint("New text")
        editText.setTextColor(
            Color.WHITE
        )

        this.setVisibility(View.VISIBLE)
        editText.setVisibility(View.VISIBLE)

        this.setFocusableInTouchMode(true)
        this.setFocusable(true)

        editText.setFocusable(true)
        editText.setFocusableInTouchMode(true)
        editText.setCursorVisible(true)

        editText.addTextChangedListener(this)
        // ORs the flag in so existing IME options are kept; with single-line input, Enter arrives
        // as a Done action at the listener below.
        editText.setImeOptions(editText.imeOptions or EditorInfo.IME_ACTION_DONE)
        editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT)
        editText.setSingleLine(true)
        // Returning true for every action consumes it, so the default IME handling never runs,
        // even for actions that are ignored.
        editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_PREVIOUS -> {
                    callInputEvent(headerHandle, EventType.toInt(EventType.Done))
                    stopEditing()
                }
                else -> {
                    // Nothing
                }
            }
            true
        }

        editText.paint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        editText.paint.color = Color.WHITE
        editText.paint.textAlign = Paint.Align.LEFT
        // The size is scaled by DensityConverter.scale, so a scale of 2 gives 56.
        editText.paint.textSize =  (28f * DensityConverter.scale)

        addView(editText)

        // Sizes the inner field to this view's current width and height at construction, before
        // any layout pass calls onSizeChanged.
        onSizeChanged(width, height, 0, 0)
    }

    /**
     * Acts only when the context is an Activity with a focused view; otherwise nothing is cleared
     * and the keyboard is left as it is.
     */
    private fun stopEditing() {
        (context as? Activity)?.currentFocus?.let { focus ->
            focus.clearFocus()
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focus.windowToken, 0)
        }
    }

    /**
     * The Back release is caught here, before the IME consumes it, and hides the keyboard without
     * raising any event; the key still goes on to the superclass.
     */
    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        ViewUtils.handleKeyEvent (event) {
            if (it.action == KeyEvent.ACTION_UP
                && it.keyCode == KeyEvent.KEYCODE_BACK
            ) {
                stopEditing()
            }
        }
        return super.dispatchKeyEventPreIme(event)
    }


    override fun focusRequestedImpl(): Boolean {
       this.setFocusableInTouchMode(true)
       this.setFocusable(true)
       editText.setFocusableInTouchMode(true)
       editText.setFocusable(true)

        editText.setCursorVisible(true)

        // If focus is refused, the soft input mode is still set, but showSoftInput is skipped and
        // false is returned.
        val result = editText.requestFocus()
        if (!result) {
            println("no focus from editText")
        }
        (context as? Activity)?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )

        if (result) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        }

        return result
    }

    /**
     * Keeps the EditText filling the whole view from 0,0 after every resize.
     */
    protected override fun onSizeChanged(w: Int, h: Int,
                                         oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        editText.layoutParams =
            AbsoluteLayout.LayoutParams(0, 0, this.width, this.height)
    }


    /**
     * Runs on every change; the new text is pushed with setText before the Edit event is raised.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        println("TextElement changed: $s")
        setText(headerHandle, s.toString())
        callInputEvent(headerHandle, EventType.toInt(EventType.Edit))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    private external fun callInputEvent(handle: Long, eventType: Int)
    private external fun setText(handle: Long, text: String)
}
