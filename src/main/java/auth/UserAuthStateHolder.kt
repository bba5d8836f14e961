/*
 * Keeps the user's login state in a flow that starts logged out, and logs in by running a one-time
 * background job. auth enqueues the job, suspends until WorkManager reports it finished, and moves
 * the state to LoggedIn only when the job succeeded.
 */
package auth

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.brinetia.loyaltyshop.user.worker.LoginWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * Holds the user's login state and logs the user in through [LoginWorker].
 */
class UserAuthStateHolder(private val context: Context) {

    private val mutableState = MutableStateFlow<UserAuthState>(UserAuthState.LoggedOut)
    val state: StateFlow<UserAuthState> = mutableState.asStateFlow()

    /** Returns once the login worker has succeeded; throws when it failed or was cancelled. */
    suspend fun auth(hostApp: String, hostSdkVersion: String, hostUid: String, userId: String) {
        // When the expedited quota is used up, the request runs as ordinary work instead of being
        // refused.
        val request = OneTimeWorkRequestBuilder<LoginWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(workDataOf("hostApp" to hostApp, "hostUid" to hostUid, "hostUserEmail" to userId))
            .build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        // A null info is skipped, so the wait ends only once the work reaches a finished state.
        val info = workManager.getWorkInfoByIdFlow(request.id).first { it?.state?.isFinished == true }
        // Failed or cancelled work throws here, and the state stays unchanged.
        check(info?.state == WorkInfo.State.SUCCEEDED) { "Login ended as ${info?.state}" }
        mutableState.value = UserAuthState.LoggedIn
    }
}
