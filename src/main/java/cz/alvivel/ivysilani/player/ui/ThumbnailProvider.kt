/*
 * Cuts one preview frame out of a JPEG sprite sheet laid out as a matrixWidth by matrixHeight
 * grid, with the sheet bytes taken from ImageCache.getOrDownload. getThumbnail picks the sheet by
 * an index derived from the position. getLiveThumbnail names the sheet by a rounded epoch
 * timestamp and uses the position only to pick the cell. Both run on the IO dispatcher and return
 * null after printing any exception.
 */
package cz.alvivel.ivysilani.player.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThumbnailProvider(
    private val baseUrl: String,
    private val intervalSec: Int = 500,
    private val matrixWidth: Int = 10,
    private val matrixHeight: Int = 10,
) {
    suspend fun getThumbnail(positionMs: Long): Bitmap? = withContext(Dispatchers.IO)  {
        try {
            val itemsPerSheet = matrixWidth * matrixHeight
            // With the default intervalSec of 500, each cell covers 5000 ms. For positionMs 623000
            // the index is 124, which gives sheet 1, cell 24, row 2 and column 4, read from
            // baseUrl + "1.jpg".
            val intervalMs = intervalSec * 10
            val index = (positionMs / intervalMs).toInt()

            val sheetIndex = index / itemsPerSheet
            val cellIndex = index % itemsPerSheet
            val row = cellIndex / matrixWidth
            val col = cellIndex % matrixWidth

            val url = baseUrl + sheetIndex + ".jpg"
            val bytes = ImageCache.getOrDownload(url)

            val spriteBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // Integer division: pixels left over when the sheet size is not a multiple of the grid
            // belong to no cell.
            val thumbWidth = spriteBitmap.width / matrixWidth
            val thumbHeight = spriteBitmap.height / matrixHeight
            val thumbBitmap = Bitmap.createBitmap(
                spriteBitmap,
                col * thumbWidth,
                row * thumbHeight,
                thumbWidth,
                thumbHeight
            )
            thumbBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun getLiveThumbnail(positionMs: Long): Bitmap? = withContext(Dispatchers.IO) {
        try {
            val itemsPerSheet = matrixWidth * matrixHeight
            val intervalMs = intervalSec * 10
            val index = (positionMs / intervalMs).toInt()
            // No sheet index is used here. The cell wraps every itemsPerSheet intervals, and the
            // timestamp below chooses the sheet.
            val tempIndex = index % itemsPerSheet
            val row = tempIndex / matrixWidth
            val col = tempIndex % matrixWidth
            // 180 plus 3 minutes is 10980000 ms, the same constant PlayerUtil subtracts
            // timeshiftFakeTime from.
            val offset = Duration.ofMinutes(180).plusMinutes(3)
            // The rounding below adds half an interval before integer division. With intervalSec
            // 500, epoch second 1249 maps to 1000 and second 1250 maps to 1500.
            val calculatedDateTime = ZonedDateTime.now(ZoneId.systemDefault())
                .minus(offset)
                .plus(Duration.ofMillis(positionMs))
                .toEpochSecond()
            // Round the timestamp to the nearest multiple of the interval
            val normalizedTimestamp = (calculatedDateTime + intervalSec / 2) / intervalSec * intervalSec
            val url = baseUrl + normalizedTimestamp + ".jpg"
            val bytes = ImageCache.getOrDownload(url)

            val spriteBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val thumbWidth = spriteBitmap.width / matrixWidth
            val thumbHeight = spriteBitmap.height / matrixHeight
            val thumbBitmap = Bitmap.createBitmap(
                spriteBitmap,
                col * thumbWidth,
                row * thumbHeight,
                thumbWidth,
                thumbHeight,
            )
            thumbBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
