/*
 * A single-argument function object whose branch is chosen by type. Each branch casts the two
 * stored values and the argument to the types it expects.
 */
package com.dravevel.inject

import aa.c_2
import ab.y_2
import androidx.appcompat.app.q_2
import da.s_2
import da.t_2
import da.w_2
import ga.j_2
import ka.b0_2
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`
import xa.d_2

/**
 * 合并的单参数回调，按 type 分派到对应的处理
 */
class DispatchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val type: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                // Only types 0 and 2 return the delegated call's result. The other branches return
                // Unit.
                return AndroidJsHandler.handleCallback(first as String, second as AndroidJsHandler, p1 as String)
            }
            1 -> {
                // Type 1 calls the optional first function and then the required second one, both
                // with the same argument.
                val before = first as ((Any?) -> Any?)?
                val action = second as (Any?) -> Any?
                before?.invoke(p1)
                action(p1)
            }
            2 -> {
                return `SequencesKt___SequencesKt$minus$1`.a(first as Ref.BooleanRef, second, p1)
            }
            3 -> {
                val headers = first as t_2
                val content = second as j_2
                val builder: b0_2 = p1 as s_2
                builder.f(headers)
                builder.f(content.c())
            }
            4 -> {
                val message: w_2 = first as c_2
                val list = second as ArrayList<String>
                val builder: b0_2 = p1 as s_2
                message.a().b(y_2(builder, 6))
                // Duplicates are dropped in first-seen order, so [gzip, br, gzip] gives "gzip,br".
                // An empty result sets nothing.
                val encodings = ArrayList<String>()
                for (item in list) {
                    if (!encodings.contains(item)) encodings.add(item)
                }
                if (encodings.isNotEmpty()) {
                    builder.e("Content-Encoding", encodings.joinToString(","))
                }
            }
            else -> {
                // Any type outside 0 to 4 passes the second value to removeCallbacks on the first
                // value's b field.
                val holder = first as d_2
                val task = second as q_2
                holder.b.removeCallbacks(task)
            }
        }
        return Unit
    }
}
