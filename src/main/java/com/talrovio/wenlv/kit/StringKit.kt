/*
 * String helpers, chiefly a timestamp check code. getSecurityTimestamp replaces a timestamp's last
 * character with a weighted check character. checkSecurityTimestamp accepts a string only when
 * recomputing that character reproduces it.
 */
package com.talrovio.wenlv.kit

import java.util.regex.Pattern
import kotlin.math.min

object StringKit {

    /** 安全规范中的时间戳校验 */
    fun checkSecurityTimestamp(timestamp: String): Boolean = getSecurityTimestamp(timestamp) == timestamp

    /**
     * 取安全规范时间戳
     * 1、取当前系统时间戳，截取最右位后作为原始时间戳
     * 2、按下方同余序列重新排列的时间戳每位数字进行加权运算
     *    同余序列: 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2
     * 3、取模后查表
     *    同余值索引表: 1 0 X 9 8 7 6 5 4 3 2
     * 4、取得校验码，Z又叫做验证码 最完整的时间戳形式为 TTTTTTTTTTTTTZ
     */
    fun getSecurityTimestamp(timestamp: String = System.currentTimeMillis().toString()): String {
        val tmp = timestamp.dropLast(1)
        val size = min(coefficients.size, tmp.length)
        // Weights run from the rightmost kept digit, and only the last 17 digits count. Example
        // "1234": tmp is "123", code is 3*7+2*9+1*10 = 49, 49 % 11 = 5, and the result is "1237".
        val code = (0..<size).sumOf { (tmp[tmp.length - 1 - it] - '0') * coefficients[it] }
        return "$tmp${checksumTable[code % 11]}"
    }

    /** 正则提取 */
    fun String.extraction(reg: String): String? {
        val matcher = Pattern.compile(reg).matcher(this)
        // Returns the first capture group of the first match, so reg needs at least one group.
        if (matcher.find()) return matcher.group(1)
        return null
    }

    /** 首字母大写 */
    fun String.firstUppercase(): String = "${take(1).uppercase()}${drop(1)}"

    /** 字节码 转 Hex字符串 */
    fun ByteArray.toHexStr(): String {
        val builder = StringBuilder()
        // %02X prints each byte as two uppercase digits and a negative byte as its unsigned value,
        // e.g. -1 as FF.
        forEach { builder.append(String.format("%02X", it)) }
        return builder.toString()
    }

    /** 字符串为 null 或 blank 时使用第二个参数做默认值 */
    inline fun String?.ifNullOrBlank(default: () -> String): String {
        if (this == null || isBlank()) return default()
        return this
    }

    // 安全规范 校验码权重
    private val coefficients = listOf<Int>(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private val checksumTable = listOf<Char>('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')

}
