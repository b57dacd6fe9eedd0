package com.dorronor.shbstaff.viewmodel

/**
 * One loaded page of a list: its page number and the reply body.
 */
data class PageData(val page: Int, val data: Any?) : Result()
