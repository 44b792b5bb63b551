/*
 * Robolectric tests for the history screen. They seed rows into result_history, start
 * HistoryActivity, and check what the list shows and which Intent a row click starts. They then
 * feed that Intent to the result activities. history seeds the rows and returns the list, click
 * builds on it for one row and reads the started Intent, and shown renders that Intent's text.
 */
package com.drarelin.scanner

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarelin.scanner.model.DetectWordData
import com.drarelin.scanner.model.TXExcelDetectData
import com.drarelin.scanner.model.db.ResultHistoryDbHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.util.TimeZone
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class HistoryHolderTest {

    /**
     * An 8x8 PNG is written to the app's files directory for each test instance. This gives Glide
     * a real file, and its path is stored as localPath.
     */
    private val picture = File(getApplication().filesDir, "scan.png").apply {
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this)
    }

    /** Stores rows of (localPath, time, title, type, result) and starts the history list. */
    private fun history(vararg rows: List<Any>): RecyclerView {
        ResultHistoryDbHelper(getApplication()).use { helper ->
            for (row in rows) helper.writableDatabase.insert("result_history", null, ContentValues().apply {
                // Every value is put as a string. The INTEGER columns time and type convert
                // numeric text back to integers through SQLite's type affinity.
                listOf("localPath", "time", "title", "type", "result").zip(row).forEach { (k, v) -> put(k, v.toString()) }
            })
        }
        // The activity's content view is the RecyclerView itself, so it is the first child of
        // android.R.id.content.
        return buildActivity(HistoryActivity::class.java).setup().get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
    }

    /** Clicks the only row, of this type and JSON; returns the Intent it started. */
    private fun click(type: Int, json: String): Intent? {
        history(listOf(picture.path, 0, "scan", type, json)).getChildAt(0).performClick()
        // This is null when the click started nothing.
        return shadowOf(getApplication()).nextStartedActivity
    }

    /** The text that Image2TxtResultAct, started with this Intent, shows. */
    private fun shown(intent: Intent) =
        buildActivity(Image2TxtResultAct::class.java, intent).setup().get().findViewById<TextView>(R.id.tv_result).text.toString()

    @Test
    fun listShowsEachRowWithItsCoverTimeAndTitle() {
        // Fixing UTC makes the formatted dates stable. For example, 1735787045000 ms is 2025-01-02
        // 03:04:05 UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // The rows are inserted oldest first, but the list orders by time descending, so Contract
        // appears before Receipt.
        val list = history(listOf("missing.png", 1735787045000, "Receipt", 3, "{}"), listOf(picture.path, 1797582600000, "Contract", 3, "{}"))
        val rows = List(list.childCount) { list.getChildAt(it) }
        assertEquals(listOf("Contract 2026-12-18 08:30:00", "Receipt 2025-01-02 03:04:05"),
            rows.map { it.findViewById<TextView>(R.id.tv_title).text.toString() + " " + it.findViewById<TextView>(R.id.tv_date).text })
        val (cover, missing) = rows.map { it.findViewById<ImageView>(R.id.iv_cover) }
        // Glide decodes off the main thread. This polls up to 250 times, idling the main looper
        // with 20 ms sleeps, for about 5 s in all.
        for (i in 1..250) if (cover.drawable == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNotNull(cover.drawable)
        assertNull(missing.drawable)
    }

    @Test
    fun textRowOpensItsLines() {
        // The stored type 3 must arrive as result_type 17, which Image2TxtResultAct shows as one
        // line per word. The extra words_result_num key has no field in DetectWordData.
        val intent = click(3, """{"words_result":[{"words":"Hello"},{"words":"World"}],"words_result_num":2}""")!!
        assertEquals(17, intent.getIntExtra("result_type", 0))
        assertEquals(picture.path, intent.getStringExtra("result_path"))
        assertTrue(intent.getSerializableExtra("result_data") is DetectWordData)
        assertEquals("Hello\nWorld", shown(intent))
    }

    /**
     * Type 99 has no result screen, so no activity starts.
     */
    @Test
    fun unlistedTypeOpensNothing() = assertNull(click(99, "{}"))

    @Test
    fun propertyCertificateRowShowsItsFields() {
        // RequestId has no model field, so parsing drops it. Gson leaves the null Possession and
        // PurposeOfUse out of the tree, so only two lines show.
        val intent = click(14, """{"Owner":"Li Lei","Location":"1 Garden Road","RequestId":"r1"}""")!!
        assertEquals(14, intent.getIntExtra("result_type", 0))
        assertEquals("Owner: Li Lei\nLocation: 1 Garden Road", shown(intent))
    }

    @Test
    fun tableRowOpensItsCellsInRowsAndColumns() {
        // The cells are listed out of order, which checks that placement follows RowTl and ColTl
        // rather than list order.
        val intent = click(11, """{"TableDetections":[{"Cells":[{"RowTl":1,"ColTl":1,"Text":"30"},{"RowTl":0,"ColTl":0,"Text":"Name"},""" +
            """{"RowTl":1,"ColTl":0,"Text":"Ann"},{"RowTl":0,"ColTl":1,"Text":"Age"}]}]}""")!!
        assertEquals(picture.path, intent.getStringExtra("excel_image_url"))
        assertTrue(intent.getSerializableExtra("excel_result") is TXExcelDetectData)
        val table = buildActivity(ExcelResultActivity::class.java, intent).setup().get().findViewById<TableLayout>(R.id.tl_table)
        val shown = List(table.childCount) { (table.getChildAt(it) as TableRow).run { List(childCount) { c -> (getChildAt(c) as TextView).text.toString() } } }
        assertEquals(listOf(listOf("Name", "Age"), listOf("Ann", "30")), shown)
    }
}
