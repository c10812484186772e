package app.ui.viewmodel.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch as start

/**
 * A view model that is its own coroutine scope on [dispatcher]. Loads launched in it are cancelled
 * when the view model is cleared; one failing load does not cancel the others.
 */
open class BaseViewModel(private val dispatcher: CoroutineDispatcher) : ViewModel(), CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    /** Runs [block] in this view model's scope; the subclasses call it without importing coroutines' launch. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = start(block = block)

    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
