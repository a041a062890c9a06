// Stand-in for MaterialSearchView 1.4 (com.miguelcatalan:materialsearchview, not served here): a
// search bar laid over the toolbar. It opens and closes, tells its SearchViewListener so, and hands
// the typed text to its OnQueryTextListener on every change and on the keyboard's search action.
// The voice-search flags are kept; there is no voice input.
package com.miguelcatalan.materialsearchview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

class MaterialSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface SearchViewListener {
        fun onSearchViewShown()
        fun onSearchViewClosed()
    }

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String): Boolean
        fun onQueryTextChange(newText: String): Boolean
    }

    private val searchText = EditText(context).apply {
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
    private var searchViewListener: SearchViewListener? = null
    private var queryTextListener: OnQueryTextListener? = null

    var isSearchOpen: Boolean = false
        private set
    private var voiceSearchEnabled = false
    private var voiceShown = false

    init {
        addView(searchText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                queryTextListener?.onQueryTextChange(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        searchText.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_SEARCH &&
                queryTextListener?.onQueryTextSubmit(searchText.text.toString()) == true
        }
    }

    fun setVoiceSearch(enabled: Boolean) {
        voiceSearchEnabled = enabled
    }

    fun showVoice(show: Boolean) {
        voiceShown = show && voiceSearchEnabled
    }

    fun setHint(hint: CharSequence?) {
        searchText.hint = hint
    }

    /** Opens the bar and focuses its text field; it shows at once, whatever [animate] says. */
    fun showSearch(animate: Boolean) {
        if (isSearchOpen) return
        isSearchOpen = true
        visibility = View.VISIBLE
        searchText.requestFocus()
        searchViewListener?.onSearchViewShown()
    }

    /** Closes the bar and empties its text (the listener sees the emptied text first). */
    fun closeSearch() {
        if (!isSearchOpen) return
        isSearchOpen = false
        searchText.text.clear()
        searchText.clearFocus()
        visibility = View.GONE
        searchViewListener?.onSearchViewClosed()
    }

    fun hideKeyboard(view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun setOnSearchViewListener(listener: SearchViewListener?) {
        searchViewListener = listener
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryTextListener = listener
    }
}
