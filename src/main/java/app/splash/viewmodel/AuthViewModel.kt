package app.splash.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/** Signals the screens of one activity share about the session. */
class AuthViewModel : ViewModel() {
    /** A call answered 401: the session is over. */
    val sessionExpired = MutableLiveData<Boolean>()
    val bottomBarVisible = MutableLiveData<Boolean>()
    /** The back end confirmed a logout. */
    val loggedOut = MutableLiveData<Boolean>()
    val loginChanged = Event<Boolean>()
    val profileChanged = Event<Boolean>()
    /** The session must be cleared: after a logout or when it expired. */
    val logoutRequested = Event<Boolean>().apply {
        addSource(loggedOut) { if (it == true) value = true }
        addSource(sessionExpired) { if (it == true) value = true }
    }

    /**
     * Each value reaches one observer once, also one that starts observing later (a screen whose
     * view is rebuilt on return), but is not replayed when it observes again.
     */
    class Event<T> : MediatorLiveData<T>() {
        private var pending = false

        override fun setValue(value: T?) {
            pending = true
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) =
            super.observe(owner) { if (pending) { pending = false; observer.onChanged(it) } }
    }
}
