package com.drarelin.scanner.model

import java.io.Serializable

// The recognition results as the OCR services return them, with only the fields the result
// screens show. The Detect* models follow Baidu OCR's responses, the TX*/Tx* models and
// ResidenceBookletData the Response object of Tencent Cloud OCR.

data class Words(val words: String?) : Serializable

data class BankCard(val bank_card_number: String?, val valid_date: String?, val bank_name: String?) : Serializable

data class DetectBankData(val result: BankCard) : Serializable

data class DetectIDData(val words_result: Map<String, Words>) : Serializable

data class DetectDriverData(val words_result: Map<String, Words>) : Serializable

data class DetectWordData(val words_result: List<Words>) : Serializable

data class BusinessCardInfo(val Name: String?, val Value: String?) : Serializable

data class TxBizCardData(val BusinessCardInfos: List<BusinessCardInfo>) : Serializable

data class ResidenceBookletData(val Name: String?, val Sex: String?, val BirthDate: String?, val IdCardNumber: String?) : Serializable

data class TXPropOwnerData(val Owner: String?, val Possession: String?, val PurposeOfUse: String?, val Location: String?) : Serializable

data class TXPassportData(val PassportNo: String?, val Name: String?, val Nationality: String?, val ExpiryDate: String?) : Serializable

data class TableCell(val RowTl: Int, val ColTl: Int, val Text: String?) : Serializable

data class TableDetection(val Cells: List<TableCell>) : Serializable

data class TXExcelDetectData(val TableDetections: List<TableDetection>) : Serializable
