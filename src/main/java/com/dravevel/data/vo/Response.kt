package com.dravevel.data.vo

import aa.c_2

data class Response(@Transient val response: c_2, val code: Int, val msg: String, val data: String)
