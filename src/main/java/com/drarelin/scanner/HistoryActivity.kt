/*
 * Lists the saved scan results. In onCreate it reads every history row once, newest first, and
 * makes a RecyclerView the whole content view. The adapter then hands each row to a HistoryHolder
 * by position.
 */
package com.drarelin.scanner

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarelin.scanner.model.db.ResultHistoryDbHelper
import com.drarelin.scanner.model.db.ResultHistoryTableBean

/** The start: lists the saved scan results, one HistoryHolder row each. */
class HistoryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper is closed by use once the rows are read. all() has already copied them into a
        // list, so the adapter never touches the database.
        val rows = ResultHistoryDbHelper(this).use { it.all() }
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = HistoryAdapter(rows)
        })
    }
}

/**
 * The list is fixed at construction and nothing notifies the adapter of changes. Rows saved later
 * appear only when the activity is created again.
 */
class HistoryAdapter(private val rows: List<ResultHistoryTableBean>) : RecyclerView.Adapter<HistoryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HistoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) = holder.setData(rows[position])

    override fun getItemCount() = rows.size
}
