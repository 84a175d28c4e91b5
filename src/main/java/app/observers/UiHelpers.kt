package app.observers

import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.helpers.CommonUtils
import resource.Resource2

// UiHelper's and CommonUtils' log, loading and text helpers as the Kotlin view models and screens
// call them: as plain functions and as extensions.

fun logError(resource: Resource2<*>, tag: String) = UiHelper.logError(resource, tag)

@JvmName("logErrorOf")
fun Resource2<*>.logError(tag: String) = UiHelper.logError(this, tag)

fun logData(resource: Resource2<*>, tag: String) = CommonUtils.logError(resource, tag)

@JvmName("logDataOf")
fun Resource2<*>.logData(tag: String) = CommonUtils.logError(this, tag)

fun printLog(resource: Resource2<*>, tag: String) = logData(resource, tag)

@JvmName("printLogOf")
fun Resource2<*>.printLog(tag: String) = logData(this, tag)

fun logDebug(resource: Resource2<*>, tag: String) = logData(resource, tag)

@JvmName("logDebugOf")
fun Resource2<*>.logDebug(tag: String) = logData(this, tag)

fun logResponse(resource: Resource2<*>, tag: String) = logData(resource, tag)

@JvmName("logResponseOf")
fun Resource2<*>.logResponse(tag: String) = logData(this, tag)

fun postBoolean(value: Boolean, liveData: MutableLiveData<*>) = CommonUtils.postBoolean(value, liveData)

@JvmName("postBooleanOf")
fun Boolean.postBoolean(liveData: MutableLiveData<*>) = CommonUtils.postBoolean(this, liveData)

fun textEquals(textView: TextView, text: String) = UiHelper.textEquals(textView, text)

@JvmName("textEqualsOf")
fun TextView.textEquals(text: String) = UiHelper.textEquals(this, text)
