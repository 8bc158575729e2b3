/*
 * String and time helpers: regex group extraction, capitalizing, hex encoding, blank fallbacks,
 * icon entity decoding and local clock formatting. getSecurityTimestamp replaces the last
 * character of a millisecond string with a check character derived from the preceding digits, and
 * checkSecurityTimestamp recomputes that character to validate a timestamp.
 */
package com.dravevel.kit

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

object StringKit {

    /**
     * Weights for the digits before the check position, starting from the nearest one; only the
     * last 17 digits get weights.
     */
    private val coefficients = listOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    /**
     * Indexed by the weighted sum modulo 11, so it needs 11 entries.
     */
    private val checksumTable = listOf('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')

    /**
     * 提取字符串中符合正则表达式的第一个分组
     */
    fun String.extraction(reg: String) = Regex(reg).find(this)?.groups?.get(1)?.value

    /** 首字母大写 */
    fun String.firstUppercase(): String = this.take(1).uppercase() + this.drop(1)

    /**
     * 获取当前 UTC 毫秒时间戳，并将其末位替换为校验码
     */
    fun getSecurityTimestamp(): String = getSecurityTimestamp(Clock.System.now().toEpochMilliseconds().toString())

    /**
     * 验证毫秒-校验码是否匹配
     */
    fun checkSecurityTimestamp(timestamp: String) = getSecurityTimestamp(timestamp) == timestamp

    /**
     * 去掉时间戳末位，按最多 17 位数字加权计算校验码，返回去掉末位的时间戳加校验码的字符串
     */
    fun getSecurityTimestamp(timestamp: String): String {
        // A one-digit input leaves ts empty, so the sum is 0 and the result is "1". The last
        // character may be the check code X of a timestamp made here.
        if (timestamp.isBlank() || timestamp.matches(Regex("^\\d+X?$")).not()) throw IllegalArgumentException("Illegal timestamp")
        val ts = timestamp.dropLast(1)
        // 取末尾的数字并倒序，与系数逐位相乘
        val coefs = ts.takeLast(kotlin.math.min(coefficients.size, ts.length)).reversed()
        // For input "1234", ts is "123" and reversed "321", so sum is 3*7+2*9+1*10 = 49; 49 % 11 =
        // 5 gives the result "1237".
        var sum = 0
        coefs.forEachIndexed { index, c ->
            sum += c.digitToInt() * coefficients[index]
        }
        sum %= 11
        return ts + checksumTable[sum]
    }

    /**
     * 将毫秒时间戳格式化为本地时间的 时:分:秒，小时为 0 时只保留 分:秒
     */
    fun Long.formatTimestamp(): String {
        // Uses the system default time zone, so the text depends on the machine's zone.
        val time = Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.currentSystemDefault()).time
        return time.format(LocalTime.Format {
            if (time.hour > 0) {
                hour()
                char(':')
            }
            minute()
            char(':')
            second()
        })
    }

    /**
     * Unicode 转字符
     */
    fun String.parseIconFont() = this.replace("^&#x([^;]+);$".toRegex(), "\$1").toInt(16).toChar().toString()

    fun ByteArray.toHexStr() = buildString {
        this@toHexStr.forEach {
            // Masking with 0xFF maps negative bytes to 0-255, so -1 becomes "FF"; padding turns
            // 0xA into "0A".
            append(Integer.toString(it.toInt() and 0xFF, 16).uppercase().padStart(2, '0'))
        }
    }

    /**
     * The default lambda runs only when the receiver is null or blank.
     */
    fun String?.ifNullOrBlank(default: () -> String) = if (this.isNullOrBlank()) default() else this

}
