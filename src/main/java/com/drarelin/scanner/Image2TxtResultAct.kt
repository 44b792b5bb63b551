package com.drarelin.scanner

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drarelin.scanner.model.DetectBankData
import com.drarelin.scanner.model.DetectDriverData
import com.drarelin.scanner.model.DetectIDData
import com.drarelin.scanner.model.DetectWordData
import com.drarelin.scanner.model.TxBizCardData
import com.google.gson.Gson
import java.io.File

/** Shows a text or card result: the picture and a line for each recognised line or field. */
class Image2TxtResultAct : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        Glide.with(this).load(File(intent.getStringExtra("result_path")!!)).into(findViewById(R.id.iv_picture))
        val data = intent.getSerializableExtra("result_data")
        val lines = when (intent.getIntExtra("result_type", 0)) {
            1 -> fields((data as DetectBankData).result)
            2 -> (data as DetectIDData).words_result.map { "${it.key}: ${it.value.words}" }
            7 -> (data as DetectDriverData).words_result.map { "${it.key}: ${it.value.words}" }
            12, 17 -> (data as DetectWordData).words_result.map { it.words }
            6, 15, 18 -> (data as TxBizCardData).BusinessCardInfos.map { "${it.Name}: ${it.Value}" }
            // ResidenceBookletData, TXPropOwnerData and TXPassportData: flat fields
            13, 14, 16 -> fields(data)
            else -> emptyList()
        }
        findViewById<TextView>(R.id.tv_result).text = lines.joinToString("\n")
    }

    /** A line "name: value" for each field of a flat model that the result holds, named as in its JSON. */
    private fun fields(model: Any?) = Gson().toJsonTree(model).asJsonObject.entrySet().map { "${it.key}: ${it.value.asString}" }
}
