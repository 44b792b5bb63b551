/*
 * Shows one saved scan-history record as a list row and opens the matching result screen when the
 * row is tapped. Binding loads the cover image from the record's local file, formats its time and
 * shows its title. A tap picks a branch from the record's numeric type, parses the stored JSON
 * result string into that type's model class, and starts an activity with the image path and the
 * parsed model as extras. Type codes with no branch leave the tap without effect.
 */
package com.drarelin.scanner

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarelin.scanner.model.DetectBankData
import com.drarelin.scanner.model.DetectDriverData
import com.drarelin.scanner.model.DetectIDData
import com.drarelin.scanner.model.DetectWordData
import com.drarelin.scanner.model.ResidenceBookletData
import com.drarelin.scanner.model.TXExcelDetectData
import com.drarelin.scanner.model.TXPassportData
import com.drarelin.scanner.model.TXPropOwnerData
import com.drarelin.scanner.model.TxBizCardData
import com.drarelin.scanner.model.db.ResultHistoryTableBean
import rxhttp.wrapper.utils.GsonUtil
import java.io.File
import java.text.SimpleDateFormat

/**
 * Keeps the row view it was built with; setData looks up the child views again on every bind, so
 * nothing about the previous record is cached in fields.
 */
class HistoryHolder(var mView: View) : RecyclerView.ViewHolder(mView) {

