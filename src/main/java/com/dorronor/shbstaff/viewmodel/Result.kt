package com.dorronor.shbstaff.viewmodel

/**
 * A view model's outcome; a failed request carries its exception.
 */
open class Result(val exception: Throwable? = null)
