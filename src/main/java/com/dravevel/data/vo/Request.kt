/*
 * Mutable holder for one API call; its maps are LinkedHashMaps, so header, query and body entries
 * keep insertion order.
 */
package com.dravevel.data.vo

import com.dravevel.constant.HttpApplicationEnum

import java.util.LinkedHashMap

class Request{
    var api:String = ""
    var header: MutableMap<String,String?> = LinkedHashMap()
    var type = HttpApplicationEnum.JSON
    var query: MutableMap<String,String?> = LinkedHashMap()
    var body: MutableMap<String,Any?> = LinkedHashMap()

}
