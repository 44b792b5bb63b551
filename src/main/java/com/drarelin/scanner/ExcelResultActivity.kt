/*
 * Shows a recognised table result. It loads the scanned picture from the path in the
 * "excel_image_url" extra, then rebuilds every table in the "excel_result" extra as rows of text
 * views in one TableLayout.
 */
package com.drarelin.scanner

import android.app.Activity
import android.os.Bundle
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drarelin.scanner.model.TXExcelDetectData
import java.io.File

/** Shows a table result: the picture and each recognised table, cell by cell at its row and column. */
class ExcelResultActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        Glide.with(this).load(File(intent.getStringExtra("excel_image_url")!!)).into(findViewById(R.id.iv_picture))
        val table = findViewById<TableLayout>(R.id.tl_table)
        // Each detection appends its rows to the same TableLayout, so several tables stack one
        // after another with no separator.
        for (detection in (intent.getSerializableExtra("excel_result") as TXExcelDetectData).TableDetections) {
            // Cells are keyed by (RowTl, ColTl). If two cells share a position, associateBy keeps
            // the last one.
            val cells = detection.Cells.associateBy { it.RowTl to it.ColTl }
            // This is the largest column index, or -1 when a detection has no cells. With -1, both
            // loops run zero times.
            val columns = cells.keys.maxOfOrNull { it.second } ?: -1
            // Every row from 0 to the largest RowTl gets columns+1 text views, so gaps come out
            // blank. For example, cells only at (0,0) and (1,1) give a 2x2 grid with two empty
            // views.
            for (row in 0..(cells.keys.maxOfOrNull { it.first } ?: -1)) table.addView(TableRow(this).apply {
                for (column in 0..columns) addView(TextView(context).apply {
                    text = cells[row to column]?.Text
                    setPadding(8, 8, 8, 8)
                })
            })
        }
    }
}
