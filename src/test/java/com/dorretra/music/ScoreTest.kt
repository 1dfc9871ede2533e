/*
 * Robolectric tests of the score viewer (PDFActivity), covering four cases: opening a score by URL
 * and paging it, the performance flow started from a song screen, a download that fails, and the
 * activity's unzip method on various archives. The performance flow runs in this order: the song
 * screen downloads an archive into the cache and shows a progress dialog, then starts PDFActivity
 * with source extras. That activity unpacks the archive and drives play, restart and a speed sheet
 * whose value MMKVUtils keeps between launches. Each test gets its server address from
 * Host.start() in the @Before method, and closes every activity controller it builds.
 */
package com.dorretra.music

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.Host
import com.dorretra.music.databinding.ActivityPdfactivityBinding
import com.dorretra.music.ui.PDFActivity
import com.dorretra.music.utils.MMKVUtils
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Runs under Robolectric so activities, dialogs, the main looper and StatFs are simulated in the
 * JVM.
 */
@RunWith(RobolectricTestRunner::class)
class ScoreTest {
    /**
     * Application context, used to build intents and to find the cache folders the activity writes
     * into.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Server root, ending where a relative path such as "files/score/302.pdf" is appended; set
     * fresh before each test.
     */
    private lateinit var base: String

    /**
     * Must run before any activity is built, since the intents and the screens talk to this
     * server.
     */
    @Before
    fun host() {
        base = Host.start().baseUrl()
    }

