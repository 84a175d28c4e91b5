/*
 * Thin forwarders: each function passes its arguments straight on and returns whatever the target
 * returns, holding no state of its own.
 */
package app.observers

import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.helpers.CommonUtils
import resource.Resource2

// UiHelper's and CommonUtils' log, loading and text helpers as the Kotlin view models and screens
// call them: as plain functions and as extensions.

fun logError(resource: Resource2<*>, tag: String): Unit = UiHelper.logError(resource, tag)

@JvmName("logErrorOf")
fun Resource2<*>.logError(tag: String): Unit = UiHelper.logError(this, tag)

/**
 * Goes to CommonUtils.logError, not UiHelper.logError, so logData and logError can log
 * differently.
 */
fun logData(resource: Resource2<*>, tag: String): Unit = CommonUtils.logError(resource, tag)

@JvmName("logDataOf")
fun Resource2<*>.logData(tag: String): Unit = CommonUtils.logError(this, tag)

/**
 * printLog, logDebug and logResponse all route through logData, so they all end in
 * CommonUtils.logError.
 */
fun printLog(resource: Resource2<*>, tag: String): Unit = logData(resource, tag)

@JvmName("printLogOf")
fun Resource2<*>.printLog(tag: String): Unit = logData(this, tag)

fun logDebug(resource: Resource2<*>, tag: String): Unit = logData(resource, tag)

@JvmName("logDebugOf")
fun Resource2<*>.logDebug(tag: String): Unit = logData(this, tag)

fun logResponse(resource: Resource2<*>, tag: String): Unit = logData(resource, tag)

@JvmName("logResponseOf")
fun Resource2<*>.logResponse(tag: String): Unit = logData(this, tag)

fun postBoolean(value: Boolean, liveData: MutableLiveData<*>): Unit = CommonUtils.postBoolean(value, liveData)

@JvmName("postBooleanOf")
fun Boolean.postBoolean(liveData: MutableLiveData<*>): Unit = CommonUtils.postBoolean(this, liveData)

/**
 * Returns UiHelper's result unchanged.
 */
fun textEquals(textView: TextView, text: String): Boolean = UiHelper.textEquals(textView, text)

@JvmName("textEqualsOf")
fun TextView.textEquals(text: String): Boolean = UiHelper.textEquals(this, text)