    fun setData(data: ResultHistoryTableBean) {

        mView.apply {

            val iv_cover = findViewById<ImageView>(R.id.iv_cover)
            // Glide.with is given the row view itself, so the image request is tied to that view,
            // and into replaces any load still pending from an earlier bind of the same row.
            Glide.with(this).load(File(data.localPath)).into(iv_cover)

            // A new formatter is made per bind with the device's default locale and time zone.
            // format(Object) accepts a Date or a Number of epoch milliseconds and throws
            // IllegalArgumentException for other types.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val tv_date = findViewById<TextView>(R.id.tv_date)
            tv_date.text = format.format(data.time)

            val tv_title = findViewById<TextView>(R.id.tv_title)
            tv_title.text = data.title

            // The listener is replaced on each bind and captures this record, so a recycled row
            // always opens the record it currently shows. The JSON is parsed only when the row is
            // tapped, not while binding.
            setOnClickListener {

                // In the Image2TxtResultAct branches, result_type tells the screen which model
                // class result_data holds, so the code sent and the class parsed must stay in
                // step. Each model must be a type putExtra accepts, as Parcelable or Serializable,
                // for these calls to compile.
                when (data.type) {
                    1 -> context.startActivity(
                        Intent(context, Image2TxtResultAct::class.java).apply {
                            putExtra("result_type", 1)
                            putExtra("result_path", data.localPath)
                            val result: DetectBankData = GsonUtil.fromJson(
                                data.result,
                                DetectBankData::class.java
                            )
                            putExtra("result_data", result)
                        }
                    )
                    2 -> context.startActivity(
                        Intent(context, Image2TxtResultAct::class.java).apply {
                            putExtra("result_type", 2)
                            putExtra("result_path", data.localPath)
                            val result: DetectIDData = GsonUtil.fromJson(
                                data.result,
                                DetectIDData::class.java
                            )
                            putExtra("result_data", result)
                        }
                    )
                    // Five stored codes share one screen setup: a record of type 3, 5, 19 or 20 is
                    // sent as result_type 17 with DetectWordData, so the screen cannot tell these
                    // records apart.
                    3, 5, 17, 19, 20 -> context.startActivity(
                        Intent(
                            context, Image2TxtResultAct::class.java
                        ).apply {
                            putExtra("result_type", 17)
                            putExtra("result_path", data.localPath)
                            val result: DetectWordData = GsonUtil.fromJson(
                                data.result,
                                DetectWordData::class.java
                            )
                            putExtra("result_data", result)
                        }
                    )
                    6 -> context.startActivity(
                        Intent(
                            context, Image2TxtResultAct::class.java
                        ).apply {
                            putExtra("result_type", 6)
                            putExtra("result_path", data.localPath)
                            val result: TxBizCardData = GsonUtil.fromJson(
                                data.result,
                                TxBizCardData::class.java
                            )
                            putExtra("result_data", result)
                        }
                    )
                    7 -> context.startActivity(
                        Intent(context, Image2TxtResultAct::class.java).apply {
                            putExtra("result_type", 7)
                            putExtra("result_path",data.localPath)
                            val result: DetectDriverData = GsonUtil.fromJson(data.result,
                                DetectDriverData::class.java)
                            putExtra("result_data",result)
                        }
                    )
                    // This is the only branch that targets ExcelResultActivity, and it uses its
                    // own extra keys, excel_result and excel_image_url, instead of result_type,
                    // result_path and result_data. The JSON is parsed before the Intent is built.
                    11 -> {
                        val result: TXExcelDetectData = GsonUtil.fromJson(
                            data.result,
                            TXExcelDetectData::class.java
                        )
                        context.startActivity(Intent(
                            context,
                            ExcelResultActivity::class.java
                        ).apply {
                            putExtra("excel_result", result)
                            putExtra("excel_image_url",data.localPath)
                        })
                    }
                    // Type 12 is parsed into the same DetectWordData as the merged group above but
                    // keeps its own code 12, so the screen can treat it differently.
                    12 -> context.startActivity(
                        Intent(
                            context, Image2TxtResultAct::class.java
                        ).apply {
                            putExtra("result_type", 12)
                            putExtra("result_path", data.localPath)
                            val result: DetectWordData = GsonUtil.fromJson(
                                data.result,
                                DetectWordData::class.java
                            )
                            putExtra("result_data", result)
                        }
                    )
                    13 -> context.startActivity(
                        Intent(
                            context, Image2TxtResultAct::class.java
                        ).apply {
                            putExtra("result_type", 13)
                            putExtra("result_path", data.localPath)

                            val result: ResidenceBookletData = GsonUtil.fromJson(
                                data.result,
                                ResidenceBookletData::class.java
                            )
                            putExtra("result_data", result)
                        }
                    )
                    14 -> context.startActivity(Intent(context, Image2TxtResultAct::class.java).apply {
                        putExtra("result_type", 14)
                        putExtra("result_path", data.localPath)
                        val result: TXPropOwnerData = GsonUtil.fromJson(
                            data.result,
                            TXPropOwnerData::class.java
                        )
                        putExtra("result_data", result)
                    })
                    // Types 6, 15 and 18 all parse into TxBizCardData; only the result_type value
                    // sent with the data tells them apart.
                    15 -> context.startActivity(Intent(context, Image2TxtResultAct::class.java).apply {
                        putExtra("result_type", 15)
                        putExtra("result_path", data.localPath)
                        val result: TxBizCardData = GsonUtil.fromJson(
                            data.result,
                            TxBizCardData::class.java
                        )
                        putExtra("result_data", result)
                    })
                    16 -> context.startActivity(Intent(context, Image2TxtResultAct::class.java).apply {
                        putExtra("result_type", 16)
                        putExtra("result_path", data.localPath)
                        val result: TXPassportData = GsonUtil.fromJson(data.result, TXPassportData::class.java)
                        putExtra("result_data", result)
                    })

                    // Code 17 has no branch of its own here; it is handled only in the merged
                    // branch, which sends it unchanged.
                    18 -> context.startActivity(Intent(context, Image2TxtResultAct::class.java).apply {
                        putExtra("result_type", 18)
                        putExtra("result_path", data.localPath)
                        val result: TxBizCardData = GsonUtil.fromJson(data.result, TxBizCardData::class.java)
                        putExtra("result_data", result)
                    })
                }
            }
        }

    }

}