    /** As on a device: the manifest's provider created at start, free space in storage. */
    private fun downloadsAsOnADevice() {
        // Asking for a client by authority makes Robolectric create that provider; the client is
        // closed at once, as only the provider's creation is wanted. The !! fails the test if the
        // authority is not registered.
        app.contentResolver.acquireContentProviderClient("com.dorretra.music.com.liulishuo.okdownload")!!.close()
        // Registers 1 shl 20 = 1048576 blocks at "/", with 1 shl 19 = 524288 of them free and
        // available, so half the storage reads as free.
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 19, 1 shl 19)
    }

    @Test
    fun score() {
        // setup() drives the activity through create, start and resume; only the PDF URL extra is
        // given, so no bottom menu is asked for.
        val c = Robolectric.buildActivity(PDFActivity::class.java, Intent(app, PDFActivity::class.java)
            .putExtra(PDFActivity.KEY_PDF_URL, base + "files/score/302.pdf")).setup()
        // The binding is a private field of the activity, so it is read by reflection.
        val b = field<ActivityPdfactivityBinding>(c.get(), "mBinding")
        // The page label is empty until the document has loaded, so its first text marks the end
        // of loading.
        Host.await { b.tvPage.text.isNotEmpty() }
        // "1 / 2" is the first page of a two-page score.
        assertEquals("1 / 2", b.tvPage.text.toString())
        // Without the bottom-menu extra the playback controls stay hidden.
        assertEquals(View.GONE, b.llBottomMenu.visibility)
        (b.flPdf.getChildAt(b.flPdf.childCount - 1) as ViewPager).currentItem = 1
        // Checked straight after setting currentItem, with no wait: the page label follows the
        // pager synchronously.
        assertEquals("2 / 2", b.tvPage.text.toString())
        // Tears the activity down in lifecycle order so its resources are released before the next
        // test.
        c.pause().stop().destroy()
    }

    @Test
    fun performance() {
        // The performance download needs a logged-in user; the returned token is not needed here.
        Host.login("13900000621")
        // Must run before the click below, because the download uses the provider and the
        // free-space check.
        downloadsAsOnADevice()
        val (song, sb) = song("301", "2")
        sb.llYanzou.performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below can still
        // read it.
        Host.await { shadowOf(song.get()).peekNextStartedActivity() != null }
        val progress = ShadowDialog.getLatestDialog()
        // The latest dialog is the download progress dialog; by the time the activity starts it
        // must exist and be dismissed.
        assertTrue(progress.findViewById<ProgressBar>(R.id.progressBar_download) != null && !progress.isShowing)
        val intent = shadowOf(song.get()).nextStartedActivity
        // Falls back to the internal cache when there is no external one, so the expected paths
        // match whichever folder the app used.
        val cache = app.externalCacheDir ?: app.cacheDir
        // The downloaded archive is named by the song id, e.g. cache/301.
        assertEquals(File(cache, "301").path, intent.getStringExtra(PDFActivity.KEY_SOURCE_PATH))
        assertEquals("301", intent.getStringExtra(PDFActivity.KEY_SOURCE_ID))
        assertTrue(intent.getBooleanExtra(PDFActivity.KEY_SHOW_BOTTOM_MENU, false))

        // Opens the viewer with exactly the intent the song screen sent, so its extras are what a
        // real launch would carry.
        val c = Robolectric.buildActivity(PDFActivity::class.java, intent).setup()
        val b = field<ActivityPdfactivityBinding>(c.get(), "mBinding")
        // Play only becomes clickable once the archive is unpacked, so both conditions are
        // awaited.
        Host.await { b.tvPage.text.isNotEmpty() && b.llPlay.isClickable }
        assertEquals("1 / 2", b.tvPage.text.toString())
        assertEquals(View.VISIBLE, b.llBottomMenu.visibility)
        // Unpacking goes into a folder named "<id>_unzip" beside the archive.
        val unzipped = File(cache, "301_unzip/小星星.packdata")
        // The unpacked file must belong to song 301, not to another song's archive.
        assertTrue(unzipped.readText().contains("id=301"))
        // Before playback starts, the play icon is the white play drawable.
        assertEquals(R.drawable.ic_play_white, shadowOf(b.ivPlay.drawable).createdFromResId)
        // Play and pause share one button: each click switches the label between the two texts.
        b.llPlay.performClick()
        assertEquals("暂停", b.tvPlay.text.toString())
        b.llPlay.performClick()
        assertEquals("播放", b.tvPlay.text.toString())
        b.llPlay.performClick()
        // The third click started play again; restart puts it back to the stopped label.
        b.llRestart.performClick()
        assertEquals("播放", b.tvPlay.text.toString())

        // Playback speed starts at 100%.
        assertEquals("100%", b.tvSpeed.text.toString())
        b.llSpeed.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // Setting progress in code still fires the change listener, so both labels and storage
        // update as a drag would.
        sheet.findViewById<SeekBar>(R.id.seek_bar).progress = 80
        // The screen label and the sheet label both show the new speed.
        assertEquals(listOf("80%", "80%"), listOf(b.tvSpeed, sheet.findViewById<TextView>(R.id.tv_speed)).map { it.text.toString() })
        // The speed is stored as the plain percent, 80.
        assertEquals(80, MMKVUtils.decodeSpeed())
        c.pause().stop().destroy()

        // Unzipped already: playback opens from that file, with no download; the slider stands at the saved speed.
        sb.llYanzou.performClick()
        // A second launch passes the unpacked file's path instead of the archive's source path.
        val again = shadowOf(song.get()).nextStartedActivity
        assertEquals(unzipped.path, again.getStringExtra(PDFActivity.KEY_FILE_PATH))
        val c2 = Robolectric.buildActivity(PDFActivity::class.java, again).setup()
        field<ActivityPdfactivityBinding>(c2.get(), "mBinding").llSpeed.performClick()
        // The new activity rebuilds its sheet from storage, so the slider reads the 80 set
        // earlier.
        assertEquals(80, ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.seek_bar).progress)
        c2.pause().stop().destroy()
        // The song screen goes last because both viewer launches came from it.
        song.pause().stop().destroy()
    }

    @Test
    fun failedDownloadOpensNothing() {
        // Each test logs in with its own number, so favourites and downloads of different tests do
        // not mix.
        Host.login("13900000622")
        downloadsAsOnADevice()
        // Reads the server's private map of served files, keyed by path below "files/".
        val files = field<MutableMap<String, ByteArray>>(Host.start(), "files")
        // Removing the archive makes its download fail; !! checks the entry was there to begin
        // with.
        val zip = files.remove("perform/303.zip")!!
        // The finally block puts the entry back even when an assertion fails, so the map again
        // serves the archive.
        try {
            // Clicks a play control and expects the progress dialog to open, close and start no
            // activity.
            fun fails(c: ActivityController<out Activity>, play: View) {
                // Kept so the wait below can tell a newly made dialog from one left over by an
                // earlier step.
                val before = ShadowDialog.getLatestDialog()
                play.performClick()
                // Compares by identity: the dialog must be a new one, and it must already be
                // dismissed.
                Host.await { ShadowDialog.getLatestDialog().let { it !== before && !it.isShowing } }
                assertNull(shadowOf(c.get()).nextStartedActivity)
                c.pause().stop().destroy()
            }
            val (song, sb) = song("303", "2")
            fails(song, sb.llYanzou)
            // The textbook screen's play control must likewise start nothing while that archive is
            // gone.
            val (book, bb) = textbook("202")
            fails(book, bb.llPlay)
        } finally {
            files["perform/303.zip"] = zip
        }
    }

    @Test
    fun unzip() {
        // Internal cache, so the test files stay inside the app sandbox.
        val dir = app.cacheDir
        val two = File(dir, "two.zip")
        // Entry names are written in GBK, so unzip must read non-UTF-8 names correctly.
        ZipOutputStream(FileOutputStream(two), Charset.forName("GBK")).use { z ->
            for (n in listOf("茉莉花.packdata", "b.txt")) {
                z.putNextEntry(ZipEntry(n)); z.write(n.toByteArray()); z.closeEntry()
            }
        }
        val dest = File(dir, "out/two")
        // With the .packdata entry listed first, unzip returns that entry's name and extracts
        // every entry under dest.
        assertEquals("茉莉花.packdata", PDFActivity().unzip(two, dest.path, ""))
        assertTrue(File(dest, "茉莉花.packdata").isFile && File(dest, "b.txt").isFile)

        val locked = File(dir, "locked.zip")
        // zip4j writes an archive whose single entry is encrypted with standard ZIP encryption
        // under the password "pw".
        ZipFile(locked, "pw".toCharArray()).addFile(File(dest, "b.txt"),
            ZipParameters().apply { isEncryptFiles = true; encryptionMethod = EncryptionMethod.ZIP_STANDARD })
        // A wrong (empty) password yields "", not an exception.
        assertEquals("", PDFActivity().unzip(locked, File(dir, "out/l1").path, ""))
        // With the right password the only entry, b.txt, is extracted and its name returned.
        assertEquals("b.txt", PDFActivity().unzip(locked, File(dir, "out/l2").path, "pw"))

        val empty = File(dir, "empty.zip")
        // An archive with no entries at all.
        ZipOutputStream(FileOutputStream(empty)).close()
        // No entries gives null, which differs from the "" of the failure cases below.
        assertNull(PDFActivity().unzip(empty, File(dir, "out/e").path, ""))
        // A file that is not an archive, a missing file and a null file all give "".
        assertEquals("", PDFActivity().unzip(File(dest, "b.txt"), File(dir, "out/x").path, ""))
        assertEquals("", PDFActivity().unzip(File(dir, "missing.zip"), File(dir, "out/m").path, ""))
        assertEquals("", PDFActivity().unzip(null, File(dir, "out/n").path, ""))
    }
}
