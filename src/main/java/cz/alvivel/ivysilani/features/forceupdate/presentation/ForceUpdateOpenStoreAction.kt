/*
 * Opens this app's store listing when invoked. It tries the market link first, then the web store
 * page, and shows a short error toast if neither can be opened.
 */
package cz.alvivel.ivysilani.features.forceupdate.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import cz.alvivel.ivysilani.R

internal class ForceUpdateOpenStoreAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${context.packageName}"),
            )
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            // No store app can handle the market link, open the web store page instead
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"),
            )
            // The fallback needs its own try, because an exception thrown inside a catch block is
            // not handled by the sibling catch below.
            try {
                context.startActivity(intent)
            } catch (fallbackException: Exception) {
                Toast.makeText(context, R.string.force_update_error_opening_store, Toast.LENGTH_SHORT).show()
            }
        } catch (exception: Exception) {
            // Any other failure of the first attempt skips the web fallback and goes straight to
            // the toast.
            Toast.makeText(context, R.string.force_update_error_opening_store, Toast.LENGTH_SHORT).show()
        }
    }
}
