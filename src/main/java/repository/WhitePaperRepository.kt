/*
 * Streams the white paper from the server URL resolved with PATH into a ".part" file beside the
 * target, then renames it into place. The work runs on the IO dispatcher, and so does every
 * onProgress call, so UI updates must be posted to the main thread.
 */
package repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/** Downloads the white paper from the server. */
@Singleton
class WhitePaperRepository @Inject constructor(private val client: OkHttpClient, private val serverUrl: HttpUrl) {
    /**
     * Writes the PDF to file, reporting progress in percent. Returns false on any failure and then
     * leaves no file behind, since an existing file means "downloaded".
     */
    suspend fun readWhitePaper(file: File, onProgress: (Int) -> Unit): Boolean = withContext(Dispatchers.IO) {
        // The download is written here first. finally always deletes it; after a successful rename
        // nothing is left at this path.
        val part = File(file.path + ".part")
        try {
            // If resolve gives null, !! throws, and like every error here the method ends with
            // false.
            client.newCall(Request.Builder().url(serverUrl.resolve(PATH)!!).build()).execute().use { response ->
                val body = response.body
                // return@withContext closes the response through use, and finally still runs.
                if (!response.isSuccessful || body == null) return@withContext false
                val total = body.contentLength()
                var read = 0L
                body.byteStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            // Progress is reported only when the length is known. For 2000 bytes,
                            // after 500 read it reports 500 * 100 / 2000 = 25. An unknown length
                            // (-1) reports nothing until the final 100.
                            if (total > 0) onProgress((read * 100 / total).toInt())
                        }
                    }
                }
            }
            onProgress(100)
            // The result is renameTo's. If the move fails it is false, and the part file is then
            // deleted.
            part.renameTo(file)
        } catch (e: Exception) {
            false
        } finally {
            part.delete()
        }
    }

    companion object {
        const val PATH = "whitepaper.pdf"
    }
}
